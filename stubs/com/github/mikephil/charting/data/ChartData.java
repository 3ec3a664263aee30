/*
 * Stand-in for the chart library's chart data (the library is not served by the registry):
 * the data sets a chart draws, with their joint bounds.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {
    protected final List<T> dataSets = new ArrayList<>();

    @SafeVarargs
    protected ChartData(T... sets) {
        dataSets.addAll(Arrays.asList(sets));
    }

    public void addDataSet(T set) {
        if (set != null) dataSets.add(set);
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public int getEntryCount() {
        int n = 0;
        for (T s : dataSets) n += s.getEntryCount();
        return n;
    }

    public float getXMin() {
        float m = Float.POSITIVE_INFINITY;
        for (T s : dataSets) m = Math.min(m, s.getXMin());
        return m;
    }

    public float getXMax() {
        float m = Float.NEGATIVE_INFINITY;
        for (T s : dataSets) m = Math.max(m, s.getXMax());
        return m;
    }

    public float getYMin() {
        float m = Float.POSITIVE_INFINITY;
        for (T s : dataSets) m = Math.min(m, s.getYMin());
        return m;
    }

    public float getYMax() {
        float m = Float.NEGATIVE_INFINITY;
        for (T s : dataSets) m = Math.max(m, s.getYMax());
        return m;
    }
}
