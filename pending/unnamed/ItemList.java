/*
 * Wraps a frozen list sorted once at construction by defaultOrdering, a Comparator2 built in the
 * static block from CodeSwitcher(27) and NaturalOrder.NATURAL; empty holds FrozenArrayList.EMPTY.
 */
package unnamed;

import java.util.List;

public final class ItemList {
	public static final Comparator2 defaultOrdering;

	public static final ItemList empty;

	public final FrozenArrayList items;

	static {
		NaturalOrder natural = NaturalOrder.NATURAL;
		CodeSwitcher keyFunction = new CodeSwitcher(27);
		defaultOrdering = new Comparator2(keyFunction, natural);
		empty = new ItemList(FrozenArrayList.EMPTY);
		MathUtils.intToKey(0);
		MathUtils.intToKey(1);
	}

	/** Keeps a copy of the list sorted by {@link #defaultOrdering}. */
	public ItemList(List list) {
		this.items = FrozenList.sortedCopyOf(defaultOrdering, list);
	}
}
