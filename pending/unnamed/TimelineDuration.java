/*
 * Passes parameters to the ForwardingSeekMap constructor and overrides nextTick to return
 * source.durationUs, reading it on each call so later changes to that field show through.
 */
package unnamed;

import androidx.media3.exoplayer.source.ProgressiveMediaPeriod;

public final class TimelineDuration extends ForwardingSeekMap {
    public final ProgressiveMediaPeriod source;

    public TimelineDuration(ProgressiveMediaPeriod sourceTimeline, TimedSource parameters) {
        super(parameters);
        this.source = sourceTimeline;
    }

    @Override
    public final long nextTick() {
        return this.source.durationUs;
    }
}
