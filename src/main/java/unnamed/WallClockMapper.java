package unnamed;

/**
 * Maps a wall-clock sample time onto the elapsed-realtime clock, as the shift cue's points are
 * timed on the watch. The offset between the two clocks is kept; a change of more than 50 ms
 * (the wall clock was set) drops that mapping and starts from the new offset.
 */
public final class WallClockMapper {
    /** The session the offset was taken in; cleared with the rest on each start and session end. */
    public Object source;
    /** The last wall-minus-elapsed offset, or null before the first mapping. */
    public Long lastValue;
    /** The elapsed time at which lastValue was taken. */
    public long lastTime;

    /** The elapsed-realtime of wallMs, or null for a time in the future or after a clock jump. */
    public final synchronized Long toElapsedRealtime(long wallMs, long nowWall, long nowElapsed) {
        if (wallMs <= 0L || wallMs > nowWall) {
            return null;
        }
        long offset = nowWall - nowElapsed;
        Long previous = lastValue;
        lastValue = offset;
        lastTime = nowElapsed;
        if (previous != null && Math.abs(previous - offset) > 50L) {
            return null;
        }
        long mapped = wallMs - offset;
        return mapped < 0L ? null : mapped;
    }
}
