/*
 * Presents a PageMap's entries as a live set: size, emptiness and clear go to the map itself,
 * membership is tested against the map's backing entry set, and iteration uses a
 * CollectionIterator over the map. Removing an entry deletes its key from the map's multi-value
 * index, empties the value collection that key held and subtracts its size from the index's count.
 * Bulk removal and retention first try the inherited versions and fall back to per-entry work when
 * those throw UnsupportedOperationException.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class EntrySetView extends AbstractSetView {
    public final PageMap pageMap;

    public EntrySetView(PageMap pageMap) {
        this.pageMap = pageMap;
    }

    public final Map backingMap() {
        return this.pageMap;
    }

    @Override
    public final void clear() {
        backingMap().clear();
    }

    @Override
    public final boolean contains(Object obj) {
        // A ClassCastException or NullPointerException from the backing entry set means "not
        // present" rather than propagating to the caller.
        Collection entries = this.pageMap.backing.entrySet();
        Objects.requireNonNull(entries);
        try {
            return entries.contains(obj);
        } catch (ClassCastException | NullPointerException e) {
            return false;
        }
    }

    @Override
    public final boolean isEmpty() {
        return backingMap().isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new CollectionIterator(this.pageMap);
    }

    @Override
    public final boolean remove(Object obj) {
        // Anything not found returns false before the cast and before the index is touched.
        if (!contains(obj)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        Objects.requireNonNull(entry);
        MultiValueIndex multiValueIndex = this.pageMap.index;
        Object key = entry.getKey();
        Map map = multiValueIndex.map;
        Objects.requireNonNull(map);
        Object removed = null;
        try {
            removed = map.remove(key);
        } catch (ClassCastException | NullPointerException e) {
            // keys the map cannot hold are simply not present
        }
        // The removed value is a collection; it is emptied and its element count comes off the
        // index's size, e.g. a key holding 3 values lowers it by 3. True is returned once contains
        // passed, even if no collection came back.
        Collection collection = (Collection) removed;
        if (collection != null) {
            int size = collection.size();
            collection.clear();
            multiValueIndex.size -= size;
        }
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        try {
            Objects.requireNonNull(collection);
            return super.removeAll(collection);
        } catch (UnsupportedOperationException unused) {
            boolean z = false;
            for (Object obj : collection) {
                z |= remove(obj);
            }
            return z;
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        try {
            Objects.requireNonNull(collection);
            return super.retainAll(collection);
        } catch (UnsupportedOperationException unused) {
            // capacity for a hash set expected to hold collection.size() keys
            int capacity = collection.size();
            // Sizes 0 to 2 get size + 1 after a negativity check; up to 2^30 they get ceil(size /
            // 0.75), e.g. 10 gives 14; larger sizes use Integer.MAX_VALUE.
            if (capacity < 3) {
                Intrinsics.checkNonNegative("expectedSize", capacity);
                capacity++;
            } else if (capacity < 1073741824) {
                capacity = (int) Math.ceil(capacity / 0.75);
            } else {
                capacity = Integer.MAX_VALUE;
            }
            HashSet keys = new HashSet<>(capacity);
            for (Object obj : collection) {
                // Only entries present with the same key and value add their key, so a key paired
                // with another value in the argument is dropped by the retain below.
                if (contains(obj) && obj instanceof Map.Entry) {
                    keys.add(((Map.Entry) obj).getKey());
                }
            }
            return backingMap().keySet().retainAll(keys);
        }
    }

    @Override
    public final int size() {
        return backingMap().size();
    }
}
