/*
 * Live view of an ArrayMap2's values. Reads, clear and removals act directly on the map, and
 * adding is rejected. remove, removeAll and retainAll call checkMutable before changing anything.
 * removeAll and retainAll then defer to AbstractCollection, which walks this view's iterator.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public final class MapValuesView extends AbstractCollection implements Collection, CollectionMarker {

    public final ArrayMap2 map;

    public MapValuesView(ArrayMap2 map) {
        this.map = map;
    }

    @Override
    public boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(Collection elements) {
        // The argument is null-checked first, so a null argument throws NullPointerException
        // rather than UnsupportedOperationException.
        elements.getClass();
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public boolean contains(Object element) {
        return map.containsValue(element);
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public Iterator iterator() {
        map.getClass();
        return new ArrayMapIterator(map, 2);
    }

    @Override
    public boolean remove(Object element) {
        map.checkMutable();
        // One call removes one entry, the one at the index indexOfValue returns. A negative index
        // means the value is absent.
        int index = map.indexOfValue(element);
        if (index < 0) {
            return false;
        }

        map.removeAt(index);
        return true;
    }

    @Override
    public boolean removeAll(Collection elements) {
        elements.getClass();
        map.checkMutable();
        return super.removeAll(elements);
    }

    @Override
    public boolean retainAll(Collection elements) {
        elements.getClass();
        map.checkMutable();
        return super.retainAll(elements);
    }

    @Override
    public int size() {
        // The size is the map's entry count, since each entry has exactly one value.
        return map.count;
    }
}
