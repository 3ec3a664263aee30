/*
 * Callback for a chosen parameter's pid, name and unit. It replaces the cell at cellIndex on the
 * editor's current page with a PARAM DriveCell that keeps the old cell's position, span and
 * okColor. It then marks the editor dirty so the change is known to need saving.
 */
package unnamed;

import java.util.List;

public final class ParameterSetter implements TripleFunction {
    public final GaugeLayoutEditor editor;
    public final int cellIndex;
    public final DriveCell cell;

    public ParameterSetter(GaugeLayoutEditor editor, int cellIndex, DriveCell cell) {
        this.editor = editor;
        this.cellIndex = cellIndex;
        this.cell = cell;
    }

    @Override
    public final Object apply(Object pidValue, Object nameValue, Object unitValue) {
        String pid = (String) pidValue;
        String name = (String) nameValue;
        String unit = (String) unitValue;
        GaugeLayoutEditor gaugeLayoutEditor = this.editor;
        // cellIndex must be valid for the current page's list; set throws otherwise.
        List cells = (List) gaugeLayoutEditor.pages.get(gaugeLayoutEditor.currentPage);
        DriveCell driveCell = this.cell;
        List list = cells;
        int col = driveCell.col;
        int row = driveCell.row;
        int colSpan = driveCell.colSpan;
        int rowSpan = driveCell.rowSpan;
        String color = driveCell.okColor;
        ParameterKind type = ParameterKind.PARAM;
        list.set(this.cellIndex, new DriveCell(type, col, row, colSpan, rowSpan, pid, name, unit, color, 1280));
        gaugeLayoutEditor.markDirty();
        return Unit.INSTANCE;
    }
}
