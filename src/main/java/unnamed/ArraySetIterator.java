/*
 * Walks the set's values array from slot 0 up to its count, reading count on each call, so
 * removals through remove() are seen at once.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks an ArraySet's live slots in order; remove() drops the last element returned. */
public final class ArraySetIterator implements Iterator {
    private final ArraySet set;
    /**
     * Slot of the next element that next() will return.
     */
    private int index;
    private boolean canRemove;

    public ArraySetIterator(ArraySet set) {
        this.set = set;
    }

    @Override
    public boolean hasNext() {
        return index < set.count;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        canRemove = true;
        return set.values[index++];
    }

    @Override
    public void remove() {
        if (!canRemove) {
            throw new IllegalStateException("next() must be called before remove()");
        }
        canRemove = false;
        // Steps index back first, so removeAt gets the slot just returned and the following next()
        // reads that slot again.
        set.removeAt(--index);
    }
}
