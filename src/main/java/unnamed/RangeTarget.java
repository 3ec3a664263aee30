package unnamed;

/**
 * A rolling speed range (60-130 MPH): entered when the speed rises through startSpeed, finished
 * when it rises through endSpeed, dropped when it falls below minSpeed first. Speeds in km/h;
 * entryTime in ms, exitTime in seconds from entry.
 */
public final class RangeTarget {
    public final String label;
    public final double startSpeed;
    public final double endSpeed;
    public final double minSpeed;
    public Double entryTime;
    public Double exitTime;

    public RangeTarget(String label, double startSpeed, double endSpeed, double minSpeed) {
        this.label = label;
        this.startSpeed = startSpeed;
        this.endSpeed = endSpeed;
        this.minSpeed = minSpeed;
    }
}
