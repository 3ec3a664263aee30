package unnamed;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.RandomAccess;

/** The read-only list of an enum's constants (or of any fixed array), in order. */
public final class EnumEntriesList extends AbstractList<Object> implements RandomAccess {
    private final Object[] values;

    public EnumEntriesList(Object[] values) {
        this.values = values;
    }

    @Override
    public Object get(int index) {
        return values[index];
    }

    @Override
    public int size() {
        return values.length;
    }

    /** An IndexedIterator from the first constant (callers cast it to that type). */
    @Override
    public Iterator<Object> iterator() {
        return new IndexedIterator(0, this);
    }
}
