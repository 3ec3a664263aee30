package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.functions.Function2;

/** Tells an adapter which rows changed between two item lists, so that only those redraw. */
public final class AdapterDiffs {

    private AdapterDiffs() {
    }

    /** The list diff of ListUtils.dispatchDiff, with the matcher saying which rows are the same item. */
    public static void dispatchUpdate(RecyclerView.Adapter adapter, final List oldItems, final List newItems, final ItemMatcher matcher) {
        ListUtils.dispatchDiff(adapter, oldItems, newItems, (Function2<Object, Object, Boolean>) matcher::sameItem);
    }
}
