/*
 * Walks a FixedList in both directions by a cursor index, without allowing changes. The list size
 * is read once in the constructor and bounds every move; next and previous call
 * Preconditions.reportUnreachable and return null when there is no element on that side, while add
 * and set always throw.
 */
package unnamed;

import java.util.ListIterator;

public final class ListItemIterator extends UnmodifiableIterator implements ListIterator {
    public final int size;
    public int cursor;
    public final FixedList list;

    public ListItemIterator(FixedList list, int i) {
        super(1);
        int size = list.size();
        // The start index may equal size, which puts the cursor after the last element: for a list
        // of 3 and i = 3, hasNext is false and previous returns element 2.
        if (i < 0 || i > size) {
            Errors.fail(IndexMessages.badIndexMessage(i, size, "index"));
            throw null;
        }
        this.size = size;
        this.cursor = i;
        this.list = list;
    }

    public final Object getElement(int i) {
        return this.list.get(i);
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            return getElement(this.cursor++);
        }
        Preconditions.reportUnreachable();
        return null;
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            int i = this.cursor - 1;
            this.cursor = i;
            return getElement(i);
        }
        Preconditions.reportUnreachable();
        return null;
    }

    @Override
    public final int previousIndex() {
        return this.cursor - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
