package unnamed;

/**
 * The refresh estimate of one parameter: its latest sample, when that sample came (ms of the
 * elapsed-realtime clock) and the smoothed interval between samples in ms (null until two samples
 * came within range).
 */
public final class Estimate {
    public final ParameterValue sample;
    public final long lastTimestamp;
    public final Double estimate;

    public Estimate(ParameterValue sample, long lastTimestamp, Double estimate) {
        this.sample = sample;
        this.lastTimestamp = lastTimestamp;
        this.estimate = estimate;
    }
}
