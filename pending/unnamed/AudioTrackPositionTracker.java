/*
 * Tracks how far an AudioTrack has played. getCurrentPositionUs polls the playback head at most
 * every 5 ms and extends the unsigned 32-bit head counter into a 64-bit frame count using
 * wrapCount and wrapOffset. getPositionUsAt turns that count, or a speed-adjusted source position
 * once state is nonzero, into a microsecond position reduced by output latency. Once stopTimeUs is
 * set, positions come from estimatePlaybackPositionUs, which extrapolates from basePositionUs by
 * elapsed time and is capped by latestPositionUs. maybeReportPendingUnderrun sends one
 * UnderrunEvent after the position passes pendingResetUs, and resetPositionTracking returns the
 * source-position fields to their starting values.
 */
package unnamed;

import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;

import java.lang.reflect.Method;
import java.math.RoundingMode;

public final class AudioTrackPositionTracker {
    public final long bufferDurationUs;
    public final AudioTrack audioTrack;
    public final MultiAdapter host;
    public final HandlerFactory clock;
    public final boolean isPcmEncoding;
    public final AudioTrackTimestamps timestampPoller;
    public final long[] latencySamples;
    public final int sampleRate;
    /**
     * 0 means positions come from the track head; any other value makes getPositionUsAt use the
     * caller's source position plus positionBase.
     */
    public int state;
    public long basePositionUs;
    public long positionBase;
    public long previousPositionUs;
    public long startTimeUs;
    public int sampleCount;
    public long lastRawPosition;
    public boolean pendingWrap;
    public long lastPollTimeMs;
    public long wrapOffset;
    /**
     * Number of 32-bit overflows of the head counter; each adds 4294967296 frames to the reported
     * count.
     */
    public long wrapCount;
    public long lastHeadPosition;
    public float playbackSpeed;
    public long stopTimeUs;
    public long stuckStartMs;
    public Method getLatencyMethod;
    public long offsetUs;
    public long pendingResetUs;
    public long outputLatencyUs;
    public long latestPositionUs;
    public AudioTrackPositionTracker(MultiAdapter output, HandlerFactory clock, AudioTrack audioTrack, int outputEncoding, int outputPcmFrameSize, int bufferSize) {
        this.host = output;
        this.clock = clock;
        this.audioTrack = audioTrack;
        try {
            // getLatency is looked up by reflection; where it does not exist the field stays null.
            this.getLatencyMethod = AudioTrack.class.getMethod("getLatency", null);
        } catch (NoSuchMethodException e) {
        }
        this.latencySamples = new long[10];
        // -9223372036854775807 (Long.MIN_VALUE + 1) marks a time as unset throughout this class.
        this.previousPositionUs = -9223372036854775807L;
        this.startTimeUs = -9223372036854775807L;
        this.timestampPoller = new AudioTrackTimestamps(audioTrack, output);
        this.sampleRate = audioTrack.getSampleRate();
        this.isPcmEncoding = MathUtils.isLinearPcm(outputEncoding);
        // bufferSize / outputPcmFrameSize is the buffer length in frames; for non-PCM encodings
        // the duration is left unset.
        this.bufferDurationUs = this.isPcmEncoding ? MathUtils.framesToDurationUs(this.sampleRate, bufferSize / outputPcmFrameSize) : -9223372036854775807L;
        this.lastHeadPosition = 0;
        this.wrapCount = 0;
        this.pendingWrap = false;
        this.wrapOffset = 0;
        this.stopTimeUs = -9223372036854775807L;
        this.stuckStartMs = -9223372036854775807L;
        this.offsetUs = 0;
        this.outputLatencyUs = 0;
        this.playbackSpeed = 1.0f;
        this.pendingResetUs = -9223372036854775807L;
    }

    public final long getCurrentPositionUs() {
        if (this.stopTimeUs != -9223372036854775807L) {
            return Math.min(this.latestPositionUs, estimatePlaybackPositionUs());
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Calls within 5 ms of the last poll return the cached count without touching the track.
        if (elapsedRealtime - this.lastPollTimeMs >= 5) {
            AudioTrack track = this.audioTrack;
            int playState = track.getPlayState();
            readHead:
            if (playState != 1) {
                // The head is an unsigned 32-bit counter, so masking yields 0..4294967295 rather
                // than a negative int.
                long rawPosition = ((long) track.getPlaybackHeadPosition()) & 0xffffffffL;
                // On API 29 and below, a zero head while playing (3) after a nonzero one starts
                // the stuck timer; any other reading clears it.
                if (Build.VERSION.SDK_INT <= 29) {
                    if (rawPosition == 0 && this.lastHeadPosition > 0 && playState == 3) {
                        if (this.stuckStartMs == -9223372036854775807L) {
                            this.stuckStartMs = elapsedRealtime;
                        }
                        // A zero head position while playing is not taken over; the last one stays
                        break readHead;
                    }
                    this.stuckStartMs = -9223372036854775807L;
                }
                // A head below the last one means the counter went back: with pendingWrap set, the
                // old head is folded into wrapOffset; otherwise it counts as an overflow.
                if (this.lastHeadPosition > rawPosition) {
                    if (this.pendingWrap) {
                        this.wrapOffset = this.wrapOffset + this.lastHeadPosition;
                        this.pendingWrap = false;
                    } else {
                        this.wrapCount++;
                    }
                }
                this.lastHeadPosition = rawPosition;
            }
            this.lastPollTimeMs = elapsedRealtime;
        }
        // Example: last head 4294967000, new raw 100, no pending wrap: wrapCount becomes 1, giving
        // 100 + 4294967296 = 4294967396 frames.
        return (this.lastHeadPosition + this.wrapOffset) + (this.wrapCount << 32);
    }

    public final long getPositionUsAt(long sourcePositionUs) {
        int i = this.state;
        int i2 = this.sampleRate;
        // In state 0 a head frame count (estimated once stopped) is converted to duration;
        // otherwise source position plus positionBase is scaled by playbackSpeed. outputLatencyUs
        // is subtracted and the result clamped at 0.
        long max = Math.max(0L, (i == 0 ? this.stopTimeUs != -9223372036854775807L ? MathUtils.framesToDurationUs(i2, estimatePlaybackPositionUs()) : MathUtils.framesToDurationUs(i2, getCurrentPositionUs()) : MathUtils.mediaDurationForPlayout(sourcePositionUs + this.positionBase, this.playbackSpeed)) - this.outputLatencyUs);
        return this.stopTimeUs != -9223372036854775807L ? Math.min(MathUtils.framesToDurationUs(i2, this.latestPositionUs), max) : max;
    }

    public final long estimatePlaybackPositionUs() {
        // Paused (2): no elapsed time is added.
        if (this.audioTrack.getPlayState() == 2) {
            return this.basePositionUs;
        }
        this.clock.getClass();
        // Time since stopTimeUs, adjusted for playbackSpeed, is converted to frames at sampleRate,
        // rounding up.
        return this.basePositionUs + MathUtils.scaleLargeValue(MathUtils.mediaDurationForPlayout(MathUtils.msToUs(android.os.SystemClock.elapsedRealtime()) - this.stopTimeUs, this.playbackSpeed), this.sampleRate, 1000000L, RoundingMode.UP);
    }

    public final void maybeReportPendingUnderrun(long currentPositionUs) {
        long j = this.pendingResetUs;
        if (j != -9223372036854775807L && currentPositionUs >= j) {
            long offsetSinceReset = currentPositionUs - j;
            float f = this.playbackSpeed;
            String tag = MathUtils.TAG;
            // Example: 2,000,000 us past the reset point at speed 2.0 gives 1,000,000 us of real
            // time.
            long adjustedOffset = f != 1.0f ? Math.round(((double) offsetSinceReset) / ((double) f)) : offsetSinceReset;
            this.clock.getClass();
            long timestampMs = System.currentTimeMillis() - MathUtils.usToMs(adjustedOffset);
            // Cleared before sending, so the report fires at most once per pending reset.
            this.pendingResetUs = -9223372036854775807L;
            ThreadBoundDispatcher listeners = ((AudioTrackOutput) this.host.output).threadHolder;
            // The event is sent only on the dispatcher's own thread; from any other thread it is
            // dropped.
            if (Thread.currentThread() == listeners.thread) {
                listeners.sendEvent(-1, new UnderrunEvent(timestampMs));
            }
        }
    }

    public final void resetPositionTracking() {
        this.positionBase = 0;
        // Back to state 0, so getPositionUsAt reads the head again.
        this.state = 0;
        this.sampleCount = 0;
        this.lastRawPosition = 0;
        this.startTimeUs = -9223372036854775807L;
        this.previousPositionUs = -9223372036854775807L;
    }
}
