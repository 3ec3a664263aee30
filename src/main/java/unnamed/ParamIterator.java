package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator of an IterableWrapper of kind 1: asks the wrapped supplier for each value and ends at
 * the first null.
 */
public final class ParamIterator implements Iterator {
    public final ValueSupplier supplier;
    public Object nextItem;
    /** -1 not fetched yet, 0 finished, 1 nextItem holds a value. */
    public int state = -1;

    public ParamIterator(IterableWrapper wrapper) {
        this.supplier = (ValueSupplier) wrapper.source;
    }

    private void fetch() {
        nextItem = supplier.get();
        state = nextItem == null ? 0 : 1;
    }

    @Override
    public boolean hasNext() {
        if (state < 0) {
            fetch();
        }
        return state == 1;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object item = nextItem;
        nextItem = null;
        state = -1;
        return item;
    }
}
