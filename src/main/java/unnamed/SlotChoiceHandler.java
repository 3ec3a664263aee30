package unnamed;

import java.util.List;

import kotlin.Unit;

/**
 * The layout editor's answer to "search all parameters" for a free grid slot: the picked
 * parameter (its key, name and unit) becomes a PARAM cell at that column and row of the page.
 */
public final class SlotChoiceHandler implements TripleFunction {
    public final GaugeLayoutEditor owner;
    public final int col;
    public final int row;

    public SlotChoiceHandler(GaugeLayoutEditor owner, int col, int row) {
        this.owner = owner;
        this.col = col;
        this.row = row;
    }

    @Override
    public final Object apply(Object key, Object name, Object unit) {
        GaugeLayoutEditor editor = this.owner;
        List page = (List) editor.pages.get(editor.currentPage);
        page.add(new DriveCell(ParameterKind.PARAM, col, row, 1, 1, (String) key, (String) name, (String) unit, null, 512));
        editor.markDirty();
        return Unit.INSTANCE;
    }
}
