/*
 * Holds the outcome of one sweep in immutable fields set by the constructor, with value-style
 * equals, hashCode and toString built over the ten constructor arguments. maxPoint scans the
 * points list, which must hold SpeedPoint objects, for the largest whp, and getPeak just returns
 * its answer. tireSizeKnown mirrors tireUnmatched and is left out of equality, hashing and the
 * string form.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class SweepResult {
    public final Measurement method;
    public final List points;
    public final Double correctionFactor;
    public final long sweepStartMs;
    public final long sweepEndMs;
    public final int sampleCount;
    public final CorrectionSource speedSource;
    public final Integer gear;
    public final Double speedScale;
    public final boolean tireUnmatched;
    /** With the ECU speed source, the flag says a tire size was set (no gear matched it); the PERF chips read it so. */
    public final boolean tireSizeKnown;

    public SweepResult(Measurement method, List points, Double correctionFactor, long sweepStartMs, long sweepEndMs, int sampleCount, CorrectionSource speedSource, Integer gear, Double speedScale, boolean tireUnmatched) {
        this.method = method;
        this.points = points;
        this.correctionFactor = correctionFactor;
        this.sweepStartMs = sweepStartMs;
        this.sweepEndMs = sweepEndMs;
        this.sampleCount = sampleCount;
        this.speedSource = speedSource;
        this.gear = gear;
        this.speedScale = speedScale;
        this.tireUnmatched = tireUnmatched;
        // Both flags take the same argument, so they always agree, and leaving tireSizeKnown out
        // of equals and hashCode loses nothing.
        this.tireSizeKnown = tireUnmatched;
    }

    /** The peak point of the curve (the PERF screen's name for maxPoint). */
    public final SpeedPoint getPeak() {
        return maxPoint();
    }

    // Returns the point with the largest value; the first one wins on ties.
    public final SpeedPoint maxPoint() {
        Iterator it = points.iterator();
        // An empty list goes to CollectionChecks.fail(); null comes back only if that call returns
        // normally.
        if (!it.hasNext()) {
            CollectionChecks.fail();
            return null;
        }
        Object maxItem = it.next();
        double maxValue = ((SpeedPoint) maxItem).whp;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object o = it.next();
            double v = ((SpeedPoint) o).whp;
            // Double.compare orders NaN above every number, so a NaN whp wins the scan, and it
            // ranks 0.0 above -0.0.
            if (Double.compare(maxValue, v) < 0) {
                maxValue = v;
                maxItem = o;
            }
        }
        return (SpeedPoint) maxItem;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SweepResult)) {
            return false;
        }
        SweepResult result = (SweepResult) other;
        // method and speedSource are compared by reference, while the nullable boxed fields go
        // through Intrinsics.areEqual, which accepts null on either side.
        if (!(this.method == result.method) || !this.points.equals(result.points) || !Intrinsics.areEqual(this.correctionFactor, result.correctionFactor) || this.sweepStartMs != result.sweepStartMs || this.sweepEndMs != result.sweepEndMs || this.sampleCount != result.sampleCount || !(this.speedSource == result.speedSource) || !Intrinsics.areEqual(this.gear, result.gear) || !Intrinsics.areEqual(this.speedScale, result.speedScale) || this.tireUnmatched != result.tireUnmatched) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // method.hashCode() has no null check, so hashCode needs a non-null method; each later
        // nullable field adds 0 when null, and every field is folded in by a multiply-by-31 chain,
        // so field order affects the result.
        int hash = PaintFactory.hashCombineList(this.method.hashCode() * 31, 31, this.points);
        Double correctionFactorVal = this.correctionFactor;
        hash = PaintFactory.hashCombineLong(PaintFactory.hashCombineLong((hash + (correctionFactorVal == null ? 0 : correctionFactorVal.hashCode())) * 31, 31, this.sweepStartMs), 31, this.sweepEndMs);
        hash = CompatUtil.hashCombineInts(this.sampleCount, hash, 31);
        CorrectionSource speedSourceVal = this.speedSource;
        hash = (hash + (speedSourceVal == null ? 0 : speedSourceVal.hashCode())) * 31;
        Integer gearVal = this.gear;
        hash = (hash + (gearVal == null ? 0 : gearVal.hashCode())) * 31;
        Double speedScaleVal = this.speedScale;
        hash = (hash + (speedScaleVal == null ? 0 : speedScaleVal.hashCode())) * 31;
        return Boolean.hashCode(this.tireUnmatched) + hash;
    }

    @Override
    public String toString() {
        // The text starts with "Result(" and lists the same ten fields that equals compares,
        // ending with tireUnmatched.
        StringBuilder builder = (new StringBuilder("Result(method=")).append(this.method).append(", points=").append(this.points).append(", correctionFactor=").append(this.correctionFactor).append(", sweepStartMs=").append(this.sweepStartMs).append(", sweepEndMs=").append(this.sweepEndMs).append(", sampleCount=").append(this.sampleCount).append(", speedSource=").append(this.speedSource).append(", gear=").append(this.gear).append(", speedScale=").append(this.speedScale).append(", tireUnmatched=");
        return PaintFactory.finish(builder, this.tireUnmatched, ")");
    }
}
