/*
 * Stand-in for the chart library's scatter chart data (the library is not served by the registry).
 */
package com.github.mikephil.charting.data;

public class ScatterData extends ChartData<ScatterDataSet> {
    public ScatterData(ScatterDataSet... sets) {
        super(sets);
    }
}
