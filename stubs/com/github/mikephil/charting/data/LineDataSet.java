/*
 * Stand-in for the chart library's LineDataSet, which no registry here serves: it holds its entries
 * and keeps the style that the app sets.
 */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores each style value, reading back only colour and line width; unlike the library, it
 * computes and draws nothing.
 */
public class LineDataSet implements ILineDataSet {

    private final List<Entry> entries;
    private final String label;
    private boolean drawFilled, drawValues = true;
    private YAxis.AxisDependency axisDependency;
    private int color, circleColor, fillAlpha, highLightColor, valueTextColor;
    private float lineWidth = 1f, circleRadius, valueTextSize;
    private Drawable fillDrawable;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<Entry>() : entries;
        this.label = label;
    }

    @Override
    public int getEntryCount() { return entries.size(); }

    @Override
    public Entry getEntryForIndex(int index) { return entries.get(index); }

    @Override
    public boolean addEntry(Entry e) { return entries.add(e); }

    @Override
    public int getColor() { return color; }

    @Override
    public float getLineWidth() { return lineWidth; }

    public void setDrawFilled(boolean enabled) { drawFilled = enabled; }

    public void setAxisDependency(YAxis.AxisDependency dependency) { axisDependency = dependency; }

    public void setColor(int color) { this.color = color; }

    public void setCircleColor(int color) { circleColor = color; }

    /**
     * Stores any width, unlike the library, which caps it at 10.
     */
    public void setLineWidth(float width) { lineWidth = width; }

    public void setCircleRadius(float radius) { circleRadius = radius; }

    public void setFillAlpha(int alpha) { fillAlpha = alpha; }

    public void setFillDrawable(Drawable drawable) { fillDrawable = drawable; }

    public void setHighLightColor(int color) { highLightColor = color; }

    public void setValueTextColor(int color) { valueTextColor = color; }

    public void setValueTextSize(float size) { valueTextSize = size; }

    public void setDrawValues(boolean enabled) { drawValues = enabled; }
}
