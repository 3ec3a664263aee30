/*
 * Abstract base for a renderer that pulls samples from a SampleStream, shifts their timestamps and
 * subsample offsets by streamOffsetUs, and tracks how far the stream has been queued. start
 * installs the stream and media period, recomputes periodStartTimeUs from the timeline, records
 * the offset and then calls onStreamChanged. enable resets the read position and may skip ahead
 * before calling onPositionReset. readSource is the one read path: its updates to
 * largestQueuedTimeUs drive hasReadStreamToEnd, and how it handles the end depends on
 * streamIsFinal. Subclasses supply rendering, readiness, name and format support, and
 * createRendererException consults the format support when it builds an error.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.MediaClock;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.RendererCapabilities;

public abstract class BaseRenderer implements Renderer {
    public MediaTimeline timeline;
    public RendererConfigHolder eventDispatcher;
    public SampleStream sampleStream;
    public MediaPeriodId mediaPeriodId;
    public RendererIdHolder cryptoConfig;
    public long periodStartTimeUs;

    /**
     * Added to every read timestamp and subsample offset. It is set in start after
     * updateOutputStreamOffset runs.
     */
    public long streamOffsetUs;

    /**
     * Read by getDurationToProgressUs, which checks for the value 1.
     */
    public int state;

    public TrackFormat[] streamFormats;
    public RendererStateHolder streamHolder;
    public long readingPositionUs;
    public final CombineFlowBuilder formatHolder;
    /**
     * Long.MIN_VALUE marks a stream read to its end. The constructor starts with that value, so
     * hasReadStreamToEnd is true before any stream is installed.
     */
    public long largestQueuedTimeUs;
    public RendererCapabilities.Listener buffer;
    /**
     * When set, readSource reports a flagged end buffer as -4 instead of -3. start refuses to run
     * while it is true.
     */
    public boolean streamIsFinal;

    /**
     * Guards createRendererException, so supportsFormat is never entered again from inside itself.
     */
    public boolean isCreatingDecoder;
    public final Object lock = new Object();

    public final int trackType;
    public int trackIndex;

    public MediaClock getMediaClock() {
        return null;
    }

    public final int readSource(CombineFlowBuilder builder, BufferFlags buffer, int i) {
        // Bit 1 of i marks a peek. A peek still rewrites timestamps but leaves largestQueuedTimeUs
        // unchanged.
        boolean peek = (i & 1) != 0;
        SampleStream sampleStream = this.sampleStream;
        sampleStream.getClass();
        int result = sampleStream.readData(builder, buffer, i);
        if (result != -4) {
            // On -5 the new format in builder.value gets its subsample offset shifted, unless that
            // offset is Long.MAX_VALUE. For example, an offset of 0 with streamOffsetUs 500000
            // becomes 500000.
            if (result == -5) {
                TrackFormat format = (TrackFormat) builder.value;
                format.getClass();
                long subsampleOffset = format.subsampleOffsetUs;
                if (subsampleOffset != Long.MAX_VALUE) {
                    FormatBuilder formatBuilder = format.toBuilder();
                    formatBuilder.subsampleOffsetUs = subsampleOffset + this.streamOffsetUs;
                    builder.value = new TrackFormat(formatBuilder);
                }
            }
            return result;
        }
        // A buffer with flag 4 marks the end: largestQueuedTimeUs drops to Long.MIN_VALUE, and the
        // call returns -4 only when streamIsFinal is set.
        if (buffer.hasFlag(4)) {
            if (!peek) {
                this.largestQueuedTimeUs = Long.MIN_VALUE;
            }
            if (this.streamIsFinal) {
                return -4;
            }
            return -3;
        }
        // For example, a sample at 1000 with streamOffsetUs 500 is returned at 1500, and
        // largestQueuedTimeUs rises to at least 1500.
        long timeUs = buffer.timeUs + this.streamOffsetUs;
        buffer.timeUs = timeUs;
        if (!peek) {
            this.largestQueuedTimeUs = Math.max(this.largestQueuedTimeUs, timeUs);
        }
        return result;
    }

    public abstract void reset();

    public void setPlaybackSpeed(float f, float f2) {
    }

    @Override
    public void handleMessage(int i, Object obj) {
    }

    public void onEnabled(boolean z, boolean z2) {
    }

    public abstract void onPositionReset(long j, boolean z, boolean z2);

    public void onStarted() {
    }

    public void onStopped() {
    }

    public void onDisabled() {
    }

    public void onReset() {
    }

    public void onReleased() {
    }

    public void onDisable() {
    }

    public static boolean isFormatSupportedNow(int i, boolean z) {
        // Only the low three bits count. For example, 0x13 gives 3, which passes only when z is
        // true, while a value of 4 always passes.
        int i2 = i & 7;
        return i2 == 4 || (z && i2 == 3);
    }

    public boolean canReuseStream(long j) {
        return false;
    }

    public long getDurationToProgressUs(long j, long j2) {
        // A started renderer (state 1) that has ended or is ready asks for a recheck after one
        // second; every other case asks after 10 ms.
        return (this.state == 1 && (isEnded() || isSourceReady())) ? 1000000L : 10000L;
    }

    public void onStreamChanged(TrackFormat[] formatArr, long j, long j2, MediaPeriodId mediaPeriodId) {
    }

    public final ExoPlaybackException createRendererException(Exception e, TrackFormat format, boolean z, int i) {
        // Falls back to support level 4 for a null format, for a nested call made during
        // supportsFormat, or when the check throws ExoPlaybackException.
        int i2 = 4;
        if (format != null && !this.isCreatingDecoder) {
            this.isCreatingDecoder = true;
            try {
                i2 = supportsFormat(format) & 7;
            } catch (Exception ex) {
                // A failing format check keeps the default support value; anything else propagates.
                if (!(ex instanceof ExoPlaybackException)) {
                    throw ex;
                }
            } finally {
                this.isCreatingDecoder = false;
            }
        }
        return new ExoPlaybackException(1, e, i, getName(), this.trackIndex, format, format == null ? 4 : i2, this.mediaPeriodId, z);
    }

    public int getCapabilities() {
        return 0;
    }

    public abstract boolean isSourceReady();

    public final boolean hasReadStreamToEnd() {
        return this.largestQueuedTimeUs == Long.MIN_VALUE;
    }

    public abstract String getName();

    public abstract boolean isEnded();

    public final void updateOutputStreamOffset() {
        // -9223372036854775807L is the unset value, the same one the constructor uses. It is kept
        // when the timeline is empty, no period is set, or the period is not found in the
        // timeline.
        if (this.timeline.isEmpty() || this.mediaPeriodId == null) {
            this.periodStartTimeUs = -9223372036854775807L;
            return;
        }
        int periodIndex = this.timeline.getIndexOfPeriod(this.mediaPeriodId.periodUid);
        if (periodIndex == -1) {
            this.periodStartTimeUs = -9223372036854775807L;
            return;
        }
        TimelinePeriod period = this.timeline.getPeriod(periodIndex, new TimelinePeriod(), false);
        this.periodStartTimeUs = period.durationUs;
        int i = this.mediaPeriodId.adGroupIndex;
        // For an ad, the start comes from that ad group's time table, indexed by adIndexInGroup.
        // Otherwise a set windowSequence forces it to 0.
        if (i != -1) {
            this.periodStartTimeUs = period.adPlaybackState.getAdGroup(i).durationsUs[this.mediaPeriodId.adIndexInGroup];
            return;
        }
        int i2 = this.mediaPeriodId.windowSequence;
        if (i2 != -1) {
            period.adPlaybackState.getAdGroup(i2).getClass();
            this.periodStartTimeUs = 0L;
        }
    }

    public final void enable(long j, boolean z, boolean z2) {
        this.streamIsFinal = false;
        // Both positions start at j, so hasReadStreamToEnd is false until an end buffer is read.
        this.readingPositionUs = j;
        this.largestQueuedTimeUs = j;
        if (!z2) {
            SampleStream sampleStream = this.sampleStream;
            sampleStream.getClass();
            // The skip target is in stream time. For example, j=2000000 with offset 500000 skips
            // to 1500000, and a nonzero result turns z2 true before onPositionReset.
            if (sampleStream.skipData(j - this.streamOffsetUs) != 0) {
                z2 = true;
            } else {
                z2 = false;
            }
        }
        onPositionReset(j, z, z2);
    }

    public final void start(TrackFormat[] formatArr, SampleStream sampleStream, long j, long j2, MediaPeriodId mediaPeriodId) {
        AppUtils.checkStateSimple(!this.streamIsFinal);
        this.sampleStream = sampleStream;
        this.mediaPeriodId = mediaPeriodId;
        // Runs after mediaPeriodId is assigned, because it reads the new period id.
        updateOutputStreamOffset();
        // Only a stream that was read to its end has its queued position reset to j.
        if (this.largestQueuedTimeUs == Long.MIN_VALUE) {
            this.largestQueuedTimeUs = j;
        }
        this.streamFormats = formatArr;
        this.streamOffsetUs = j2;
        onStreamChanged(formatArr, j, j2, mediaPeriodId);
    }

    public abstract void render(long j, long j2);

    public abstract int supportsFormat(TrackFormat format);

    public static int combineSupportFlags(int i, int i2, int i3, int i4) {
        // Bit 128 is always set on top of the four inputs.
        return i | i2 | i3 | i4 | 128;
    }

    public BaseRenderer(int i) {
        this.trackType = i;
        this.formatHolder = new CombineFlowBuilder(10, false);
        this.largestQueuedTimeUs = Long.MIN_VALUE;
        this.timeline = MediaTimeline.EMPTY;
        this.periodStartTimeUs = -9223372036854775807L;
    }
}
