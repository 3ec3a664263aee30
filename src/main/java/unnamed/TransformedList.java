package unnamed;

import java.io.Serializable;
import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * A read-through view: size, emptiness and range removal all act on backing, so changes show in
 * both lists.
 * This is a view. Each element is transformed on every access, and changes to the delegate show
 * through.
 */
public final class TransformedList<F, T> extends AbstractSequentialList<T> implements RandomAccess, Serializable {
    public final List backing;
    public final Transform transform;

    public final List<F> delegate;

    @Override
    public final ListIterator listIterator(int position) {
        final var it = backing.listIterator(position);
        return new TransformedListIterator(this, it, 1);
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

    public TransformedList(List<F> fromList, Transform function) {
        // Throws NullPointerException at construction when fromList is null.
        fromList.getClass();
        this.backing = fromList;
        this.delegate = fromList;
        this.transform = function;
    }

    @Override
    public final T get(int index) {
        Object apply = delegate.get(index);
        return (T) transform.apply(apply);
    }

    @Override
    public final Iterator<T> iterator() {
        return this.listIterator();
    }

    @Override
    public final T remove(int index) {
        Object remove = delegate.remove(index);
        // The element is removed from the delegate first, then transformed for the return value.
        return (T) transform.apply(remove);
    }
}
