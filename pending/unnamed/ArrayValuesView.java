/*
 * Presents the values of a LinkedNodeMap as a Collection without copying them. Reads and removals
 * go straight to the map through count, indexOf, valueAt and removeAt, so changes show up on both
 * sides. Adding through the view is not supported. Iteration is handed to BackingIterator with
 * selector 1.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public final class ArrayValuesView implements Collection {
    public final LinkedNodeMap backing;

    public ArrayValuesView(LinkedNodeMap linkedNodeMap) {
        this.backing = linkedNodeMap;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.backing.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        // indexOf reports a missing value as a negative index.
        return backing.indexOf(obj) >= 0;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!contains(it.next())) return false;
        }
        return true;
    }

    @Override
    public final boolean isEmpty() {
        return backing.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new BackingIterator(this.backing, 1);
    }

    @Override
    public final boolean remove(Object obj) {
        LinkedNodeMap linkedNodeMap = this.backing;
        // Removes just the entry at the index that indexOf returns, so one call drops at most one
        // matching entry.
        int index = linkedNodeMap.indexOf(obj);
        if (index >= 0) {
            linkedNodeMap.removeAt(index);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        LinkedNodeMap linkedNodeMap = this.backing;
        int i = linkedNodeMap.count;
        boolean z = false;
        int i2 = 0;
        // After removeAt the loop steps i2 back and shrinks i, so it rechecks the same slot. For
        // example, with values [a, b, c] and the argument {a, b}: a at slot 0 is removed, b then
        // sits at slot 0 and is removed, and c at slot 0 is kept. The result is true.
        while (i2 < i) {
            if (collection.contains(linkedNodeMap.valueAt(i2))) {
                linkedNodeMap.removeAt(i2);
                i2--;
                i--;
                z = true;
            }
            i2++;
        }
        return z;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        LinkedNodeMap linkedNodeMap = this.backing;
        int i = linkedNodeMap.count;
        boolean z = false;
        int i2 = 0;
        while (i2 < i) {
            // Same slot-rechecking walk as removeAll, but an entry is dropped when the argument
            // does not contain its value.
            if (!collection.contains(linkedNodeMap.valueAt(i2))) {
                linkedNodeMap.removeAt(i2);
                i2--;
                i--;
                z = true;
            }
            i2++;
        }
        return z;
    }

    @Override
    public final int size() {
        return this.backing.count;
    }

    @Override
    public final Object[] toArray() {
        LinkedNodeMap linkedNodeMap = this.backing;
        int i = linkedNodeMap.count;
        Object[] objArr = new Object[i];
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = linkedNodeMap.valueAt(i2);
        }
        return objArr;
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        LinkedNodeMap linkedNodeMap = this.backing;
        int i = linkedNodeMap.count;
        // When the given array is too small, a new one is allocated with the same component type,
        // so typed arrays still come back typed.
        if (objArr.length < i) {
            objArr = (Object[]) Array.newInstance(objArr.getClass().getComponentType(), i);
        }
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = linkedNodeMap.valueAt(i2);
        }
        // When the array is larger than the count, the slot right after the last value is set to
        // null, as the Collection contract asks.
        if (objArr.length > i) {
            objArr[i] = null;
        }
        return objArr;
    }
}
