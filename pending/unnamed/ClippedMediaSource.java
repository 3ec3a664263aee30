/*
 * Wraps a delegate media source so that each period it creates is a ClippedPeriod bounded by
 * windowStartUs and windowEndUs, and republishes the delegate's timeline as a ClippedTimeline.
 * rebuildPeriod runs on each timeline change until an error is stored. With no live periods it
 * fixes new absolute bounds from the window's bufferedPositionUs plus the clip duration; otherwise
 * it keeps the stored bounds, made relative to the new position. A ClippingException is stored,
 * copied into every tracked period and rethrown by maybeThrowError.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public final class ClippedMediaSource extends DelegatingMediaSource {
    public final ClipRange clippingTimeline;
    public final PlaybackInfo window = new PlaybackInfo();
    /**
     * Holds each ClippedPeriod handed out and not yet released; whether it is empty decides which
     * branch rebuildPeriod takes.
     */
    public final ArrayList mediaPeriods = new ArrayList();
    /**
     * Absolute bounds given to every period; windowEndUs is Long.MIN_VALUE whenever the clip
     * duration is, and that sentinel is carried through unchanged.
     */
    public long windowStartUs;
    public long windowEndUs;
    public ClippingException clippingError;
    public ClippedTimeline currentPeriodBounds;

    public ClippedMediaSource(SourceSpec config) {
        super((MediaSourceNode) config.source);
        this.clippingTimeline = new ClipRange((ClipSettings) config.clipSettings);
    }

    @Override
    public final SourcePeriod createPeriod(MediaPeriodId periodId, EcuProfileStore allocator, long startPositionUs) {
        SourcePeriod mediaPeriod = mediaSource.createPeriod(periodId, allocator, startPositionUs);
        ClippedPeriod clippingMediaPeriod =
                new ClippedPeriod(
                        mediaPeriod,
                        true,
                        windowStartUs,
                        windowEndUs,
                        0);
        mediaPeriods.add(clippingMediaPeriod);
        return clippingMediaPeriod;
    }

    @Override
    public final void maybeThrowError() throws IOException {
        if (clippingError != null) {
            throw clippingError;
        }
        super.maybeThrowError();
    }

    @Override
    public final void releasePeriod(SourcePeriod mediaPeriod) {
        // The period must still be tracked here, as the result of the remove is passed to a state
        // check before the wrapped period is released.
        AppUtils.checkStateSimple(mediaPeriods.remove(mediaPeriod));
        mediaSource.releasePeriod(
                ((ClippedPeriod) mediaPeriod).wrappedPeriod);
        // After the last release the list is empty, so rebuilding from the stored delegate
        // timeline recomputes fresh bounds.
        if (mediaPeriods.isEmpty()) {
            rebuildPeriod(
                    currentPeriodBounds.delegate);
        }
    }

    @Override
    public final void releaseSource() {
        super.releaseSource();
        // Clearing both lets a later timeline change run again and take the recompute branch.
        clippingError = null;
        currentPeriodBounds = null;
    }

    @Override
    public final void updateMediaItem(MediaItem mediaItem) {
        mediaSource.updateMediaItem(mediaItem);
    }

    @Override
    public final void onTimelineChanged(PacketCodec timeline) {
        if (clippingError != null) {
            return;
        }
        rebuildPeriod(timeline);
    }

    public final void rebuildPeriod(PacketCodec timeline) {
        timeline.getWindow(0, window);
        long windowPositionUs = window.bufferedPositionUs;
        long startUs;
        long endUs;
        if (mediaPeriods.isEmpty() || currentPeriodBounds == null) {
            // No live periods: fix new window bounds and push them to any existing periods.
            startUs = 0L;
            endUs = clippingTimeline.durationUs;
            this.windowStartUs = windowPositionUs;
            // Example: position 2000000 and duration 5000000 give bounds 2000000 to 7000000.
            this.windowEndUs = endUs == Long.MIN_VALUE ? Long.MIN_VALUE : windowPositionUs + endUs;
            for (int i = 0; i < mediaPeriods.size(); i++) {
                ClippedPeriod mediaPeriod = (ClippedPeriod) mediaPeriods.get(i);
                mediaPeriod.startUs = windowStartUs;
                mediaPeriod.endUs = windowEndUs;
            }
        } else {
            // Example: stored start 2000000 with a new position of 500000 gives a relative start
            // of 1500000.
            startUs = this.windowStartUs - windowPositionUs;
            endUs = this.windowEndUs != Long.MIN_VALUE ? this.windowEndUs - windowPositionUs : Long.MIN_VALUE;
        }
        try {
            // The constructor can reject the bounds with a ClippingException, in which case
            // nothing is published.
            currentPeriodBounds = new ClippedTimeline(timeline, startUs, endUs);
        } catch (ClippingException e) {
            clippingError = e;
            for (int i = 0; i < mediaPeriods.size(); i++) {
                ((ClippedPeriod) mediaPeriods.get(i)).clippingError = clippingError;
            }
            return;
        }
        publishTimeline(currentPeriodBounds);
    }
}
