package unnamed;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

/** The empty, read-only set, shared by all callers. */
public final class Collections2 extends AbstractSet<Object> implements Serializable {
    public static final Collections2 EMPTY = new Collections2();
    public static final Collections2 INSTANCE = EMPTY;

    private Collections2() {
    }

    @Override
    public Iterator<Object> iterator() {
        return Collections.emptyIterator();
    }

    @Override
    public int size() {
        return 0;
    }
}
