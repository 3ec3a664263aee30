/*
 * Presents a backing map as a Set whose behavior depends on kind. For kinds 0 and 1 the backing is
 * a MapNode. Each operation first asks backingMap(), and when that is non-null it delegates to the
 * key set or entry set of that map. Otherwise it works directly on the node's key, value and link
 * arrays. Other kinds wrap a LinkedNodeMap and rely on AbstractSet defaults built on iterator()
 * and size().
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * Set view over a backing map, selected by kind: 0 the entries of a MapNode,
 * 1 its keys, any other value the nodes of a LinkedNodeMap.
 */
public final class MapCollectionView extends AbstractSet {
    /**
     * Fixed at construction. The backing must match it, a MapNode for 0 and 1 and a LinkedNodeMap
     * otherwise, or the casts throw ClassCastException.
     */
    public final int kind;
    public final Map backing;

    public MapCollectionView(int kind, Map backing) {
        this.kind = kind;
        this.backing = backing;
    }

    @Override
    public void clear() {
        // Both MapNode kinds clear the whole node, because the key and entry views share it.
        switch (kind) {
            case 1:
                ((MapNode) this.backing).clear();
                return;
            case 0:
                ((MapNode) this.backing).clear();
                return;
            // AbstractCollection.clear removes the elements one by one through the iterator.
            default:
                super.clear();
                return;
        }
    }

    @Override
    public boolean contains(Object element) {
        switch (kind) {
            case 1:
                return ((MapNode) this.backing).containsKey(element);
            case 0: {
                MapNode node = (MapNode) this.backing;
                Map map = node.backingMap();
                if (map != null) {
                    return map.entrySet().contains(element);
                }
                // Without a backing map, an entry counts as present only when its key is found and
                // the stored value at that index equals the entry's value; other objects are never
                // contained.
                if (element instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) element;
                    int index = node.indexOf(entry.getKey());
                    if (index != -1 && ValueUtils.equal(node.valueArray()[index], entry.getValue())) {
                        return true;
                    }
                }
                return false;
            }
            default:
                return super.contains(element);
        }
    }

    @Override
    public final Iterator iterator() {
        switch (kind) {
            case 1: {
                MapNode node = (MapNode) this.backing;
                Map map = node.backingMap();
                if (map != null) {
                    return map.keySet().iterator();
                }
                // Keys use iterator mode 0 and entries use mode 1, the reverse of kind.
                return new MapNodeIterator(node, 0);
            }
            case 0: {
                MapNode node = (MapNode) this.backing;
                Map map = node.backingMap();
                if (map != null) {
                    return map.entrySet().iterator();
                }
                return new MapNodeIterator(node, 1);
            }
            default:
                return new LinkedNodeIterator((LinkedNodeMap) this.backing);
        }
    }

    @Override
    public boolean remove(Object element) {
        switch (kind) {
            case 1: {
                MapNode node = (MapNode) this.backing;
                Map map = node.backingMap();
                if (map != null) {
                    return map.keySet().remove(element);
                }
                // Reports a removal whenever findEntry returns anything other than MapNode.ABSENT.
                return node.findEntry(element) != MapNode.ABSENT;
            }
            case 0: {
                MapNode node = (MapNode) this.backing;
                Map map = node.backingMap();
                if (map != null) {
                    return map.entrySet().remove(element);
                }
                if (!(element instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) element;
                if (node.isFull()) {
                    return false;
                }
                int mask = node.mask();
                Object key = entry.getKey();
                Object value = entry.getValue();
                Object seed = node.hashSeed;
                Objects.requireNonNull(seed);
                // The search matches key and value together, so an entry whose key exists with a
                // different value is left in place and -1 comes back.
                int index = CommonUtils.findIndex(
                        key,
                        value,
                        mask,
                        seed,
                        node.keyArray(),
                        node.linkArray(),
                        node.valueArray());
                if (index == -1) {
                    return false;
                }
                // After removeAt, the view itself lowers size by one and raises modCount by 32.
                node.removeAt(index, mask);
                node.size--;
                node.modCount += 32;
                return true;
            }
            // AbstractCollection.remove finds the element by iterating and removes it through the
            // iterator's remove.
            default:
                return super.remove(element);
        }
    }

    @Override
    public final int size() {
        switch (kind) {
            case 1:
                return ((MapNode) this.backing).size();
            case 0:
                return ((MapNode) this.backing).size();
            default:
                return ((LinkedNodeMap) this.backing).size;
        }
    }
}
