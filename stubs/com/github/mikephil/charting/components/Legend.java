/*
 * Stand-in for the chart library's legend, which no registry here serves: it keeps its form.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendForm { LINE }

    private LegendForm form;

    public void setForm(LegendForm form) { this.form = form; }
}
