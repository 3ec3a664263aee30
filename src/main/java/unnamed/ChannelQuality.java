/*
 * Holds a channel's valid and missing sample counts and optional timing figures as an immutable
 * value with field-by-field equality, hashing and text. Each Float may be null, and equals,
 * hashCode and toString all treat null as a value of its own.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Data-quality metrics for one log channel. */
public final class ChannelQuality {
    public final int validSamples;

    public final int missingSamples;

    public final Float firstValidSec;

    public final Float lastValidSec;

    public final Float recordedValuesPerSecond;

    public final Float longestGapSec;

    public ChannelQuality(
            int validSamples,
            int missingSamples,
            Float firstValidSec,
            Float lastValidSec,
            Float recordedValuesPerSecond,
            Float longestGapSec
    ) {
        this.validSamples = validSamples;
        this.missingSamples = missingSamples;
        this.firstValidSec = firstValidSec;
        this.lastValidSec = lastValidSec;
        this.recordedValuesPerSecond = recordedValuesPerSecond;
        this.longestGapSec = longestGapSec;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ChannelQuality)) return false;
        ChannelQuality target = (ChannelQuality) other;
        if (validSamples != target.validSamples) return false;
        if (missingSamples != target.missingSamples) return false;
        // areEqual is null-safe: two nulls match, but null and a number do not.
        if (!Intrinsics.areEqual(firstValidSec, target.firstValidSec)) return false;
        if (!Intrinsics.areEqual(lastValidSec, target.lastValidSec)) return false;
        if (!Intrinsics.areEqual(recordedValuesPerSecond, target.recordedValuesPerSecond)) return false;
        return Intrinsics.areEqual(longestGapSec, target.longestGapSec);
    }

    @Override
    public int hashCode() {
        // Example: counts 10 and 2 with every Float null give 10, then 312, then 312 multiplied by
        // 31 four times, ending at 288138552.
        int h = Integer.hashCode(validSamples);
        h = h * 31 + missingSamples;
        h = h * 31 + (firstValidSec == null ? 0 : firstValidSec.hashCode());
        h = h * 31 + (lastValidSec == null ? 0 : lastValidSec.hashCode());
        h = h * 31 + (recordedValuesPerSecond == null ? 0 : recordedValuesPerSecond.hashCode());
        h = h * 31 + (longestGapSec == null ? 0 : longestGapSec.hashCode());
        return h;
    }

    @Override
    public String toString() {
        // The text is labelled LogChannelQuality. The two counts go in through buildWithInts, and
        // the Floats, null included, are appended after them.
        return StringFormatter.buildWithInts("LogChannelQuality(validSamples=", validSamples, ", missingSamples=", missingSamples, ", firstValidSec=")
                .append(firstValidSec)
                .append(", lastValidSec=").append(lastValidSec)
                .append(", recordedValuesPerSecond=").append(recordedValuesPerSecond)
                .append(", longestGapSec=").append(longestGapSec)
                .append(")").toString();
    }
}
