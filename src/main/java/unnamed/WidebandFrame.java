/*
 * Immutable wideband reading: optional AFR and lambda, a parse status, a channel, a timestamp and
 * a note. validateAt builds a checked copy through copy, keeping readings only for fresh NORMAL
 * frames and marking old ones STALE. equals, hashCode and toString cover all six fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class WidebandFrame {

    public final Double afr;

    public final Double lambda;

    public final ParseStatus status;

    public final int channel;

    public final long timestampMillis;

    public final String rawNote;

    public WidebandFrame(Double afr, Double lambda, ParseStatus status, int channel, long timestampMillis, String rawNote) {
        this.afr = afr;
        this.lambda = lambda;
        this.status = status;
        this.channel = channel;
        this.timestampMillis = timestampMillis;
        this.rawNote = rawNote;
    }

    /**
     * The timestamp is the current wall clock time. Mask bit 16 forces channel 0 and bit 64 forces
     * a null note, so mask 80 does both.
     */
    public WidebandFrame(Double afr, Double lambda, ParseStatus status, int channel, String rawNote, int mask) {
        this(afr, lambda, status, (mask & 16) != 0 ? 0 : channel, System.currentTimeMillis(), (mask & 64) != 0 ? null : rawNote);
    }

    /**
     * Mask bits 1, 2 and 8 keep the frame's afr, lambda and status instead of the arguments.
     * Channel, timestamp and note always come from frame. The chosen status must not be null, or
     * getClass throws.
     */
    public static WidebandFrame copy(WidebandFrame frame, Double afr, Double lambda, ParseStatus status, int mask) {
        ParseStatus newStatus = (mask & 8) != 0 ? frame.status : status;
        newStatus.getClass();
        return new WidebandFrame(
            (mask & 1) != 0 ? frame.afr : afr,
            (mask & 2) != 0 ? frame.lambda : lambda,
            newStatus,
            frame.channel,
            frame.timestampMillis,
            frame.rawNote
        );
    }

    // Validates values at a specific running time
    public final WidebandFrame validateAt(long currentTimeMillis) {
        long timestamp = this.timestampMillis;
        // Fresh means a positive timestamp that is 0 to 3000 ms old. With timestamp 10000, now
        // 13000 is fresh, 13001 is stale and 9999 is stale because the age is negative.
        boolean isFresh = timestamp > 0 && 0 <= currentTimeMillis - timestamp && currentTimeMillis - timestamp < 3001;

        ParseStatus newStatus = this.status;
        // A fresh frame that is not NORMAL keeps its status but loses both readings.
        boolean effectiveReliability = isFresh && newStatus == ParseStatus.NORMAL;

        Double newAfr = null;
        if (this.afr != null) {
            double v = this.afr;
            // abs(v) <= MAX_VALUE rejects infinities, and v > 0 rejects NaN, zero and negatives,
            // so only finite positive readings survive.
            if (effectiveReliability && Math.abs(v) <= Double.MAX_VALUE && v > 0.0) {
                newAfr = this.afr;
            }
        }

        Double newLambda = null;
        if (this.lambda != null) {
            double v = this.lambda;
            if (effectiveReliability && Math.abs(v) <= Double.MAX_VALUE && v > 0.0) {
                newLambda = this.lambda;
            }
        }

        // 116 is 64+32+16+4, which leaves bits 1, 2 and 8 clear. copy therefore uses the afr,
        // lambda and status computed here.
        return copy(
            this,
            newAfr,
            newLambda,
            !isFresh ? ParseStatus.STALE : newStatus,
            116
        );
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof WidebandFrame)) return false;
        WidebandFrame other = (WidebandFrame) obj;
        return Intrinsics.areEqual(this.afr, other.afr) &&
            Intrinsics.areEqual(this.lambda, other.lambda) &&
            this.status == other.status &&
            this.channel == other.channel &&
            this.timestampMillis == other.timestampMillis &&
            Intrinsics.areEqual(this.rawNote, other.rawNote);
    }

    @Override
    public int hashCode() {
        // A null afr, lambda or note contributes 0. status must be non-null, because its hashCode
        // is called.
        int result = this.afr != null ? this.afr.hashCode() : 0;
        result = (31 * result) + (this.lambda != null ? this.lambda.hashCode() : 0);
        // voltage slot, always null
        result = 31 * result;
        result = (31 * result) + this.status.hashCode();
        result = (31 * result) + this.channel;
        result = (31 * result) + Long.hashCode(this.timestampMillis);
        result = (31 * result) + (this.rawNote != null ? this.rawNote.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "WidebandFrame(afr=" + afr +
            ", lambda=" + lambda +
            ", voltage=null" +
            ", status=" + status +
            ", channel=" + channel +
            ", timestampMillis=" + timestampMillis +
            ", rawNote=" + rawNote + ")";
    }
}
