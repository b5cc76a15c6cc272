/*
 * Stand-in for the chart library's chart description, which no registry here serves.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
