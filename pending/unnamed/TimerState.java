/*
 * Holds timing state: three fixed times and a period set once, plus a mutable last time, tick
 * count, sample time, started flag and a TypefaceCallback. UNSET fills all four times with the
 * same sentinel that lastSampleNs starts at, and has zero ticks.
 */
package unnamed;

public final class TimerState {
    public static final TimerState UNSET = new TimerState(-9223372036854775807L, -9223372036854775807L,
            -9223372036854775807L, -9223372036854775807L, 0);
    public final TypefaceCallback window = new TypefaceCallback();
    public boolean started;
    public final long startTime;
    public final long baseTime;
    public final long periodNs;
    public long lastTime;
    public int tickCount;
    public long lastSampleNs = -9223372036854775807L;

    public TimerState(long startTime, long baseTime, long periodNs, long lastTime, int tickCount) {
        this.startTime = startTime;
        this.baseTime = baseTime;
        this.periodNs = periodNs;
        this.lastTime = lastTime;
        this.tickCount = tickCount;
    }
}
