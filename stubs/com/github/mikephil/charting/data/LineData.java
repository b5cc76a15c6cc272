/*
 * Stand-in for the chart library's LineData, which no registry here serves: it holds the data sets
 * and adds entries to them.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {

    private final List<ILineDataSet> dataSets = new ArrayList<>();
    private int valueTextColor;

    public void setValueTextColor(int color) { valueTextColor = color; }

    public void addDataSet(ILineDataSet set) { dataSets.add(set); }

    /**
     * Null when there is no set at that index.
     */
    public ILineDataSet getDataSetByIndex(int index) {
        return index < dataSets.size() ? dataSets.get(index) : null;
    }

    public void addEntry(Entry e, int dataSetIndex) { dataSets.get(dataSetIndex).addEntry(e); }

    /**
     * Nothing is cached from the entries here, so there is nothing to recompute.
     */
    public void notifyDataChanged() {
    }

    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }
}
