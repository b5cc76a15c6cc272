/*
 * Stand-in for the chart library's highlight of a selected value, which no registry here serves.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
}
