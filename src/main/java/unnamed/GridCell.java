package unnamed;

import android.widget.GridLayout;

/** The place of a cell in a GridBox: column and row, and how many of each it spans. */
public final class GridCell extends GridLayout.LayoutParams {
    public GridCell(int column, int row, int columnSpan, int rowSpan) {
        super(GridLayout.spec(row, rowSpan, 1.0f), GridLayout.spec(column, columnSpan, 1.0f));
        width = 0;
        height = GridLayout.LayoutParams.WRAP_CONTENT;
    }

    /** A one-by-one cell (mask 12: both spans take their default). */
    public GridCell(int column, int row, int mask) {
        this(column, row, 1, 1);
    }
}
