package unnamed;

/**
 * A shift-cue crossing noted under the watch sync's lock and sent after it is released: the start
 * and connection-change marks it was seen under, its wall-clock and elapsed-realtime times, and
 * the session it belongs to.
 */
public final class PendingPoint {
    public final long startCount;
    public final long stopTimestamp;
    public final long timestamp;
    public final long elapsedRealtime;
    public final String sessionId;

    public PendingPoint(long startCount, long stopTimestamp, long timestamp, long elapsedRealtime, String sessionId) {
        this.startCount = startCount;
        this.stopTimestamp = stopTimestamp;
        this.timestamp = timestamp;
        this.elapsedRealtime = elapsedRealtime;
        this.sessionId = sessionId;
    }
}
