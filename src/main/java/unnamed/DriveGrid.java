/*
 * Holds one page's layout as a value: column and row counts plus the list of cells, compared and
 * hashed field by field.
 */
package unnamed;

import java.util.List;

/** One DRIVE page: a grid of columns by rows and the cells placed on it. */
public final class DriveGrid {
    public final int columns;
    public final int rows;
    /** The page's DriveCells. */
    public final List cells;

    public DriveGrid(int columns, int rows, List cells) {
        this.columns = columns;
        this.rows = rows;
        this.cells = cells;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DriveGrid)) {
            return false;
        }
        DriveGrid grid = (DriveGrid) other;
        // Uses the list's own equals, so two grids match only with the same cells in the same
        // order.
        return columns == grid.columns && rows == grid.rows && cells.equals(grid.cells);
    }

    @Override
    public final int hashCode() {
        // Example: columns 2, rows 3 and a cell-list hash h give (2 * 31 + 3) * 31 + h = 2015 + h.
        return (columns * 31 + rows) * 31 + cells.hashCode();
    }

    @Override
    public final String toString() {
        return "DriveGrid(columns=" + columns + ", rows=" + rows + ", cells=" + cells + ")";
    }
}
