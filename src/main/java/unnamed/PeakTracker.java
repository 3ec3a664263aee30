package unnamed;

/** The highest rpm of the dyno segment being built. */
public final class PeakTracker {
    public double value;
}
