package unnamed;

import java.util.List;

import kotlin.Unit;

/**
 * A searched parameter (id, name, unit) chosen for a free grid slot of the layout editor: a
 * one-slot PARAM cell there on the current page.
 */
public final class SlotChoiceHandler implements TripleFunction {
    public final GaugeLayoutEditor editor;
    public final int col;
    public final int row;

    public SlotChoiceHandler(GaugeLayoutEditor editor, int col, int row) {
        this.editor = editor;
        this.col = col;
        this.row = row;
    }

    @Override
    public final Object apply(Object pid, Object name, Object unit) {
        List cells = (List) editor.pages.get(editor.currentPage);
        cells.add(new DriveCell(ParameterKind.PARAM, col, row, 1, 1, (String) pid, (String) name, (String) unit, null, 0));
        editor.markDirty();
        return Unit.INSTANCE;
    }
}
