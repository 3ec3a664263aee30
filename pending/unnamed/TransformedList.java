package unnamed;

import java.io.Serializable;
import java.util.AbstractSequentialList;
import java.util.List;
import java.util.ListIterator;

/**
 * A read-through view: size, emptiness and range removal all act on backing, so changes show in
 * both lists.
 */
public final class TransformedList extends AbstractSequentialList implements Serializable {
    public final List backing;
    public final c11 transform;

    @Override
    public final ListIterator listIterator(int position) {
        final var it = backing.listIterator(position);
        return new yf1(this, it, 1);
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        // Clears the range in backing with one bulk call instead of removing elements one by one.
        backing.subList(fromIndex, toIndex).clear();
    }

    @Override
    public final int size() {
        return backing.size();
    }

    @Override
    public final boolean isEmpty() {
        return backing.isEmpty();
    }

    public TransformedList(List backing, c11 transform) {
        // Throws NullPointerException for a null backing list.
        backing.getClass();
        this.backing = backing;
        this.transform = transform;
    }
}
