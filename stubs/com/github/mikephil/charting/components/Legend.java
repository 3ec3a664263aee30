/*
 * Stand-in for the chart library's legend (the library is not served by the registry): one
 * colour swatch and label per data set, drawn along the chart's bottom edge.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    private boolean wordWrap;

    public void setWordWrapEnabled(boolean enabled) {
        this.wordWrap = enabled;
    }

    public boolean isWordWrapEnabled() {
        return wordWrap;
    }
}
