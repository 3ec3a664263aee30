/*
 * Lazy read-only iterator driven by the integer state. hasNext and next call the subclass's
 * computeNext only when no value is cached. computeNext reports a value by setting nextValue and
 * state 1, or the end by setting state 2. next hands out the cached value and returns state to 0,
 * so the following call computes afresh.
 */
package unnamed;

import java.util.NoSuchElementException;
import java.util.Iterator;

public abstract class AbstractIterator implements Iterator, KotlinIteratorMarker {
    // 0: not computed, 1: value ready, 2: done, 3: computing or failed.
    public int state;
    public Object nextValue;

    public abstract void computeNext();

    @Override
    public final boolean hasNext() {
        switch (state) {
            case 0:
                // Marking 3 first means that a computeNext which throws, or which sets neither 1
                // nor 2, leaves the iterator failed. The next hasNext then throws
                // IllegalArgumentException.
                state = 3;
                computeNext();
                return state == 1;
            case 1:
                return true;
            case 2:
                return false;
            default:
                throw new IllegalArgumentException("hasNext called when the iterator is in the FAILED state.");
        }
    }

    @Override
    public final Object next() {
        if (state == 1) {
            state = 0;
            return nextValue;
        }
        if (state == 0) {
            state = 3;
            computeNext();
            if (state == 1) {
                state = 0;
                return nextValue;
            }
        }
        // This is reached when the iterator is done, has failed, or computeNext produced no value.
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
