/*
 * Forwards period lookups to the wrapped timeline, then checks that period's window. If the window
 * has a manifest, the period's content is set again with AdPlaybackState.NONE; otherwise the
 * period is marked as a placeholder.
 */
package unnamed;

public final class WindowAdjustedTimeline extends ForwardingTimeline {

    /**
     * Scratch window reused by every getPeriod call; its contents are overwritten on each lookup.
     */
    public final PlaybackInfo window = new PlaybackInfo();

    public WindowAdjustedTimeline(PacketCodec timeline) {
        super(timeline);
    }

    @Override
    public final TimelinePeriod getPeriod(int periodIndex, TimelinePeriod period, boolean setIds) {
        final PacketCodec timeline = this.timeline;
        final TimelinePeriod period2 = timeline.getPeriod(periodIndex, period, setIds);
        final int windowIndex = period2.windowIndex;
        final PlaybackInfo window = timeline.getWindow(windowIndex, this.window, 0L);
        if (window.hasManifest()) {
            period2.setContent(
                    period.uid,
                    period.periodId,
                    period.windowIndex,
                    period.durationUs,
                    period.positionInWindowUs,
                    AdPlaybackState.NONE,
                    true);
            return period2;
        }
        period2.placeholder = true;
        return period2;
    }
}
