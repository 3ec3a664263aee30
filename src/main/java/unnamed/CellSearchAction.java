package unnamed;

import java.util.List;

/**
 * The gauge type picked for a cell of the layout editor's current page: the cell becomes a gauge
 * of that type in the same place, size and numeral color, and the editor is marked dirty.
 */
public final class CellSearchAction implements ItemSelectionListener {
    public final GaugeLayoutEditor editor;
    public final int index;
    public final DriveCell cell;

    public CellSearchAction(GaugeLayoutEditor editor, int index, DriveCell cell) {
        this.editor = editor;
        this.index = index;
        this.cell = cell;
    }

    @Override
    public final Object invoke(Object type) {
        DriveCell cell = this.cell;
        ((List) editor.pages.get(editor.currentPage)).set(index,
                new DriveCell((ParameterKind) type, cell.col, cell.row, cell.colSpan, cell.rowSpan, null, null, null, cell.okColor, 0));
        editor.markDirty();
        return kotlin.Unit.INSTANCE;
    }
}
