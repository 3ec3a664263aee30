package unnamed;

/**
 * What the performance-timer mirror on the video preview shows: the running time (elapsed seconds,
 * or the start time in ms to count from), else a label; a message until messageUntil (ms); and
 * the gear.
 */
public final class PerfOverlayState {
    public final Number elapsedSeconds;
    public final Number startedAt;
    public final String label;
    public final String message;
    public final long messageUntil;
    public final Number gear;

    public PerfOverlayState(Number elapsedSeconds, Number startedAt, String label, String message, long messageUntil, Number gear) {
        this.elapsedSeconds = elapsedSeconds;
        this.startedAt = startedAt;
        this.label = label;
        this.message = message;
        this.messageUntil = messageUntil;
        this.gear = gear;
    }
}
