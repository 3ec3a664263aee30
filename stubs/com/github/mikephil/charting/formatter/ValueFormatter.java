/*
 * Stand-in for the chart library's value formatter (the library is not served by the registry):
 * turns a plotted point into the label drawn beside it.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

public abstract class ValueFormatter {
    public String getPointLabel(Entry entry) {
        return entry == null ? "" : String.valueOf(entry.getY());
    }
}
