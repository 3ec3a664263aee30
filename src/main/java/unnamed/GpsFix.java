/*
 * Immutable value for one GPS fix: a millisecond timestamp, a required speed, and three optional
 * readings (altitude, accuracy, speed accuracy) that are null when absent. Equality, hashing and
 * the text form all cover the same five fields, so fixes with equal fields match as map or set
 * keys.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class GpsFix {
    public final long tMs;
    public final double speedMps;
    /**
     * Null means no reading; equals treats two nulls as equal and hashCode counts null as 0.
     */
    public final Double altitudeM;
    public final Double accuracyM;
    public final Double speedAccuracyMps;

    public GpsFix(long tMs, double speedMps, Double altitudeM, Double accuracyM, Double speedAccuracyMps) {
        this.tMs = tMs;
        this.speedMps = speedMps;
        this.altitudeM = altitudeM;
        this.accuracyM = accuracyM;
        this.speedAccuracyMps = speedAccuracyMps;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GpsFix)) return false;
        GpsFix f = (GpsFix) o;
        // Double.compare makes NaN equal to NaN and tells 0.0 from -0.0, unlike ==; the boxed
        // fields use a null-safe equality check.
        return tMs == f.tMs
                && Double.compare(speedMps, f.speedMps) == 0
                && Intrinsics.areEqual(altitudeM, f.altitudeM)
                && Intrinsics.areEqual(accuracyM, f.accuracyM)
                && Intrinsics.areEqual(speedAccuracyMps, f.speedAccuracyMps);
    }

    @Override
    public final int hashCode() {
        int r = Long.hashCode(tMs) * 31;
        r = StringFormatter.hashDouble(speedMps, r, 31);
        // Each null optional adds 0 before the next multiply by 31; the last field is added
        // without a trailing multiply.
        r = (r + (altitudeM == null ? 0 : altitudeM.hashCode())) * 31;
        r = (r + (accuracyM == null ? 0 : accuracyM.hashCode())) * 31;
        r = r + (speedAccuracyMps == null ? 0 : speedAccuracyMps.hashCode());
        return r;
    }

    @Override
    public final String toString() {
        // The text starts with "Fix(" and prints null for absent readings.
        StringBuilder sb = new StringBuilder("Fix(tMs=");
        sb.append(tMs);
        sb.append(", speedMps=");
        sb.append(speedMps);
        sb.append(", altitudeM=");
        sb.append(altitudeM);
        sb.append(", accuracyM=");
        sb.append(accuracyM);
        sb.append(", speedAccuracyMps=");
        sb.append(speedAccuracyMps);
        sb.append(")");
        return sb.toString();
    }
}
