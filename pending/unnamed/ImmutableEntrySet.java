/*
 * Exposes a compact immutable map's entries as an indexed list over its interleaved key/value
 * array, building a new immutable entry on each get.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Objects;

public final class ImmutableEntrySet extends ImmutableArrayList {
    public final CompactImmutableMap map;

    public ImmutableEntrySet(CompactImmutableMap compactImmutableMap) {
        this.map = compactImmutableMap;
    }

    @Override
    public final Object get(int i) {
        CompactImmutableMap compactImmutableMap = this.map;
        // Bounds are checked against entryCount, not the array length, so only the first
        // entryCount pairs are visible.
        AppUtils.checkElementIndex(i, compactImmutableMap.entryCount);
        // Keys and values alternate, so entry i's key sits at 2i and its value at 2i+1; for
        // example, i = 3 reads slots 6 and 7.
        Object key = compactImmutableMap.keysAndValues[i * 2];
        Objects.requireNonNull(key);
        Object obj = compactImmutableMap.keysAndValues[(i * 2) + 1];
        Objects.requireNonNull(obj);
        return new AbstractMap.SimpleImmutableEntry(key, obj);
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final int size() {
        return this.map.entryCount;
    }
}
