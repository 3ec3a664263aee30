package unnamed;

/**
 * Collector that drops every value and returns Unit right away, never suspending.
 */
public final class NoOpSuspendFunction implements FlowCollector2 {
    public static final NoOpSuspendFunction INSTANCE = new NoOpSuspendFunction();

    @Override
    public final Object invoke(Object value, SuspendContinuation continuation) {
        return UnitValue.INSTANCE;
    }
}
