package unnamed;

import java.util.ListIterator;

/**
 * Walks a TransformedList: moves over the backing list and hands out each element through the
 * list's transform. Removal acts on the backing list; set and add are not supported. kind tells
 * which view made it (0 random access, 1 sequential); both walk the same way.
 */
public final class TransformedListIterator implements ListIterator {
    public final TransformedList list;
    public final ListIterator backing;
    public final int kind;

    public TransformedListIterator(TransformedList list, ListIterator backing, int kind) {
        this.list = list;
        this.backing = backing;
        this.kind = kind;
    }

    @Override
    public boolean hasNext() {
        return backing.hasNext();
    }

    @Override
    public Object next() {
        return list.transform.apply(backing.next());
    }

    @Override
    public boolean hasPrevious() {
        return backing.hasPrevious();
    }

    @Override
    public Object previous() {
        return list.transform.apply(backing.previous());
    }

    @Override
    public int nextIndex() {
        return backing.nextIndex();
    }

    @Override
    public int previousIndex() {
        return backing.previousIndex();
    }

    @Override
    public void remove() {
        backing.remove();
    }

    @Override
    public void set(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(Object element) {
        throw new UnsupportedOperationException();
    }
}
