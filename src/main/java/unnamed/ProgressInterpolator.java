/*
 * Maps a value from an input range onto an output range, keeping the result for the start position
 * in current.
 */
package unnamed;

public final class ProgressInterpolator {

    public final long value;
    public final long offset;
    public final long startTime;
    public long elapsed;
    public long inputMax;
    public long outputStart;
    public long outputEnd;
    public long current;

    public ProgressInterpolator(long startTime, long value, long inputMax, long outputStart, long outputEnd, long offset) {
        this.startTime = startTime;
        this.value = value;
        this.elapsed = 0L;
        this.inputMax = inputMax;
        this.outputStart = outputStart;
        this.outputEnd = outputEnd;
        this.offset = offset;
        this.current = interpolate(value, 0L, inputMax, outputStart, outputEnd, offset);
    }

    /**
     * When either range spans fewer than two units the result is outMin. Otherwise the scaled
     * position, less one twentieth of itself and the offset, is added to outMin and clamped to
     * outMin through outMax - 1: input 50 of 0..100 onto 0..1000 with offset 0 gives 500 - 25 =
     * 475.
     */
    public static long interpolate(long input, long inMin, long inMax, long outMin, long outMax, long offset) {
        return (outMin + 1 >= outMax || inMin + 1 >= inMax) ? outMin :
                MathUtils.clamp((long) ((input - inMin) * ((float) (outMax - outMin) / (inMax - inMin)))
                        + outMin - offset - (long) ((input - inMin) * ((float) (outMax - outMin) / (inMax - inMin))) / 20,
                        outMin, outMax - 1);
    }
}
