package unnamed;

import java.util.List;

public final class QueueAppender implements s01 {
    public final ReplayController owner;
    public final int index;
    public final int priority;

    public QueueAppender(ReplayController replayController, int i, int i2) {
        this.owner = replayController;
        this.index = i;
        this.priority = i2;
    }

    @Override
    public final Object b(Object obj) {
        ParameterKind parameterKind = (ParameterKind) obj;
        parameterKind.getClass();
        ReplayController replayController = this.owner;
        // Appends to the current page's list; if that page has no entry, list is null and add
        // throws.
        List list = (List) replayController.pages.get(replayController.currentPage);
        list.add(new SettingsRecord(parameterKind, this.index, this.priority, 1, 1, null, null, null, null, 2016));
        // Marked dirty only after the append succeeds.
        replayController.markDirty();
        return b33.a;
    }
}
