/*
 * Holds three independent boolean locks for vehicle family, protocol family and adapter. Equality,
 * hashing and toString are all built only from these three flags.
 */
package unnamed;

public final class AutoDetectLocks {
    public final boolean vehicleFamily;
    public final boolean protocolFamily;
    public final boolean adapter;

    public AutoDetectLocks(boolean z, boolean z2, boolean z3) {
        this.vehicleFamily = z;
        this.protocolFamily = z2;
        this.adapter = z3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof AutoDetectLocks) {
            AutoDetectLocks autoDetectLocks = (AutoDetectLocks) obj;
            return this.vehicleFamily == autoDetectLocks.vehicleFamily && this.protocolFamily == autoDetectLocks.protocolFamily && this.adapter == autoDetectLocks.adapter;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The vehicleFamily hash is multiplied by 31 and combined with protocolFamily by the
        // helper, and the adapter hash is added last. Because only the three flags feed it, equal
        // objects always hash the same.
        return Boolean.hashCode(this.adapter) + CompatUtil.hashCombineBoolean(Boolean.hashCode(this.vehicleFamily) * 31, 31, this.protocolFamily);
    }

    @Override
    public final String toString() {
        // Produces text of the form AutoDetectLocks(vehicleFamily=…, protocolFamily=…, adapter=…).
        // The helper receives the adapter flag and the closing parenthesis to append.
        return StringBuilderUtil.appendLast(new StringBuilder("AutoDetectLocks(vehicleFamily=").append(this.vehicleFamily)
                .append(", protocolFamily=").append(this.protocolFamily).append(", adapter="), this.adapter, ")");
    }
}
