package unnamed;

/**
 * A from-standstill speed benchmark: the speed in km/h (held in distance) and the seconds from
 * launch at which it was reached, null until then.
 */
public final class SpeedTarget {
    public final double distance;
    public final String label;
    public Double timeAt;

    public SpeedTarget(double distance, String label) {
        this.distance = distance;
        this.label = label;
    }
}
