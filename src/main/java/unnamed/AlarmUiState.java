/*
 * Immutable snapshot of alarm state with value equality: two states are equal only when both
 * lists, the severity and announceSeq all match.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Alarm state for the UI: active and latched alarms, the worst active
 * severity and an announcement sequence number.
 */
public final class AlarmUiState {
    public final List active;

    public final List latched;

    public final AlarmSeverity worstActiveSeverity;

    /**
     * Part of equality, so two states that differ only in announceSeq are unequal.
     */
    public final int announceSeq;

    public AlarmUiState(List active, List latched, AlarmSeverity worstActiveSeverity,
            int announceSeq) {
        this.active = active;
        this.latched = latched;
        this.worstActiveSeverity = worstActiveSeverity;
        this.announceSeq = announceSeq;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AlarmUiState)) return false;
        AlarmUiState that = (AlarmUiState) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals.
        if (!Intrinsics.areEqual(this.active, that.active)) return false;
        if (!Intrinsics.areEqual(this.latched, that.latched)) return false;
        if (this.worstActiveSeverity != that.worstActiveSeverity) return false;
        return this.announceSeq == that.announceSeq;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in the usual multiply-by-31 pattern through PaintFactory.mixHash; a
        // null severity contributes 0.
        int result = PaintFactory.mixHash(active.hashCode() * 31, 31, latched);
        AlarmSeverity severity = this.worstActiveSeverity;
        int withSeverity = (result + (severity == null ? 0 : severity.hashCode())) * 31;
        return Integer.hashCode(announceSeq) + withSeverity;
    }

    @Override
    public final String toString() {
        return "AlarmUiState(active=" + active + ", latched=" + latched + ", worstActiveSeverity=" + worstActiveSeverity + ", announceSeq=" + announceSeq + ")";
    }
}
