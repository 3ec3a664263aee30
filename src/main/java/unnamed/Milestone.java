package unnamed;

/**
 * A distance mark of a run (rollout, 60 ft, ..., 1/4 mile) in metres, with the time (ms) and speed
 * (km/h) at which it was crossed, both null until then.
 */
public final class Milestone {
    public final String label;
    public final double distance;
    public Double timeAt;
    public Double speed;

    public Milestone(double distance, String label) {
        this.label = label;
        this.distance = distance;
    }

    /** The second form of the constructor; flags is unused. */
    public Milestone(String label, double distance, int flags) {
        this(distance, label);
    }
}
