/*
 * Holds one GPS cross-check result: a nullable agreement percentage and slope percentage, a sample
 * count and a verdict. equals, hashCode and toString cover all four fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class GpsCheck {
    /**
     * Stands for no result: no percentages, zero samples, UNVERIFIED.
     */
    public static final GpsCheck EMPTY = new GpsCheck(null, null, 0, VerificationStatus.UNVERIFIED);
    /** The same no-result instance under the name the run parser uses. */
    public static final GpsCheck DEFAULT = EMPTY;
    /**
     * Nullable; compared with Double.equals, which treats NaN as equal to NaN and 0.0 as different
     * from -0.0.
     */
    public final Double agreementPct;
    public final Double slopePct;
    public final int sampleCount;
    public final VerificationStatus verdict;

    public GpsCheck(Double agreementPct, Double slopePct, int sampleCount, VerificationStatus verdict) {
        this.agreementPct = agreementPct;
        this.slopePct = slopePct;
        this.sampleCount = sampleCount;
        this.verdict = verdict;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GpsCheck)) {
            return false;
        }
        GpsCheck check = (GpsCheck) other;
        if (!Intrinsics.areEqual(agreementPct, check.agreementPct)) {
            return false;
        }
        if (!Intrinsics.areEqual(slopePct, check.slopePct)) {
            return false;
        }
        if (sampleCount != check.sampleCount) {
            return false;
        }
        return verdict == check.verdict;
    }

    @Override
    public final int hashCode() {
        Double agreementPct = this.agreementPct;
        // Null percentages add 0 to the hash, so EMPTY and any other all-null check with the same
        // count and verdict hash alike.
        int i = (agreementPct == null ? 0 : agreementPct.hashCode()) * 31;
        Double slopePct = this.slopePct;
        int i1 = (i + (slopePct != null ? slopePct.hashCode() : 0)) * 31;
        int hash = Hashing.hashCombineInts(sampleCount, i1, 31);
        // verdict is dereferenced, so it must be non-null.
        return verdict.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "GpsCheck(agreementPct=" + agreementPct + ", slopePct=" + slopePct + ", sampleCount=" + sampleCount
                + ", verdict=" + verdict + ")";
    }
}
