/*
 * When a parameter kind is chosen, appends a DriveCell holding it, with this index and priority,
 * to the editor's current page and then marks the editor dirty. A null kind throws before anything
 * is added.
 */
package unnamed;

import kotlin.Unit;
import java.util.List;

public final class QueueAppender implements ItemSelectionListener {
    public final GaugeLayoutEditor owner;
    public final int index;
    public final int priority;

    public QueueAppender(GaugeLayoutEditor editor, int i, int i2) {
        this.owner = editor;
        this.index = i;
        this.priority = i2;
    }

    @Override
    public final Object invoke(Object obj) {
        ParameterKind parameterKind = (ParameterKind) obj;
        parameterKind.getClass();
        GaugeLayoutEditor editor = this.owner;
        List list = (List) editor.pages.get(editor.currentPage);
        list.add(new DriveCell(parameterKind, this.index, this.priority, 1, 1, null, null, null, null, 2016));
        editor.markDirty();
        return Unit.INSTANCE;
    }
}
