package unnamed;

/** One point of a snapshot trace: a channel value and the time it was sampled (epoch ms). */
public final class TracePoint {
    public final double value;
    public final long timeMs;

    public TracePoint(double value, long timeMs) {
        this.value = value;
        this.timeMs = timeMs;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TracePoint && Double.compare(value, ((TracePoint) other).value) == 0 && timeMs == ((TracePoint) other).timeMs;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(value) * 31 + Long.hashCode(timeMs);
    }

    @Override
    public String toString() {
        return "TracePoint(value=" + value + ", timeMs=" + timeMs + ")";
    }
}
