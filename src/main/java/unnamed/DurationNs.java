/*
 * Wraps a nanosecond count so that durations compare by value; equality and the hash use only the
 * long.
 */
package unnamed;

/** A duration in nanoseconds, wrapped as a value. */
public final class DurationNs {
    public final long value;

    public DurationNs(long value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof DurationNs) && value == ((DurationNs) other).value;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public final String toString() {
        return "DurationNs(value=" + value + ")";
    }

    /**
     * Works on raw longs and returns -1, 0 or 1; for example, (5, 9) gives -1 and (9, 5) gives 1.
     */
    public static final int compareDurations(long thisValue, long thatValue) {
        if (thisValue == thatValue) return 0;
        return (thisValue < thatValue) ? -1 : 1;
    }
}
