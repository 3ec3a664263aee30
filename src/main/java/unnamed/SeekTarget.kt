package unnamed

/**
 * Freshness tracker for the trigger channels (RPM, throttle) of the pull recorder, with the
 * running-engine latch that the recorder sets and clears under this object's lock.
 */
class SeekTarget {
    /** Set once RPM reaches the running threshold, cleared when it drops to idle-off or goes stale. */
    @Volatile
    var engineRunning: Boolean = false

    /**
     * The value of [paramId] in [snapshot] if the channel was sampled within [MAX_AGE_MS] of [now]
     * and is finite; null otherwise, or when the id is null.
     */
    fun freshValue(snapshot: TelemetrySnapshot, paramId: String?, now: Long): Double? {
        if (paramId == null) return null
        val value = snapshot.getValue(paramId) ?: return null
        if (value.isNaN() || value.isInfinite()) return null
        val sampledAt = snapshot.getSampleTimestamp(paramId) ?: snapshot.timestampMillis
        return if (now - sampledAt <= MAX_AGE_MS) value else null
    }

    companion object {
        /** A sample older than this no longer counts as current. */
        const val MAX_AGE_MS = 1_500L
    }
}
