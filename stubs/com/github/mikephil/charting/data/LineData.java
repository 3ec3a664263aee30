/*
 * Stand-in for the chart library's line chart data (the library is not served by the registry).
 */
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {
    public LineData(LineDataSet... sets) {
        super(sets);
    }
}
