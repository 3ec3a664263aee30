/*
 * Holds the bounds for a live playback offset and speed, and resolves targetOffsetUs against those
 * bounds into currentOffsetUs. updateTargetOffset is the only method with logic. A change in the
 * resolved offset resets the four tracking fields that record the last offset, real offset,
 * playback position and adjustment start.
 */
package unnamed;

public final class PlaybackSpeedController {
    /**
     * Sentinel one above Long.MIN_VALUE; every offset and tracking field starts with it, and
     * comparisons against it mark a value as not set.
     */
    private static final long TIME_UNSET = -9223372036854775807L;

    public final long liveEndMs;
    public final long liveStartMs;
    public long targetOffsetUs = TIME_UNSET;
    public long minOffsetUs = TIME_UNSET;
    public long maxOffsetUs = TIME_UNSET;
    public long maxAllowedOffsetUs = TIME_UNSET;
    public float minSpeed = 0.97f;
    public float maxSpeed = 1.03f;
    public float currentSpeed = 1.00f;

    public long currentOffsetUs = TIME_UNSET;
    public long lastOffsetUs = TIME_UNSET;
    public long lastRealOffsetUs = TIME_UNSET;
    public long lastPlaybackUs = TIME_UNSET;
    public long adjustStartUs = TIME_UNSET;

    public PlaybackSpeedController(long liveStartMs, long liveEndMs) {
        this.liveStartMs = liveStartMs;
        this.liveEndMs = liveEndMs;
    }

    public final void updateTargetOffset() {
        // Stays TIME_UNSET when no target is set, so currentOffsetUs can be cleared back to unset.
        long offsetUs = TIME_UNSET;
        long resolvedOffset = targetOffsetUs;
        if (resolvedOffset != TIME_UNSET) {
            long minOffset = minOffsetUs;
            // A set minOffsetUs is used as is; otherwise the target is clamped between the other two bounds.
            if (minOffset == TIME_UNSET) {
                long maxOffset = maxOffsetUs;
                // maxOffsetUs acts as a lower bound here, e.g. target 2000 with maxOffsetUs 5000
                // resolves to 5000 before the maxAllowedOffsetUs cap is applied.
                if (maxOffset != TIME_UNSET && resolvedOffset < maxOffset) {
                    resolvedOffset = maxOffset;
                }
                long maxAllowed = maxAllowedOffsetUs;
                if (maxAllowed != TIME_UNSET && resolvedOffset > maxAllowed) {
                    resolvedOffset = maxAllowed;
                }
                offsetUs = resolvedOffset;
            } else {
                offsetUs = minOffset;
            }
        }

        // Nothing is reset when the resolved offset is unchanged, so calling this repeatedly with
        // the same inputs keeps the tracking state.
        if (currentOffsetUs != offsetUs) {
            currentOffsetUs = offsetUs;
            lastOffsetUs = offsetUs;
            lastRealOffsetUs = TIME_UNSET;
            lastPlaybackUs = TIME_UNSET;
            adjustStartUs = TIME_UNSET;
        }
    }
}
