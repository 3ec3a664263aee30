/*
 * Sends one analytics event through the player's EventLogger when run: the id picks the event code
 * and notifier, and the constructor overload picks the id. Every overload stores only the
 * dispatcher and an id; the other arguments are dropped. The logger is looked up through
 * owner.holder.player.analytics each time the task runs.
 */
package unnamed;

public final class DispatchTask4 implements Runnable {
    /**
     * Maps to event codes in run: 0 → 1016, 1 → 1019, 2 → 1018, 3 → 1021, 4 → 1030, 5 → 1015, and
     * any other value, such as the 6 set by the error overload, → 1017.
     */
    public final int id;
    public final VideoEventDispatcher owner;

    /**
     * The obj argument is ignored; only the explicit id is kept.
     */
    public DispatchTask4(VideoEventDispatcher videoEventDispatcher, Object obj, int i) {
        this.id = i;
        this.owner = videoEventDispatcher;
    }

    @Override
    public final void run() {
        int i = this.id;
        VideoEventDispatcher videoEventDispatcher = this.owner;
        // Each branch resolves the logger only when the task executes, not when it is built, so it
        // uses whatever player the holder has at run time.
        switch (i) {
            case 0: {
                HolderWrapper holderWrapper = videoEventDispatcher.holder;
                String str = AudioTag.TAG;
                EventLogger eventLogger = holderWrapper.player.analytics;
                eventLogger.sendEvent(eventLogger.readingPeriodEventTime(), 1016, new EventNotifier2(3));
                return;
            }
            case 1: {
                HolderWrapper holderWrapper = videoEventDispatcher.holder;
                String str = AudioTag.TAG;
                EventLogger eventLogger = holderWrapper.player.analytics;
                eventLogger.sendEvent(eventLogger.readingPeriodEventTime(), 1019, new EventNotifier(22));
                return;
            }
            case 2: {
                HolderWrapper holderWrapper = videoEventDispatcher.holder;
                String str = AudioTag.TAG;
                EventLogger eventLogger = holderWrapper.player.analytics;
                // Ids 2 and 3 take their event time from the playing period id in the logger's
                // period queue, while every other id uses the reading period's event time.
                eventLogger.sendEvent(eventLogger.eventTimeFor((MediaPeriodKey) eventLogger.periodQueue.playingPeriodId), 1018, new EventNotifier(23));
                return;
            }
            case 3: {
                HolderWrapper holderWrapper = videoEventDispatcher.holder;
                String str = AudioTag.TAG;
                EventLogger eventLogger = holderWrapper.player.analytics;
                eventLogger.sendEvent(eventLogger.eventTimeFor((MediaPeriodKey) eventLogger.periodQueue.playingPeriodId), 1021, new EventNotifier(24));
                return;
            }
            case 4: {
                HolderWrapper holderWrapper = videoEventDispatcher.holder;
                String str = AudioTag.TAG;
                EventLogger eventLogger = holderWrapper.player.analytics;
                eventLogger.sendEvent(eventLogger.readingPeriodEventTime(), 1030, new EventNotifier(20));
                return;
            }
            case 5: {
                HolderWrapper holderWrapper = videoEventDispatcher.holder;
                String str = AudioTag.TAG;
                EventLogger eventLogger = holderWrapper.player.analytics;
                eventLogger.sendEvent(eventLogger.readingPeriodEventTime(), 1015, new EventNotifier2(2));
                return;
            }
            // Reached by id 6 and by any other id outside 0 to 5.
            default: {
                HolderWrapper holderWrapper = videoEventDispatcher.holder;
                String str = AudioTag.TAG;
                EventLogger eventLogger = holderWrapper.player.analytics;
                eventLogger.sendEvent(eventLogger.readingPeriodEventTime(), 1017, new EventNotifier(29));
                return;
            }
        }
    }

    /**
     * Whatever the string and both longs hold, this overload always yields id 0 and event 1016.
     */
    public DispatchTask4(VideoEventDispatcher videoEventDispatcher, String str, long j, long j2) {
        this.id = 0;
        this.owner = videoEventDispatcher;
    }

    /**
     * The error context and reuse evaluation are not kept; id 6 falls to the default branch and
     * sends event 1017.
     */
    public DispatchTask4(VideoEventDispatcher videoEventDispatcher, ErrorContext errorContext, ReuseEvaluation reuseEvaluation) {
        this.id = 6;
        this.owner = videoEventDispatcher;
    }

    /**
     * The (long, int) overload yields id 3, which sends event 1021 against the playing period.
     */
    public DispatchTask4(VideoEventDispatcher videoEventDispatcher, long j, int i) {
        this.id = 3;
        this.owner = videoEventDispatcher;
    }

    /**
     * Only the argument order separates this (int, long) overload from the one above; it yields id
     * 2 and sends event 1018.
     */
    public DispatchTask4(VideoEventDispatcher videoEventDispatcher, int i, long j) {
        this.id = 2;
        this.owner = videoEventDispatcher;
    }
}
