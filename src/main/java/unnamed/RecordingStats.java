/*
 * Immutable recording statistics: elapsed duration in nanoseconds, bytes recorded and audio stats,
 * compared by value.
 */
package unnamed;

public final class RecordingStats {
    public final AudioStatsInfo audioStats;
    public final long numBytesRecorded;
    public final long recordedDurationNanos;

    public RecordingStats(long j, long j2, AudioStatsInfo audioStatsInfo) {
        this.recordedDurationNanos = j;
        this.numBytesRecorded = j2;
        this.audioStats = audioStatsInfo;
    }

    /**
     * create is the checking path; the constructor checks nothing. Zero is accepted for both
     * values, and only negative ones fail checkArgument.
     */
    public static RecordingStats create(long j, long j2, AudioStatsInfo audioStatsInfo) {
        boolean z = true;
        CollectionUtils.checkArgument("duration must be positive value.", j >= 0);
        if (j2 < 0) {
            z = false;
        }
        CollectionUtils.checkArgument("bytes must be positive value.", z);
        return new RecordingStats(j, j2, audioStatsInfo);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RecordingStats)) {
            return false;
        }
        RecordingStats recordingStats = (RecordingStats) obj;
        // audioStats must be non-null, or equals and hashCode throw NullPointerException.
        if (this.recordedDurationNanos == recordingStats.recordedDurationNanos && this.numBytesRecorded == recordingStats.numBytesRecorded && this.audioStats.equals(recordingStats.audioStats)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.recordedDurationNanos;
        long j2 = this.numBytesRecorded;
        // Each long is folded to an int by xoring its two halves, then mixed with the multiplier
        // 1000003. For example, a duration of 1 folds to 1, and 1 ^ 1000003 = 1000002 before the
        // first multiplication.
        return ((((((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003) ^ ((int) (j2 ^ (j2 >>> 32)))) * 1000003) ^ this.audioStats.hashCode();
    }

    @Override
    public final String toString() {
        return "RecordingStats{recordedDurationNanos=" + this.recordedDurationNanos + ", numBytesRecorded=" + this.numBytesRecorded + ", audioStats=" + this.audioStats + "}";
    }
}
