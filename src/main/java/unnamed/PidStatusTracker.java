package unnamed;

/**
 * Holds the three stores that applying a saved model state works on: the secondary one is the rule
 * store and the tertiary one is the screen that owns the profile repository.
 */
public final class PidStatusTracker {
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    public PidStatusTracker(Object primary, Object secondary, Object tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }
}
