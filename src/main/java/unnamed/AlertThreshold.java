package unnamed;

/**
 * The channel a vehicle family warns on, its name and unit, and the limit and the comparison that
 * trips the warning.
 */
public final class AlertThreshold {
    public final String channelId;
    public final String name;
    public final String unit;
    public final double limit;
    public final ThresholdComparison op;

    public AlertThreshold(String channelId, String name, String unit, double limit, ThresholdComparison op) {
        this.channelId = channelId;
        this.name = name;
        this.unit = unit;
        this.limit = limit;
        this.op = op;
    }
}
