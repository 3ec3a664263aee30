package unnamed;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

/** The empty, read-only set, shared by all callers. */
public final class EmptySet extends AbstractSet<Object> implements Serializable {
    public static final EmptySet EMPTY = new EmptySet();
    public static final EmptySet INSTANCE = EMPTY;

    private EmptySet() {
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
