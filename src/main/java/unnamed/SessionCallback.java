/*
 * A callback for a pulls list fragment with two behaviors chosen by mode: mode 0 takes a Throwable
 * and clears the fragment's loaded flag, and any other mode takes an Integer index, sets the
 * filter from FilterMode.ENTRIES and reapplies filters.
 */
package unnamed;

import kotlin.Unit;

public final class SessionCallback implements ItemSelectionListener {
    public final int mode;
    public final PullsListFragment owner;

    public SessionCallback(PullsListFragment pullsListFragment, int i) {
        this.mode = i;
        this.owner = pullsListFragment;
    }

    @Override // unnamed.ItemSelectionListener
    public Object invoke(Object obj) {
        int mode = this.mode;
        PullsListFragment pullsListFragment = this.owner;
        switch (mode) {
            case 0:
                Throwable it = (Throwable) obj;
                pullsListFragment.loaded = false;
                return Unit.INSTANCE;
            default:
                int it2 = (Integer) obj;
                // The index must lie within FilterMode.ENTRIES or get throws; a null Integer fails
                // when it is unboxed.
                pullsListFragment.filter = (FilterMode) FilterMode.ENTRIES.get(it2);
                pullsListFragment.applyFilters();
                return Unit.INSTANCE;
        }
    }
}
