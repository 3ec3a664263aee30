package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Tells the list diff whether two rows stand for the same item; kind
 * names the list (25 the parameter picker). Rows are value objects, so they compare by equals.
 */
public final class ItemMatcher {
    public final int kind;

    public ItemMatcher(int kind) {
        this.kind = kind;
    }

    public boolean sameItem(Object oldItem, Object newItem) {
        return Intrinsics.areEqual(oldItem, newItem);
    }
}
