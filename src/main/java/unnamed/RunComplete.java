/*
 * Immutable run event carrying two nullable speeds, with equality, hashing and text built from
 * both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class RunComplete extends RunEvent {
    public final Double trapSpeedKmh;
    public final Double trapSpeedInstantKmh;

    public RunComplete(Double trapSpeedKmh, Double trapSpeedInstantKmh) {
        this.trapSpeedKmh = trapSpeedKmh;
        this.trapSpeedInstantKmh = trapSpeedInstantKmh;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RunComplete)) {
            return false;
        }
        RunComplete that = (RunComplete) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise uses Double.equals, so NaN
        // equals NaN and 0.0 differs from -0.0.
        if (!Intrinsics.areEqual(trapSpeedKmh, that.trapSpeedKmh)) {
            return false;
        }
        if (!Intrinsics.areEqual(trapSpeedInstantKmh, that.trapSpeedInstantKmh)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Double kmh = this.trapSpeedKmh;
        // Null fields hash as 0, so an instance with both speeds null hashes to 0; weighting the
        // first field by 31 keeps swapped values from colliding.
        int hash = (kmh == null ? 0 : kmh.hashCode()) * 31;
        Double instant = this.trapSpeedInstantKmh;
        return hash + (instant != null ? instant.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "RunComplete(trapSpeedKmh=" + trapSpeedKmh + ", trapSpeedInstantKmh=" + trapSpeedInstantKmh + ")";
    }
}
