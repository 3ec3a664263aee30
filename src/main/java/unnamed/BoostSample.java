package unnamed;

/**
 * Boost pressure of one frame and the ECU's boost target, either of which may be missing.
 */
public final class BoostSample {
    public final Double actual;
    public final Double target;

    public BoostSample(Double actual, Double target) {
        this.actual = actual;
        this.target = target;
    }
}
