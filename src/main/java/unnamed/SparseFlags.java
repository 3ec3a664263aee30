/*
 * Wrapper around a SparseBooleanArray that defers equals and hashCode to that array, so two
 * wrappers compare as their arrays do.
 */
package unnamed;

import android.util.SparseBooleanArray;

public final class SparseFlags {
    public final SparseBooleanArray flags;

    public SparseFlags(SparseBooleanArray flags) {
        this.flags = flags;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SparseFlags)) return false;
        SparseFlags other = (SparseFlags) o;
        return flags.equals(other.flags);
    }

    @Override
    public final int hashCode() {
        return flags.hashCode();
    }
}
