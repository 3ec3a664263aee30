package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

/**
 * List view that works directly on the given ArrayList, so changes show up for every other holder
 * of that list.
 */
public final class WrappedArrayList extends ListBase {
    public final ArrayList items;

    public WrappedArrayList(ArrayList items) {
        super(0);
        this.items = items;
    }

    @Override
    public final void add(int index, Object value) {
        // Inserting converts the index with toPositionIndex, while get, set and removeAt use
        // toElementIndex.
        this.items.add(CollectionUtils2.toPositionIndex(this, index), value);
    }

    @Override
    public final int getSize() {
        return this.items.size();
    }

    @Override
    public final Object removeAt(int index) {
        return this.items.remove(CollectionUtils2.toElementIndex(this, index));
    }

    @Override
    public final void clear() {
        this.items.clear();
    }

    @Override
    public final Object get(int index) {
        return this.items.get(CollectionUtils2.toElementIndex(this, index));
    }

    @Override
    public final Iterator iterator() {
        return new WrappedListIterator(this, 0);
    }

    @Override
    public final ListIterator listIterator(int index) {
        return new WrappedListIterator(this, index);
    }

    @Override
    public final ListIterator listIterator() {
        return new WrappedListIterator(this, 0);
    }

    @Override
    public final Object set(int index, Object value) {
        return this.items.set(CollectionUtils2.toElementIndex(this, index), value);
    }
}
