package unnamed;

import android.view.View;

import java.io.File;
import java.util.ArrayList;

/**
 * The buttons of a pull's menu in LOGS. kind 0 selects the pull for compare (or unselects it),
 * 1 and 3 export it (the CSV with its sidecars, zipped and shared), 2 opens a partial pull for
 * review.
 */
public final class PullItemAction implements ValueSupplier {
    public final PullsListFragment fragment;
    public final PullItem item;
    public final int kind;

    public PullItemAction(PullsListFragment fragment, PullItem item, int kind) {
        this.fragment = fragment;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        File file = item.file;
        switch (kind) {
            case 0: {
                // Compare takes two pulls: a third selection drops the oldest one.
                ArrayList selection = fragment.selection;
                if (!selection.remove(file)) {
                    if (selection.size() >= 2) {
                        selection.remove(0);
                    }
                    selection.add(file);
                }
                if (fragment.compareView != null) {
                    fragment.compareView.setVisibility(selection.size() == 2 ? View.VISIBLE : View.GONE);
                }
                fragment.adapter.notifyDataSetChanged();
                break;
            }
            case 2:
                fragment.openReview(file, null);
                break;
            default:
                EcuPulseUtils.startCoroutineDeferred(CollectionUtils.getLifecycleScope(fragment.getViewLifecycleOwner()), null, null,
                        new AdapterConnectTask(1, file, fragment.requireContext(), fragment, null), 3);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
