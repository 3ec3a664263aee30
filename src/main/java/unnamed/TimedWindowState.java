/*
 * Immutable snapshot of a media period with start, end, position and duration in microseconds,
 * plus four flags. The constructor enforces rules between the flags. The with methods return this
 * when nothing changes and otherwise return a copy that differs only in the given values.
 */
package unnamed;

import java.util.Objects;

public final class TimedWindowState {
    public final MediaPeriodId format;
    public final long startUs;
    public final long endUs;
    public final long positionUs;
    public final long durationUs;
    public final boolean isPlaceholder;
    public final boolean isLive;
    public final boolean hasNextWindow;
    public final boolean isLastWindow;

    public TimedWindowState(MediaPeriodId mediaPeriodId, long j, long j2, long j3, long j4, boolean z, boolean z2, boolean z3, boolean z4) {
        // isLastWindow and hasNextWindow each require isLive, and isPlaceholder excludes the other
        // three; for example, placeholder true with isLive true fails.
        AppUtils.checkState(!z4 || z2);
        AppUtils.checkState(!z3 || z2);
        AppUtils.checkState((z && (z2 || z3 || z4)) ? false : true);
        this.format = mediaPeriodId;
        this.startUs = j;
        this.endUs = j2;
        this.positionUs = j3;
        this.durationUs = j4;
        this.isPlaceholder = z;
        this.isLive = z2;
        this.hasNextWindow = z3;
        this.isLastWindow = z4;
    }

    public final TimedWindowState withPositionUs(long j) {
        // Returning this when unchanged skips an allocation; a new copy passes through the
        // constructor checks again with the same flags.
        if (j == this.positionUs) {
            return this;
        }
        return new TimedWindowState(this.format, this.startUs, this.endUs, j, this.durationUs, this.isPlaceholder, this.isLive, this.hasNextWindow, this.isLastWindow);
    }

    public final TimedWindowState withStartEndUs(long j, long j2) {
        if (j == this.startUs && j2 == this.endUs) {
            return this;
        }
        return new TimedWindowState(this.format, j, j2, this.positionUs, this.durationUs, this.isPlaceholder, this.isLive, this.hasNextWindow, this.isLastWindow);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TimedWindowState timedWindowState = (TimedWindowState) obj;
        return this.startUs == timedWindowState.startUs && this.positionUs == timedWindowState.positionUs && this.durationUs == timedWindowState.durationUs && this.isPlaceholder == timedWindowState.isPlaceholder && this.isLive == timedWindowState.isLive && this.hasNextWindow == timedWindowState.hasNextWindow && this.isLastWindow == timedWindowState.isLastWindow && Objects.equals(this.format, timedWindowState.format);
    }

    @Override
    public final int hashCode() {
        // Standard hash with multiplier 31, starting from 17 (17 * 31 = 527); each long is cast to
        // int, keeping only its low 32 bits, so values that differ only above bit 31 hash alike.
        return ((((((((((((((this.format.hashCode() + 527) * 31) + ((int) this.startUs)) * 31) + ((int) this.positionUs)) * 31) + ((int) this.durationUs)) * 31) + (this.isPlaceholder ? 1 : 0)) * 31) + (this.isLive ? 1 : 0)) * 31) + (this.hasNextWindow ? 1 : 0)) * 31) + (this.isLastWindow ? 1 : 0);
    }
}
