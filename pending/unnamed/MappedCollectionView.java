/*
 * Presents a live collection view over one backing source picked by kind: 0 for a collection
 * multimap, 1 for a map node, and any other value for an AbstractMap. Each method switches on kind
 * and forwards to the source where it can, or else falls back to AbstractCollection behavior built
 * on iterator() and size().
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class MappedCollectionView extends AbstractCollection {
    /**
     * Every method casts source according to this value, so kind and source must match or a
     * ClassCastException follows.
     */
    public final int kind;
    public final Object source;

    /**
     * Accepts any kind value; a value other than 0 or 1 takes the AbstractMap branches everywhere.
     */
    public MappedCollectionView(int i, Serializable serializable) {
        this.kind = i;
        this.source = serializable;
    }

    public MappedCollectionView(AbstractMap abstractMap) {
        this.kind = 2;
        this.source = abstractMap;
    }

    @Override
    public final void clear() {
        switch (this.kind) {
            case 0:
                ((CollectionMultimap) this.source).clearAll();
                return;
            case 1:
                ((MapNode) this.source).clear();
                return;
            default:
                ((AbstractMap) this.source).clear();
                return;
        }
    }

    @Override
    public boolean contains(Object obj) {
        int i = this.kind;
        Object src = this.source;
        switch (i) {
            case 0:
                // Kind 0 checks each value collection of the backing map in turn and stops at the
                // first one containing obj.
                for (Collection collection : (Collection<Collection>) ((CollectionMultimap) src).backingMap().values()) {
                    if (collection.contains(obj)) {
                        return true;
                    }
                }
                return false;
            case 2:
                return ((AbstractMap) src).containsValue(obj);
            default:
                // Kind 1 has no shortcut and scans through iterator().
                return super.contains(obj);
        }
    }

    @Override
    public boolean isEmpty() {
        switch (this.kind) {
            case 2:
                return ((AbstractMap) this.source).isEmpty();
            default:
                // Kinds 0 and 1 answer through size(), so kind 0 relies on the multimap's stored
                // totalSize rather than summing its collections.
                return super.isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new MultimapIterator((CollectionMultimap) this.source);
            case 1:
                MapNode mapNode = (MapNode) this.source;
                Map delegate = mapNode.delegateMap();
                // Uses the node's delegate map values when one exists; otherwise an
                // ObservableIterator over the node itself, constructed with argument 2.
                return delegate != null ? delegate.values().iterator() : new ObservableIterator(mapNode, 2);
            default:
                return new ValuesIterator(((AbstractMap) this.source).entrySet().iterator());
        }
    }

    @Override
    public boolean remove(Object obj) {
        switch (this.kind) {
            case 2:
                Map map = (AbstractMap) this.source;
                try {
                    // First tries the inherited remove, which deletes through the values iterator;
                    // if that iterator rejects removal, the fallback below runs.
                    return super.remove(obj);
                } catch (UnsupportedOperationException e) {
                    // Removes only the first entry whose value matches, by its key, so a value
                    // stored under several keys loses one mapping per call.
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        if (ParcelWriter.equal(obj, entry.getValue())) {
                            map.remove(entry.getKey());
                            return true;
                        }
                    }
                    return false;
                }
            default:
                return super.remove(obj);
        }
    }

    @Override
    public boolean removeAll(Collection collection) {
        switch (this.kind) {
            case 2:
                Map map = (AbstractMap) this.source;
                try {
                    // Throws NullPointerException for a null collection before any work is done.
                    collection.getClass();
                    return super.removeAll(collection);
                } catch (UnsupportedOperationException e) {
                    // Collects every key whose value is in the collection, then removes them
                    // together; for example {a=1, b=2, c=1} with [1] leaves {b=2}.
                    HashSet hashSet = new HashSet();
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    return map.keySet().removeAll(hashSet);
                }
            default:
                return super.removeAll(collection);
        }
    }

    @Override
    public boolean retainAll(Collection collection) {
        switch (this.kind) {
            case 2:
                Map map = (AbstractMap) this.source;
                try {
                    collection.getClass();
                    return super.retainAll(collection);
                } catch (UnsupportedOperationException e) {
                    // Keeps the keys whose value is in the collection and drops the rest; the same
                    // {a=1, b=2, c=1} with [1] leaves {a=1, c=1}.
                    HashSet hashSet = new HashSet();
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    return map.keySet().retainAll(hashSet);
                }
            default:
                return super.retainAll(collection);
        }
    }

    @Override
    public final int size() {
        switch (this.kind) {
            case 0:
                return ((CollectionMultimap) this.source).totalSize;
            case 1:
                return ((MapNode) this.source).size();
            default:
                return ((AbstractMap) this.source).size();
        }
    }
}
