/*
 * Immutable min, max and average of a float channel, compared field by field with Float.compare,
 * so NaN equals NaN but 0.0f differs from -0.0f.
 */
package unnamed;

public final class ChannelStats {
    public final float min;
    public final float max;
    public final float avg;

    public ChannelStats(float min, float max, float avg) {
        this.min = min;
        this.max = max;
        this.avg = avg;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelStats)) {
            return false;
        }
        ChannelStats channelStats = (ChannelStats) obj;
        return Float.compare(this.min, channelStats.min) == 0 && Float.compare(this.max, channelStats.max) == 0 && Float.compare(this.avg, channelStats.avg) == 0;
    }

    @Override
    public final int hashCode() {
        // Combines as (hash(min) * 31 + hash(max)) * 31 + hash(avg), using the same three fields
        // that equals checks.
        int hash = Float.hashCode(this.min) * 31;
        int hash2 = (Float.hashCode(this.max) + hash) * 31;
        return Float.hashCode(this.avg) + hash2;
    }

    @Override
    public final String toString() {
        return "Stat(min=" + this.min + ", max=" + this.max + ", avg=" + this.avg + ")";
    }
}
