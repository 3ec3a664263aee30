package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * This is a view. Each element is transformed on every access, and changes to the delegate show
 * through.
 */
public final class TransformedList<F, T> extends AbstractList<T> implements RandomAccess, Serializable {
    public final Transform transform;

    public final List<F> delegate;

    public TransformedList(List<F> fromList, Transform function) {
        // Throws NullPointerException at construction when fromList is null.
        fromList.getClass();
        this.delegate = fromList;
        this.transform = function;
    }

    @Override
    public final T get(int index) {
        Object apply = delegate.get(index);
        return (T) transform.apply(apply);
    }

    @Override
    public final boolean isEmpty() {
        return delegate.isEmpty();
    }

    @Override
    public final Iterator<T> iterator() {
        return this.listIterator();
    }

    @Override
    public final ListIterator<T> listIterator(int i) {
        return new TransformingIterator2(this, delegate.listIterator(i), 0);
    }

    @Override
    public final T remove(int index) {
        Object remove = delegate.remove(index);
        // The element is removed from the delegate first, then transformed for the return value.
        return (T) transform.apply(remove);
    }

    @Override
    public final void removeRange(int i, int j) {
        // Removing through subList clears the whole span on the delegate in one call.
        delegate.subList(i, j).clear();
    }

    @Override
    public final int size() {
        return delegate.size();
    }
}
