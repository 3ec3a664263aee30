/*
 * Value record of a best result: label, time in seconds, run id and an optional trap speed, with
 * field-by-field equality, hashing and text form.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PersonalBest {
    public final String label;
    public final double seconds;
    public final String runId;
    public final Double trapSpeedKmh;

    public PersonalBest(String label, double seconds, String runId, Double trapSpeedKmh) {
        this.label = label;
        this.seconds = seconds;
        this.runId = runId;
        this.trapSpeedKmh = trapSpeedKmh;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PersonalBest) {
                PersonalBest personalBest = (PersonalBest) obj;
                // Seconds compare with Double.compare, so NaN equals NaN but 0.0 differs from
                // -0.0; this side's runId must be non-null for equals, while label and trap speed
                // may be null.
                if (Intrinsics.areEqual(this.label, personalBest.label) && Double.compare(this.seconds, personalBest.seconds) == 0 && this.runId.equals(personalBest.runId) && Intrinsics.areEqual(this.trapSpeedKmh, personalBest.trapSpeedKmh)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.label.hashCode();
        int hash = Hashing.hashCombineString(PaintFactory.mixDouble(this.seconds, hashCode * 31, 31), 31, this.runId);
        Double d = this.trapSpeedKmh;
        // A missing trap speed adds 0 to the combined hash.
        return hash + (d == null ? 0 : d.hashCode());
    }

    @Override
    public final String toString() {
        // The seconds field is printed under the shorter key sec.
        return "PersonalBest(label=" + this.label + ", sec=" + this.seconds + ", runId=" + this.runId + ", trapSpeedKmh=" + this.trapSpeedKmh + ')';
    }
}
