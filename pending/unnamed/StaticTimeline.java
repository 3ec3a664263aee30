/*
 * Wraps another timeline and lets it fill in each period or window first, then marks the period as
 * a placeholder and the window as pending reset, overriding whatever the wrapped timeline set.
 */
package unnamed;

public final class StaticTimeline extends ForwardingTimeline {

    @Override
    public final TimelinePeriod getPeriod(int periodIndex, TimelinePeriod period, boolean setIds) {
        super.getPeriod(periodIndex, period, setIds);
        period.placeholder = true;
        return period;
    }

    @Override
    public final PlaybackInfo getWindow(int windowIndex, PlaybackInfo window, long defaultPositionProjectionUs) {
        super.getWindow(windowIndex, window, defaultPositionProjectionUs);
        window.pendingReset = true;
        return window;
    }

    public StaticTimeline(PacketCodec timeline) {
        super(timeline);
    }
}
