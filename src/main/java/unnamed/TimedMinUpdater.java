/*
 * Update function that caps a TimedMinState's value at limit while keeping its timestamp and tag;
 * with no previous state it starts at the current time with value limit and a null tag.
 */
package unnamed;

public final class TimedMinUpdater implements ItemSelectionListener {
    public final double limit;

    public TimedMinUpdater(double limit) {
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object previous) {
        TimedMinState state = (TimedMinState) previous;
        long timestampMillis = state != null ? state.timestampMillis : System.currentTimeMillis();
        double limit = this.limit;
        double value = state != null ? Math.min(state.value, limit) : limit;
        Double tag = state != null ? state.tag : null;
        return new TimedMinState(timestampMillis, value, tag);
    }
}
