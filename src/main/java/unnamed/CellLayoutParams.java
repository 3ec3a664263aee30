/*
 * Grid layout parameters that place a child at a column and row with a span, always requesting
 * match-parent width and height (-1 in both dimensions).
 */
package unnamed;

import android.view.ViewGroup;

public final class CellLayoutParams extends ViewGroup.LayoutParams {
    public final int column;
    public final int row;
    public final int columnSpan;
    public final int rowSpan;

    public CellLayoutParams(int col, int row, int colSpan, int rowSpan) {
        super(-1, -1);
        this.column = col;
        this.row = row;
        this.columnSpan = colSpan;
        this.rowSpan = rowSpan;
    }

    public CellLayoutParams(int col, int row, int flags) {
        // Flag bit 1 forces the column to 0 and bit 2 forces the row to 0, with both spans set to
        // 1; flags 3 with (4, 5) gives cell (0, 0).
        this((flags & 1) != 0 ? 0 : col, (flags & 2) != 0 ? 0 : row, 1, 1);
    }
}
