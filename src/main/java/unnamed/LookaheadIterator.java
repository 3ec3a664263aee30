package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator that works out each element ahead: computeNext() either stores the next element in
 * nextValue and sets state to 1, or sets state to 2 when there are no more.
 */
public abstract class LookaheadIterator implements Iterator {
    /** 0 not computed yet, 1 nextValue ready, 2 done. */
    public int state;
    public Object nextValue;

    public abstract void computeNext();

    @Override
    public boolean hasNext() {
        if (state == 0) {
            computeNext();
        }
        return state == 1;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        state = 0;
        Object value = nextValue;
        nextValue = null;
        return value;
    }
}
