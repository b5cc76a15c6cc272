/*
 * Stand-in for the chart library's X axis, which no registry here serves: it keeps what the app
 * sets.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition { BOTTOM }

    private boolean avoidFirstLastClipping;
    private XAxisPosition position;

    public void setAvoidFirstLastClipping(boolean enabled) { avoidFirstLastClipping = enabled; }

    public void setPosition(XAxisPosition position) { this.position = position; }
}
