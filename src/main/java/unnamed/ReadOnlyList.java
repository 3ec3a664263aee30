package unnamed;

import java.util.AbstractList;

/** A list that cannot be changed; subList and reverse give views that cannot be changed either. */
public abstract class ReadOnlyList<E> extends AbstractList<E> {
    @Override
    public ReadOnlyList<E> subList(int fromIndex, int toIndex) {
        AppUtils.checkPositionIndexes(fromIndex, toIndex, size());
        ReadOnlyList<E> parent = this;
        return new ReadOnlyList<E>() {
            @Override
            public E get(int index) {
                AppUtils.checkElementIndex(index, size());
                return parent.get(fromIndex + index);
            }

            @Override
            public int size() {
                return toIndex - fromIndex;
            }
        };
    }

    /** The same elements in reverse order. */
    public ReadOnlyList reverse() {
        return new ReversedList(this);
    }
}
