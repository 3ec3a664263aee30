/*
 * Watchdog for stalled playback. Each poll samples the player's period uid, window index, period
 * index and position and compares them with the previous sample. A changed sample restarts the
 * timer and schedules message 2 on the executor's handler after intervalMs. An unchanged sample
 * that has aged intervalMs posts a PlaybackException with a TimeoutEvent to the listener's
 * callbacks.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Objects;

public final class PlaybackStatePoller {
    public final int intervalMs;
    public Object lastItem;
    public long lastPollTimeMs;
    public final PollContext host;
    public long lastPositionUs;
    public int lastWindowIndex;
    public int lastPosition;
    /**
     * True once a sample has been stored. A poll while the player is not ready sets it back to
     * false, so the next ready poll starts a fresh sample.
     */
    public boolean pollingActive;

    public PlaybackStatePoller(PollContext host, int intervalMs) {
        this.host = host;
        this.intervalMs = intervalMs;
    }

    // Reports a timeout once the playback position has stayed unchanged for intervalMs.
    public final void poll() {
        PollContext context = this.host;
        EventExecutor eventExecutor = (EventExecutor) context.executor;
        AudioSessionHolder player = (AudioSessionHolder) context.player;
        if (!player.isPlaybackReady()) {
            if (this.pollingActive) {
                eventExecutor.clearPending(2);
            }
            this.pollingActive = false;
            return;
        }
        PacketCodec timeline = player.getTimeline();
        // An empty timeline gives a null uid, which also skips the offset adjustment below.
        Object currentPeriodUid = timeline.isEmpty() ? null : timeline.getUidOfPeriod(player.getCurrentItemIndex());
        int currentWindowIndex = player.getWindowIndex();
        int currentPeriodIndex = player.getPeriodIndex();
        long currentPositionUs = player.getPositionUs();
        // With a window index of -1 and a known period, the position is shifted by the period's
        // offset within its window.
        if (currentPeriodUid != null && currentWindowIndex == -1) {
            long periodOffset = MathUtils.usToMs(timeline.getPeriodByUid(currentPeriodUid, (TimelinePeriod) context.period).positionInWindowUs);
            currentPositionUs -= periodOffset;
        }
        ((HandlerFactory) context.clock).getClass();
        long nowMs = SystemClock.elapsedRealtime();
        if (this.pollingActive && Objects.equals(currentPeriodUid, this.lastItem) && currentWindowIndex == this.lastWindowIndex && currentPeriodIndex == this.lastPosition && currentPositionUs == this.lastPositionUs) {
            // Example: with intervalMs 1000 and an unchanged sample stored at 5000 ms, any poll at
            // 6000 ms or later posts the timeout.
            if (nowMs - this.lastPollTimeMs >= this.intervalMs) {
                HolderWrapper holderWrapper = (HolderWrapper) context.listener;
                TimeoutEvent duration = new TimeoutEvent(2, this.intervalMs);
                holderWrapper.callbacks.post(new PlaybackException(2, duration, 1003));
                return;
            }
            return;
        }
        this.pollingActive = true;
        this.lastPollTimeMs = nowMs;
        this.lastItem = currentPeriodUid;
        this.lastWindowIndex = currentWindowIndex;
        this.lastPosition = currentPeriodIndex;
        this.lastPositionUs = currentPositionUs;
        eventExecutor.clearPending(2);
        eventExecutor.handler.sendEmptyMessageDelayed(2, this.intervalMs);
    }
}
