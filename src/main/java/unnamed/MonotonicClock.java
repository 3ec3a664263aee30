package unnamed;

/** The time in milliseconds of a clock that only moves forward. */
public final class MonotonicClock implements ValueSupplier {
    @Override
    public Object get() {
        return System.nanoTime() / 1_000_000L;
    }
}
