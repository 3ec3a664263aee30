package unnamed;

/**
 * A shift-cue point of a session (type 5): how many cues, and the window (start to end, ms) they fall in.
 * SyncValidator accepts it only with count > 0 and a window of at most 500 ms.
 */
public final class EmittedPoint implements Describable {
    public final String session;
    public final long count;
    public final long start;
    public final long end;

    public EmittedPoint(String session, long count, long start, long end) {
        this.session = session;
        this.count = count;
        this.start = start;
        this.end = end;
    }

    @Override
    public String describe() {
        return session;
    }

    @Override
    public String toString() {
        return "EmittedPoint(session=" + session + ", count=" + count + ", start=" + start + ", end=" + end + ")";
    }
}
