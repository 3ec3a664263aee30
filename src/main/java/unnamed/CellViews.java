package unnamed;

import android.widget.TextView;

/** The cells of one row of the cursor panel: the value at the cursor, the min/max stats and the ghost delta. */
public final class CellViews {
    public final TextView valueView;
    public final TextView statsView;
    public final TextView deltaView;

    public CellViews(TextView valueView, TextView statsView, TextView deltaView) {
        this.valueView = valueView;
        this.statsView = statsView;
        this.deltaView = deltaView;
    }
}
