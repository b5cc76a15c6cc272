/*
 * Stand-in for the chart library's base of the axes, which no registry here serves: it keeps what
 * the app sets, and LineChart draws within the axis range.
 */
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {

    private boolean drawGridLines = true, drawAxisLine = true, drawLabels = true;
    private int axisLineColor, gridColor;
    private float axisMinimum, axisMaximum;

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }

    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }

    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }

    public void setAxisLineColor(int color) { axisLineColor = color; }

    public void setGridColor(int color) { gridColor = color; }

    public void setAxisMinValue(float min) { axisMinimum = min; }

    public void setAxisMaxValue(float max) { axisMaximum = max; }

    public float getAxisMinimum() { return axisMinimum; }

    public float getAxisMaximum() { return axisMaximum; }
}
