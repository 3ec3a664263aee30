package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Sort keys for the indices of packed DRIVE cells: kind 0 gives the cell's row, any other kind
 * its column, so cells are widened top to bottom and then left to right.
 */
public final class CellComparator implements Function1<Object, Comparable<?>> {
    public final int kind;
    public final List cells;

    public CellComparator(int kind, List cells) {
        this.kind = kind;
        this.cells = cells;
    }

    @Override
    public final Comparable<?> invoke(Object index) {
        DriveCell cell = (DriveCell) cells.get(((Number) index).intValue());
        return kind == 0 ? cell.row : cell.col;
    }
}
