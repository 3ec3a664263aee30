package unnamed;

/** The lowest value seen, when it was first recorded, and an optional tag. */
public final class TimedMinState {
    public final long timestampMillis;
    public final double value;
    public final Double tag;

    public TimedMinState(long timestampMillis, double value, Double tag) {
        this.timestampMillis = timestampMillis;
        this.value = value;
        this.tag = tag;
    }
}
