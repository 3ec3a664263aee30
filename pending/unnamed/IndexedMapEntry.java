/*
 * A Map.Entry view of one key in a MapNode that reads and writes through to the node. When the
 * node has a backing Map, every access goes to that map. Otherwise the entry keeps a cached slot
 * index into the node's key and value arrays and checks that index before each use.
 */
package unnamed;

import java.util.Map;

public final class IndexedMapEntry extends MapEntryBase {
    public final Object key;
    public final MapNode owner;
    public int index;

    public IndexedMapEntry(MapNode owner, int initialIndex) {
        super(0);
        this.owner = owner;
        Object sentinel = MapNode.SENTINEL;
        // The key is captured once, so the entry follows its key rather than its slot when the
        // node shifts entries around.
        this.key = owner.keys()[initialIndex];
        this.index = initialIndex;
    }

    // Re-resolves the slot when the cached index no longer points at this key
    public final void updateIndex() {
        int idx = this.index;
        // Falls back to a lookup when the cached slot is -1, is past the current size, or now
        // holds a different key; -1 afterwards means the key is gone.
        if (idx == -1 || idx >= this.owner.size() || !ParcelWriter.equal(this.key, this.owner.keys()[this.index])) {
            Object sentinel = MapNode.SENTINEL;
            idx = this.owner.indexOf(this.key);
        }
        this.index = idx;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        MapNode owner = this.owner;
        Map map = owner.backingMap();
        // A backing map takes precedence, and the arrays and cached index are not used at all.
        if (map != null) {
            return map.get(this.key);
        }
        this.updateIndex();
        int idx = this.index;
        if (idx == -1) {
            return null;
        }
        return owner.valueArray()[idx];
    }

    @Override
    public final Object setValue(Object value) {
        MapNode owner = this.owner;
        Map map = owner.backingMap();
        if (map != null) {
            return map.put(this.key, value);
        }
        this.updateIndex();
        int idx = this.index;
        if (idx == -1) {
            // If the key has been removed, setValue puts it back in the node and reports null as
            // the old value.
            owner.put(this.key, value);
            return null;
        }
        Object oldValue = owner.valueArray()[idx];
        owner.valueArray()[this.index] = value;
        return oldValue;
    }
}
