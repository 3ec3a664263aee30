package unnamed;

/**
 * The road speed per engine rpm (m/s per rpm) the dyno uses, its source, the matched gear
 * (1-based, null when none), and whether a tire was set but no gear matched it.
 */
public final class Correction {
    public final double factor;
    public final CorrectionSource source;
    public final Integer gear;
    public final boolean tireUnmatched;

    public Correction(double factor, CorrectionSource source, Integer gear, boolean tireUnmatched) {
        this.factor = factor;
        this.source = source;
        this.gear = gear;
        this.tireUnmatched = tireUnmatched;
    }
}
