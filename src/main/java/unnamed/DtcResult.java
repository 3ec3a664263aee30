/*
 * Pairs a stored and a pending list with value semantics: equals compares both lists through
 * Objects.equals, so two results match when their lists are equal under the List contract.
 */
package unnamed;

import java.util.List;

public final class DtcResult {
    public final List stored;
    public final List pending;

    public DtcResult(List stored, List pending) {
        this.stored = stored;
        this.pending = pending;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DtcResult)) {
            return false;
        }
        DtcResult that = (DtcResult) other;
        if (!java.util.Objects.equals(this.stored, that.stored)) {
            return false;
        }
        return java.util.Objects.equals(this.pending, that.pending);
    }

    @Override
    public final int hashCode() {
        // Computes 31 * stored hash + pending hash from the same two fields that equals compares,
        // so equal results hash alike.
        return this.pending.hashCode() + (this.stored.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "DtcResult(stored=" + this.stored + ", pending=" + this.pending + ")";
    }
}
