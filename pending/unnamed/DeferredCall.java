/*
 * A Runnable that, when run, sends one analytics event whose code is picked by an int kind fixed
 * at construction. Four constructors fix kind by their parameter types (2, 4, 1 and 8), and a
 * fifth takes kind as an argument. The run method reads owner.holder.player.analytics at that
 * moment and calls sendEvent with that logger's readingPeriodEventTime() and the chosen code.
 */
package unnamed;

public final class DeferredCall implements Runnable {
    /**
     * Selects the branch in run; for example, kind 2 leads to code 1010 with an
     * AnalyticsEventCall(11) payload.
     */
    public final int kind;
    /**
     * Only dereferenced inside run, so holder, player and analytics must be non-null when the task
     * executes, not when it is built.
     */
    public final VideoEventDispatcher owner;

    /**
     * The value arguments are not stored. Each constructor keeps only the owner and a fixed kind.
     */
    public DeferredCall(VideoEventDispatcher owner, long value) {
        // Kind 2 makes run send event code 1010.
        this.kind = 2;
        this.owner = owner;
    }

    public DeferredCall(VideoEventDispatcher owner, String label, long firstValue, long secondValue) {
        // Kind 4 makes run send event code 1008 with an AnalyticsEventCall2(3) payload.
        this.kind = 4;
        this.owner = owner;
    }

    public DeferredCall(VideoEventDispatcher owner, int count, long firstValue, long secondValue) {
        // Kind 1 makes run send event code 1011.
        this.kind = 1;
        this.owner = owner;
    }

    public DeferredCall(VideoEventDispatcher owner, TrackFormat format, ReuseEvaluation evaluation) {
        // Kind 8 makes run send event code 1009.
        this.kind = 8;
        this.owner = owner;
    }

    /**
     * This is the only constructor that sets kind directly. Kinds 0, 3, 5, 6 and 7 are reached
     * only through it.
     */
    public DeferredCall(VideoEventDispatcher owner, Object payload, int kind) {
        // No range check is made, so values outside 0 to 8, such as 9 or -1, are stored as given.
        this.kind = kind;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String str;
        // Each kind logs one fixed event code through the owner's logger, with a fresh payload
        // object.
        switch (this.kind) {
            case 0:
                str = MediaUtil.deviceInfo;
                HolderWrapper holderWrapper0 = this.owner.holder;
                EventLogger eventLogger0 = holderWrapper0.player.analytics;
                // The event time comes from the same logger instance at run time, so it is taken
                // when the task executes, not when the constructor ran.
                eventLogger0.sendEvent(eventLogger0.readingPeriodEventTime(), 1032, new AnalyticsEventCall3());
                return;
            case 1:
                str = MediaUtil.deviceInfo;
                HolderWrapper holderWrapper = this.owner.holder;
                EventLogger eventLogger = holderWrapper.player.analytics;
                eventLogger.sendEvent(eventLogger.readingPeriodEventTime(), 1011, new AnalyticsEventCall(10));
                return;
            case 2:
                str = MediaUtil.deviceInfo;
                HolderWrapper holderWrapper2 = this.owner.holder;
                EventLogger eventLogger2 = holderWrapper2.player.analytics;
                eventLogger2.sendEvent(eventLogger2.readingPeriodEventTime(), 1010, new AnalyticsEventCall(11));
                return;
            case 3:
                str = MediaUtil.deviceInfo;
                HolderWrapper holderWrapper3 = this.owner.holder;
                EventLogger eventLogger3 = holderWrapper3.player.analytics;
                // Kinds 3, 4 and 6 use an AnalyticsEventCall2 payload, kind 0 uses
                // AnalyticsEventCall3, and the other cases use AnalyticsEventCall.
                eventLogger3.sendEvent(eventLogger3.readingPeriodEventTime(), 1029, new AnalyticsEventCall2(14));
                return;
            case 4:
                str = MediaUtil.deviceInfo;
                HolderWrapper holderWrapper4 = this.owner.holder;
                EventLogger eventLogger4 = holderWrapper4.player.analytics;
                eventLogger4.sendEvent(eventLogger4.readingPeriodEventTime(), 1008, new AnalyticsEventCall2(3));
                return;
            case 5:
                str = MediaUtil.deviceInfo;
                HolderWrapper holderWrapper5 = this.owner.holder;
                EventLogger eventLogger5 = holderWrapper5.player.analytics;
                eventLogger5.sendEvent(eventLogger5.readingPeriodEventTime(), 1012, new AnalyticsEventCall(13));
                return;
            case 6:
                str = MediaUtil.deviceInfo;
                HolderWrapper holderWrapper6 = this.owner.holder;
                EventLogger eventLogger6 = holderWrapper6.player.analytics;
                eventLogger6.sendEvent(eventLogger6.readingPeriodEventTime(), 1007, new AnalyticsEventCall2(19));
                return;
            case 7:
                str = MediaUtil.deviceInfo;
                HolderWrapper holderWrapper7 = this.owner.holder;
                EventLogger eventLogger7 = holderWrapper7.player.analytics;
                eventLogger7.sendEvent(eventLogger7.readingPeriodEventTime(), 1014, new AnalyticsEventCall(4));
                return;
            case 8:
                str = MediaUtil.deviceInfo;
                HolderWrapper holderWrapper8 = this.owner.holder;
                EventLogger eventLogger8 = holderWrapper8.player.analytics;
                eventLogger8.sendEvent(eventLogger8.readingPeriodEventTime(), 1009, new AnalyticsEventCall(1));
                return;
            // Any kind without its own case logs code 1031.
            default:
                str = MediaUtil.deviceInfo;
                HolderWrapper holderWrapper9 = this.owner.holder;
                EventLogger eventLogger9 = holderWrapper9.player.analytics;
                // This branch has no return of its own, but it is the last statement of the
                // switch, so run ends here just as the other cases do.
                eventLogger9.sendEvent(eventLogger9.readingPeriodEventTime(), 1031, new AnalyticsEventCall(8));
        }
    }
}
