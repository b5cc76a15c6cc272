package proapp.coolermaster;

/**
 * A convenience class to access cross-module Binding IDs
 */
public class BR {
  /**
   * Zero is the binding id that refers to all bindable fields at once.
   */
  public static final int _all = 0;
}
