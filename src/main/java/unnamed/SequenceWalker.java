package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates a FilteredIterable: with the one-argument constructor it yields the source elements
 * that the filter accepts; with the (source, byte) constructor it yields, in order, the elements
 * of each iterator that the filter maps a source element to (the flattened sequence).
 */
public final class SequenceWalker implements Iterator {
    private final Iterator source;
    private final ItemSelectionListener filter;
    private final boolean flatten;
    private Iterator inner;
    private int state;
    private Object nextValue;

    public SequenceWalker(FilteredIterable sequence) {
        this.source = sequence.source.iterator();
        this.filter = sequence.filter;
        this.flatten = false;
    }

    public SequenceWalker(FilteredIterable sequence, byte unused) {
        this.source = sequence.source.iterator();
        this.filter = sequence.filter;
        this.flatten = true;
    }

    private void advance() {
        if (flatten) {
            while (inner == null || !inner.hasNext()) {
                if (!source.hasNext()) {
                    state = 2;
                    return;
                }
                Object mapped = filter.invoke(source.next());
                inner = mapped instanceof Iterator ? (Iterator) mapped : ((Iterable) mapped).iterator();
            }
            nextValue = inner.next();
            state = 1;
            return;
        }
        while (source.hasNext()) {
            Object item = source.next();
            if (Boolean.TRUE.equals(filter.invoke(item))) {
                nextValue = item;
                state = 1;
                return;
            }
        }
        state = 2;
    }

    @Override
    public boolean hasNext() {
        if (state == 0) {
            advance();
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
