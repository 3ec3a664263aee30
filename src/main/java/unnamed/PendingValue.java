package unnamed;

/**
 * A value taken from a LatestValueGate for dispatch, with the gate generation it belongs to; a
 * value from an older generation is dropped at dispatch.
 */
public final class PendingValue {
    public final long generation;
    public final Object value;

    public PendingValue(long generation, Object value) {
        this.generation = generation;
        this.value = value;
    }
}
