/*
 * Immutable value holding stored and pending lists plus an unsupported flag, with equals, hashCode
 * and toString built from all three.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class DtcReadResult {
    public final List stored;

    public final List pending;

    public final boolean unsupported;

    public DtcReadResult(List stored, List pending, boolean unsupported) {
        // Both lists must be non-null: getClass throws NullPointerException before any field is
        // set.
        stored.getClass();
        pending.getClass();
        this.stored = stored;
        this.pending = pending;
        this.unsupported = unsupported;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DtcReadResult)) {
            return false;
        }
        DtcReadResult other = (DtcReadResult) obj;
        // Lists compare by List.equals, so two results whose lists hold equal elements in the same
        // order are equal even when the list objects differ.
        return Intrinsics.areEqual(this.stored, other.stored) && Intrinsics.areEqual(this.pending, other.pending) && this.unsupported == other.unsupported;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.unsupported) + PaintFactory.hashStep(this.stored.hashCode() * 31, 31, this.pending);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DtcReadResult(stored=");
        sb.append(this.stored);
        sb.append(", pending=");
        sb.append(this.pending);
        sb.append(", unsupported=");
        return PaintFactory.appendTail(sb, this.unsupported, ")");
    }
}
