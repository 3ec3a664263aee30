/*
 * On a click, removes the timeslip entry at a fixed row index. It loads the saved list, drops that
 * row and saves the list, then rebuilds the parameter rows and refreshes the active parameters.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

/** A click on the row at index: kind 1 removes that timeslip parameter. */
public final class IndexedClickListener implements View.OnClickListener {
    public final int index;
    public final int kind;
    public final PerfFragment fragment;

    public IndexedClickListener(int index, int kind, PerfFragment fragment) {
        this.index = index;
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PerfFragment owner = fragment;
        ArrayList entries = new ArrayList(owner.slipRepo.loadSlipEntries());
        // An index outside the freshly loaded list does nothing, so a list that has shrunk since
        // the row was built is left as it is.
        if (index < 0 || index >= entries.size()) {
            return;
        }
        entries.remove(index);
        owner.slipRepo.saveSlipEntries(entries);
        owner.rebuildSlipParams();
        owner.connectionManager.refreshActiveParameters();
    }
}
