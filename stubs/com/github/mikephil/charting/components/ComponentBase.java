/*
 * Stand-in for the chart library's base of chart components, which no registry here serves: it
 * keeps what the app sets.
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    private boolean enabled = true;
    private int textColor;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public void setTextColor(int color) { textColor = color; }
}
