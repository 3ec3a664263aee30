/*
 * Read-only map entry compared and hashed by key and value; setValue always throws
 * UnsupportedOperationException.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class MapEntryImpl implements Map.Entry, KotlinIteratorMarker {
    public final Object key;
    public final EntryValue value;
    public MapEntryImpl next;
    public MapEntryImpl prev;
    public boolean removed;

    public MapEntryImpl(EntryKey entryKey, EntryValue entryValue) {
        key = entryKey;
        value = entryValue;
    }

    @Override
    public final boolean equals(Object obj) {
        // Starts true so the same instance is equal without any field checks.
        boolean z = true;
        if (this != obj) {
            if (!(obj instanceof MapEntryImpl)) {
                return false;
            }
            MapEntryImpl snapshot = (MapEntryImpl) obj;
            // Keys and values are compared with equals. Only another MapEntryImpl can be equal.
            if (!Intrinsics.areEqual(key, snapshot.key) || !Intrinsics.areEqual(value, snapshot.value)) {
                z = false;
            }
        }
        return z;
    }

    @Override
    public final Object getKey() {
        return key;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final int hashCode() {
        // The key may be null and then counts as 0, but value is dereferenced directly, so it must
        // be non-null; e.g. key hash 2 and value hash 5 give 2*31+5 = 67.
        Object obj = key;
        int i = 0;
        if (obj != null) {
            i = obj.hashCode();
        }
        return value.hashCode() + (i * 31);
    }

    @Override
    public final Object setValue(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final String toString() {
        return "Entry(key=" + key + ", value=" + value + ")";
    }
}
