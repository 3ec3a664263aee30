/*
 * Read-only map entry that also carries left and right links to other PairNode objects. equals and
 * hashCode use both the key and the value, setValue always throws, and toString prints key=value.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

public final class PairNode implements Map.Entry {
    public final Object key;
    public final EntryValue value;

    public PairNode left;
    public PairNode right;

    /**
     * Callers must pass a non-null key and value, because hashCode calls hashCode on both and
     * equals calls equals on the key.
     */
    public PairNode(EntryKey key, EntryValue value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;
        // Only another PairNode can be equal, not some other Map.Entry implementation.
        if (!(other instanceof PairNode)) return false;

        PairNode that = (PairNode) other;
        // Keys and values both compare with equals, so entries holding equal but
        // distinct value objects are equal.
        return this.key.equals(that.key) && Objects.equals(this.value, that.value);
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
        // XORs the key and value hashes, the combination Map.Entry specifies.
        return key.hashCode() ^ value.hashCode();
    }

    @Override
    public final Object setValue(Object newValue) {
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public final String toString() {
        return key + "=" + value;
    }
}
