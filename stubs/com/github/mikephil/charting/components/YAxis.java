/*
 * Stand-in for the chart library's Y axis, which no registry here serves: it keeps what the app
 * sets.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT }

    private boolean drawTopYLabelEntry = true, drawBottomYLabelEntry = true;

    public void setDrawTopYLabelEntry(boolean enabled) { drawTopYLabelEntry = enabled; }

    public void setDrawBottomYLabelEntry(boolean enabled) { drawBottomYLabelEntry = enabled; }
}
