package unnamed;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** Tells an adapter which rows changed between two item lists, so that only those redraw. */
public final class AdapterDiffs {
    private AdapterDiffs() {
    }

    public static void dispatchUpdate(RecyclerView.Adapter adapter, final List oldItems, final List newItems, final ItemMatcher matcher) {
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return matcher.sameItem(oldItems.get(oldPosition), newItems.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return matcher.sameContent(oldItems.get(oldPosition), newItems.get(newPosition));
            }
        }).dispatchUpdatesTo(adapter);
    }
}
