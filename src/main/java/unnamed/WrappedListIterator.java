/*
 * Walks a ListBase by index, keeping a cursor between elements and the index of the element last
 * returned by next or previous, which remove and set act on. remove and add move the cursor so it
 * stays between the same neighbours, and clear that index, so another remove or set needs a fresh
 * next or previous.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/** A list iterator over a ListBase that works through its positional methods. */
public final class WrappedListIterator implements ListIterator {
    private final ListBase list;
    private int cursor;
    private int lastReturned = -1;

    public WrappedListIterator(ListBase list, int index) {
        // index may equal size, starting past the last element, so the first previous returns the
        // last one.
        if (index < 0 || index > list.size()) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + list.size());
        }
        this.list = list;
        this.cursor = index;
    }

    @Override
    public boolean hasNext() {
        return cursor < list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        lastReturned = cursor;
        return list.get(cursor++);
    }

    @Override
    public boolean hasPrevious() {
        return cursor > 0;
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // Decrements before reading, so next then previous return the same element: from cursor 2,
        // next returns index 2 and leaves cursor 3, previous returns index 2 again.
        lastReturned = --cursor;
        return list.get(cursor);
    }

    @Override
    public int nextIndex() {
        return cursor;
    }

    @Override
    public int previousIndex() {
        return cursor - 1;
    }

    @Override
    public void remove() {
        if (lastReturned < 0) {
            throw new IllegalStateException("Call next() or previous() before removing element from the iterator.");
        }
        list.removeAt(lastReturned);
        // After previous lastReturned already equals cursor; after next it is cursor - 1, so this
        // steps back over the removed slot.
        cursor = lastReturned;
        lastReturned = -1;
    }

    @Override
    public void set(Object element) {
        if (lastReturned < 0) {
            throw new IllegalStateException("Call next() or previous() before replacing element from the iterator.");
        }
        list.set(lastReturned, element);
    }

    @Override
    public void add(Object element) {
        list.add(cursor++, element);
        lastReturned = -1;
    }
}
