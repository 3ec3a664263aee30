/*
 * Immutable value holding current speed and rpm as numbers with display strings, nullable
 * benchmark times and trap speed, peak power with its measurement method, a dyno sweep and three
 * flags. copyWith derives a changed copy from an existing state. equals, hashCode and toString
 * cover all fifteen fields in constructor order, so two states with the same values compare equal.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PerformanceState {
    public final double speedKmh;
    /**
     * speedDisplay, speedUnitLabel and rpmDisplay must not be null, because hashCode and equals
     * call methods on them directly.
     */
    public final String speedDisplay;
    public final String speedUnitLabel;
    public final double rpm;
    public final String rpmDisplay;
    /**
     * The benchmark Doubles, peakHp, peakMethod and dyno may be null; equality treats two nulls as
     * equal, and hashing adds 0 for each null.
     */
    public final Double zeroToSixtyTimeSec;
    public final Double quarterMileTimeSec;
    public final Double quarterTrapSpeedKmh;
    public final Double sixtyToOneThirtyTimeSec;
    public final Double peakHp;
    /**
     * Compared by reference in equals, not with equals().
     */
    public final Measurement peakMethod;
    public final SweepResult dyno;
    public final boolean isRecordingPull;
    public final boolean timersEnabled;
    public final boolean metricBenchmarks;

    /**
     * Stores the arguments as given, with no checks; a null passed for a String field fails only
     * later, in hashCode or equals.
     */
    public PerformanceState(double speedKmh, String speedDisplay, String speedUnitLabel, double rpm, String rpmDisplay, Double zeroToSixtyTimeSec, Double quarterMileTimeSec, Double quarterTrapSpeedKmh, Double sixtyToOneThirtyTimeSec, Double peakHp, Measurement peakMethod, SweepResult dyno, boolean isRecordingPull, boolean timersEnabled, boolean metricBenchmarks) {
        this.speedKmh = speedKmh;
        this.speedDisplay = speedDisplay;
        this.speedUnitLabel = speedUnitLabel;
        this.rpm = rpm;
        this.rpmDisplay = rpmDisplay;
        this.zeroToSixtyTimeSec = zeroToSixtyTimeSec;
        this.quarterMileTimeSec = quarterMileTimeSec;
        this.quarterTrapSpeedKmh = quarterTrapSpeedKmh;
        this.sixtyToOneThirtyTimeSec = sixtyToOneThirtyTimeSec;
        this.peakHp = peakHp;
        this.peakMethod = peakMethod;
        this.dyno = dyno;
        this.isRecordingPull = isRecordingPull;
        this.timersEnabled = timersEnabled;
        this.metricBenchmarks = metricBenchmarks;
    }

    // Each set bit in mask keeps the matching field of state instead of the passed value.
    public static PerformanceState copyWith(PerformanceState state, double speedKmh, String speedDisplay, String speedUnitLabel, double rpm, String rpmDisplay, Double zeroToSixtyTimeSec, Double quarterMileTimeSec, Double quarterTrapSpeedKmh, Double sixtyToOneThirtyTimeSec, Double peakHp, Measurement peakMethod, SweepResult dyno, boolean isRecordingPull, boolean timersEnabled, boolean metricBenchmarks, int mask) {
        // Bit i of mask stands for the i-th constructor parameter, from 1 for speedKmh to 16384
        // for metricBenchmarks. For example, mask 9 (1 + 8) keeps speedKmh and rpm from state and
        // takes the other thirteen values from the arguments; mask 32767 copies state unchanged,
        // and mask 0 ignores state entirely.
        if ((mask & 1) != 0) {
            speedKmh = state.speedKmh;
        }

        if ((mask & 2) != 0) {
            speedDisplay = state.speedDisplay;
        }

        if ((mask & 4) != 0) {
            speedUnitLabel = state.speedUnitLabel;
        }

        if ((mask & 8) != 0) {
            rpm = state.rpm;
        }

        if ((mask & 16) != 0) {
            rpmDisplay = state.rpmDisplay;
        }

        if ((mask & 32) != 0) {
            zeroToSixtyTimeSec = state.zeroToSixtyTimeSec;
        }

        if ((mask & 64) != 0) {
            quarterMileTimeSec = state.quarterMileTimeSec;
        }

        if ((mask & 128) != 0) {
            quarterTrapSpeedKmh = state.quarterTrapSpeedKmh;
        }

        if ((mask & 256) != 0) {
            sixtyToOneThirtyTimeSec = state.sixtyToOneThirtyTimeSec;
        }

        if ((mask & 512) != 0) {
            peakHp = state.peakHp;
        }

        if ((mask & 1024) != 0) {
            peakMethod = state.peakMethod;
        }

        if ((mask & 2048) != 0) {
            dyno = state.dyno;
        }

        if ((mask & 4096) != 0) {
            isRecordingPull = state.isRecordingPull;
        }

        if ((mask & 8192) != 0) {
            timersEnabled = state.timersEnabled;
        }

        if ((mask & 16384) != 0) {
            metricBenchmarks = state.metricBenchmarks;
        }

        // Always a new instance; state itself is left as it was, since every field is final.
        return new PerformanceState(speedKmh, speedDisplay, speedUnitLabel, rpm, rpmDisplay, zeroToSixtyTimeSec, quarterMileTimeSec, quarterTrapSpeedKmh, sixtyToOneThirtyTimeSec, peakHp, peakMethod, dyno, isRecordingPull, timersEnabled, metricBenchmarks);
    }

    @Override
    public final String toString() {
        // Lists every field in constructor order, with null fields printed as null, e.g.
        // peakHp=null.
        return "PerformanceState(speedKmh=" + this.speedKmh + ", speedDisplay=" + this.speedDisplay + ", speedUnitLabel=" + this.speedUnitLabel + ", rpm=" + this.rpm + ", rpmDisplay=" + this.rpmDisplay + ", zeroToSixtyTimeSec=" + this.zeroToSixtyTimeSec + ", quarterMileTimeSec=" + this.quarterMileTimeSec + ", quarterTrapSpeedKmh=" + this.quarterTrapSpeedKmh + ", sixtyToOneThirtyTimeSec=" + this.sixtyToOneThirtyTimeSec + ", peakHp=" + this.peakHp + ", peakMethod=" + this.peakMethod + ", dyno=" + this.dyno + ", isRecordingPull=" + this.isRecordingPull + ", timersEnabled=" + this.timersEnabled + ", metricBenchmarks=" + this.metricBenchmarks + ")";
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier fold over the fields in declaration order. States that are equal under
        // equals get equal hashes, because Double.hashCode and Double.compare agree on NaN and on
        // signed zero.
        int result = Double.hashCode(this.speedKmh);
        result = ((((result * 31 + this.speedDisplay.hashCode()) * 31 + this.speedUnitLabel.hashCode()) * 31 + Double.hashCode(this.rpm)) * 31 + this.rpmDisplay.hashCode()) * 31 + (this.zeroToSixtyTimeSec == null ? 0 : this.zeroToSixtyTimeSec.hashCode());
        result = result * 31 + (this.quarterMileTimeSec == null ? 0 : this.quarterMileTimeSec.hashCode());
        result = result * 31 + (this.quarterTrapSpeedKmh == null ? 0 : this.quarterTrapSpeedKmh.hashCode());
        result = result * 31 + (this.sixtyToOneThirtyTimeSec == null ? 0 : this.sixtyToOneThirtyTimeSec.hashCode());
        result = result * 31 + (this.peakHp == null ? 0 : this.peakHp.hashCode());
        result = result * 31 + (this.peakMethod == null ? 0 : this.peakMethod.hashCode());
        result = result * 31 + (this.dyno == null ? 0 : this.dyno.hashCode());
        result = (result * 31 + Boolean.hashCode(this.isRecordingPull)) * 31 + Boolean.hashCode(this.timersEnabled);
        return result * 31 + Boolean.hashCode(this.metricBenchmarks);
    }

    @Override
    public final boolean equals(Object obj) {
        // Checks the fields in declaration order and stops at the first difference; any other
        // type, including null, gives false.
        if (this == obj) {
            return true;
        } else if (!(obj instanceof PerformanceState)) {
            return false;
        } else {
            PerformanceState other = (PerformanceState)obj;
            // Double.compare rather than ==, so NaN equals NaN and 0.0 differs from -0.0, matching
            // hashCode.
            if (Double.compare(this.speedKmh, other.speedKmh) != 0) {
                return false;
            } else if (!this.speedDisplay.equals(other.speedDisplay)) {
                return false;
            } else if (!this.speedUnitLabel.equals(other.speedUnitLabel)) {
                return false;
            } else if (Double.compare(this.rpm, other.rpm) != 0) {
                return false;
            } else if (!this.rpmDisplay.equals(other.rpmDisplay)) {
                return false;
            } else if (!Intrinsics.areEqual(this.zeroToSixtyTimeSec, other.zeroToSixtyTimeSec)) {
                return false;
            } else if (!Intrinsics.areEqual(this.quarterMileTimeSec, other.quarterMileTimeSec)) {
                return false;
            } else if (!Intrinsics.areEqual(this.quarterTrapSpeedKmh, other.quarterTrapSpeedKmh)) {
                return false;
            } else if (!Intrinsics.areEqual(this.sixtyToOneThirtyTimeSec, other.sixtyToOneThirtyTimeSec)) {
                return false;
            } else if (!Intrinsics.areEqual(this.peakHp, other.peakHp)) {
                return false;
            } else if (this.peakMethod != other.peakMethod) {
                return false;
            } else if (!Intrinsics.areEqual(this.dyno, other.dyno)) {
                return false;
            } else if (this.isRecordingPull != other.isRecordingPull) {
                return false;
            } else if (this.timersEnabled != other.timersEnabled) {
                return false;
            } else {
                return this.metricBenchmarks == other.metricBenchmarks;
            }
        }
    }
}
