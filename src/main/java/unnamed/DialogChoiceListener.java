package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Click handler for the layout editor's choice dialogs.
 */
public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final GaugeLayoutEditor owner;
    public final int index;
    /** Kind 0: the list of swap targets; otherwise the cell being edited. */
    public final Object payload;

    public DialogChoiceListener(GaugeLayoutEditor owner, int index, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
        this.payload = payload;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: { // swap the cell at index with the chosen target
                ArrayList indices = (ArrayList) payload;
                // which is the position in the dialog list, and indices maps that position to a
                // target cell index.
                int target = ((Number) indices.get(which)).intValue();
                owner.swapCells(index, target);
                return;
            }
            default: { // choice 1 -> false, 2 -> true, otherwise null
                DriveCell cell = (DriveCell) payload;
                Object labelValue;
                switch (which) {
                    // Choice 0 and any position other than 1 or 2 store null.
                    case 1: labelValue = false; break;
                    case 2: labelValue = true; break;
                    default: labelValue = null; break;
                }
                List page = (List) owner.pages.get(owner.currentPage);
                DriveCell copied = DriveCell.copy(cell, 0, 0, 0, 0, null, null, (Boolean) labelValue, 1023);
                // Replaces the cell in the current page in place, then marks the layout dirty
                // before the dialog is dismissed.
                page.set(index, copied);
                owner.markDirty();
                dialog.dismiss();
                return;
            }
        }
    }
}
