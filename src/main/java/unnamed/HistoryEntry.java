package unnamed;

/** One day of a car's engine-health history: the time, the DAM and the knock sum (null when unread). */
public final class HistoryEntry {
    public final long timestamp;
    public final double damage;
    public final Double ks;

    public HistoryEntry(long timestamp, double damage, Double ks) {
        this.timestamp = timestamp;
        this.damage = damage;
        this.ks = ks;
    }

    /** The DAM of the day, the value the health sparkline draws. */
    public double getValue() {
        return damage;
    }
}
