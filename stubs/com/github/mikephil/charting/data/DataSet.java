/*
 * Stand-in for the chart library's data set (the library is not served by the registry):
 * a labelled list of entries with its colour and value-label style.
 */
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    protected final List<T> entries;
    private final String label;
    private int color = 0xFF000000;
    private boolean drawValues = true;
    private int valueTextColor = 0xFF000000;
    private float valueTextSize = 10f;
    private Typeface valueTypeface;
    private ValueFormatter valueFormatter;

    public DataSet(List<T> entries, String label) {
        // Copies the list, unlike the chart library, which keeps the caller's list. Entries the
        // caller later adds to its own list therefore do not reach this set.
        this.entries = entries == null ? new ArrayList<T>() : new ArrayList<T>(entries);
        this.label = label;
    }

    public List<T> getEntries() {
        return entries;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTypeface(Typeface typeface) {
        this.valueTypeface = typeface;
    }

    public Typeface getValueTypeface() {
        return valueTypeface;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public float getXMin() {
        float m = Float.POSITIVE_INFINITY;
        for (T e : entries) m = Math.min(m, e.getX());
        return m;
    }

    public float getXMax() {
        float m = Float.NEGATIVE_INFINITY;
        for (T e : entries) m = Math.max(m, e.getX());
        return m;
    }

    public float getYMin() {
        float m = Float.POSITIVE_INFINITY;
        for (T e : entries) m = Math.min(m, e.getY());
        return m;
    }

    public float getYMax() {
        float m = Float.NEGATIVE_INFINITY;
        for (T e : entries) m = Math.max(m, e.getY());
        return m;
    }
}
