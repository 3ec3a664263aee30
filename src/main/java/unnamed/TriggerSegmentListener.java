package unnamed;

import android.view.View;

/**
 * The custom trigger's ACTION picker: TIMED LOG (index 1) shows the log duration row, SNAPSHOT
 * hides it.
 */
public final class TriggerSegmentListener implements ItemSelectionListener {
    public final CustomTriggerDialog dialog;
    public final int kind;

    public TriggerSegmentListener(CustomTriggerDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object index) {
        View row = dialog.durationRow;
        if (row != null) {
            row.setVisibility(((Integer) index) == 1 ? View.VISIBLE : View.GONE);
        }
        return kotlin.Unit.INSTANCE;
    }
}
