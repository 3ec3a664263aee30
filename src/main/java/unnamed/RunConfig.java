package unnamed;

/**
 * The dyno's test for a sample that belongs to a wide-open-throttle pull: throttle at or above
 * thresholdPct. hasGpsSpeed says whether the samples carry GPS speed.
 */
public final class RunConfig {
    public final boolean hasGpsSpeed;
    public final double thresholdPct;

    public RunConfig(boolean hasGpsSpeed, double thresholdPct) {
        this.hasGpsSpeed = hasGpsSpeed;
        this.thresholdPct = thresholdPct;
    }

    public Boolean test(Sample sample) {
        Double throttle = sample.throttlePct;
        return throttle != null && throttle >= thresholdPct;
    }
}
