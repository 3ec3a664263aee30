package unnamed;

import java.util.List;

/**
 * Widening of DRIVE cells into free grid columns. owners holds, for each row and column of the
 * grid, the index of the cell that covers it, or -1.
 */
public final class CellPacking {

    private CellPacking() {
    }

    /** True when column lies inside the grid and is free in every row the cell covers. */
    public static boolean canClaimColumn(int columnCount, int[][] owners, DriveCell cell, int column) {
        if (column < 0 || column >= columnCount) {
            return false;
        }
        int rowEnd = cell.row + cell.rowSpan;
        for (int r = cell.row; r < rowEnd; r++) {
            if (owners[r][column] != -1) {
                return false;
            }
        }
        return true;
    }

    /** Marks column as covered by the cell at index in every row that the cell covers. */
    public static void claimColumn(List cells, int[][] owners, int index, int column) {
        DriveCell cell = (DriveCell) cells.get(index);
        int rowEnd = cell.row + cell.rowSpan;
        for (int r = cell.row; r < rowEnd; r++) {
            owners[r][column] = index;
        }
    }
}
