/*
 * Pairs an optional numeric value with a required ThresholdSource. Equality compares the values
 * null-safely and the provenance by identity, and the hash combines both, counting a null value as
 * 0.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ThresholdValue {
    public final Double value;
    public final ThresholdSource provenance;

    public ThresholdValue(Double d, ThresholdSource provenance) {
        // A null provenance throws here, while a null value is allowed.
        provenance.getClass();
        this.value = d;
        this.provenance = provenance;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ThresholdValue)) {
            return false;
        }
        ThresholdValue thresholdValue = (ThresholdValue) obj;
        if (!Intrinsics.areEqual(this.value, thresholdValue.value)) {
            return false;
        }
        return this.provenance == thresholdValue.provenance;
    }

    public final int hashCode() {
        Double d = this.value;
        return this.provenance.hashCode() + ((d == null ? 0 : d.hashCode()) * 31);
    }

    public final String toString() {
        return "ThresholdValue(value=" + this.value + ", provenance=" + this.provenance + ")";
    }
}
