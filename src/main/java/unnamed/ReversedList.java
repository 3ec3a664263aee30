/*
 * Read-only list that shows another ReadOnlyList back to front without copying it: each index maps
 * to size() - 1 - index of the original.
 */
package unnamed;

/**
 * Reversed view of a {@link ReadOnlyList}, as returned by its {@code reverse()}.
 */
public final class ReversedList extends ReadOnlyList {
  public final transient ReadOnlyList original;

  public ReversedList(ReadOnlyList list) {
    this.original = list;
  }
  @Override
  public final Object get(int index) {
    AppUtils.checkElementIndex(index, size());
    // For example, with size 5, index 0 reads the original's index 4.
    return original.get(size() - 1 - index);
  }
  @Override
  public final int indexOf(Object o) {
    // The original's last match is the first one seen from the front of the reversed view.
    int index = original.lastIndexOf(o);
    return (index >= 0) ? size() - 1 - index : -1;
  }

  @Override
  public final int lastIndexOf(Object o) {
    int index = original.indexOf(o);
    return (index >= 0) ? size() - 1 - index : -1;
  }

  @Override
  public final ReadOnlyList subList(int fromIndex, int toIndex) {
    AppUtils.checkPositionIndexes(fromIndex, toIndex, size());
    // For example, with size 5, the range 1 to 3 takes the original's range 2 to 4 and reverses
    // it.
    return original.subList(size() - toIndex, size() - fromIndex).reverse();
  }

  @Override
  public final ReadOnlyList reverse() {
    return original;
  }

  @Override
  public final boolean contains(Object object) {
    return original.contains(object);
  }

  @Override
  public final int size() {
    return original.size();
  }
}
