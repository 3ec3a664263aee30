package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.RandomAccess;

/**
 * A list used as a queue: elements are added at the end and taken from the front. size is the
 * current element count.
 */
public final class ListBuffer extends AbstractList<Object> implements RandomAccess {
    private final ArrayList<Object> items = new ArrayList<>();
    public int size;

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public void add(int index, Object element) {
        items.add(index, element);
        size = items.size();
        modCount++;
    }

    @Override
    public Object set(int index, Object element) {
        return items.set(index, element);
    }

    @Override
    public Object remove(int index) {
        Object removed = items.remove(index);
        size = items.size();
        modCount++;
        return removed;
    }

    @Override
    public void clear() {
        items.clear();
        size = 0;
        modCount++;
    }

    public void addLast(Object element) {
        add(element);
    }

    /** The first element; throws when the buffer is empty. */
    public Object first() {
        if (size == 0) {
            throw new NoSuchElementException("ListBuffer is empty.");
        }
        return items.get(0);
    }

    /** Removes and returns the first element; throws when the buffer is empty. */
    public Object removeFirst() {
        if (size == 0) {
            throw new NoSuchElementException("ListBuffer is empty.");
        }
        return remove(0);
    }

    /** The last element, or null when the buffer is empty. */
    public Object lastOrNull() {
        return size == 0 ? null : items.get(size - 1);
    }

    /** The most recently added element, or null when the buffer is empty. */
    public Object latest() {
        return lastOrNull();
    }
}
