package unnamed;

import java.util.List;

/**
 * The condition that fires a snapshot: a parameter compared with a threshold, either by its value
 * or by its change (delta), with a cooldown between two firings. altParamIds name other ids that
 * carry the same channel on other ECUs.
 */
public final class SnapshotTrigger {
    public final String paramId;
    public final String displayName;
    public final String unit;
    public final ThresholdComparison comparison;
    public final double threshold;
    public final TriggerKind kind;
    public final long cooldownMs;
    public final List altParamIds;

    public SnapshotTrigger(String paramId, String displayName, String unit, ThresholdComparison comparison, double threshold, TriggerKind kind, long cooldownMs, List altParamIds) {
        this.paramId = paramId;
        this.displayName = displayName;
        this.unit = unit;
        this.comparison = comparison;
        this.threshold = threshold;
        this.kind = kind;
        this.cooldownMs = cooldownMs;
        this.altParamIds = altParamIds;
    }

    /** Whether a reading (or, for a delta trigger, a change) passes the threshold the comparison's way. */
    public boolean matches(double value) {
        return comparison == ThresholdComparison.LESS_THAN ? value < threshold : value > threshold;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SnapshotTrigger)) {
            return false;
        }
        SnapshotTrigger t = (SnapshotTrigger) other;
        return paramId.equals(t.paramId) && displayName.equals(t.displayName) && unit.equals(t.unit)
                && comparison == t.comparison && Double.compare(threshold, t.threshold) == 0 && kind == t.kind
                && cooldownMs == t.cooldownMs && java.util.Objects.equals(altParamIds, t.altParamIds);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(paramId, displayName, unit, comparison, threshold, kind, cooldownMs, altParamIds);
    }

    @Override
    public String toString() {
        return "SnapshotTrigger(paramId=" + paramId + ", displayName=" + displayName + ", unit=" + unit + ", comparison="
                + comparison + ", threshold=" + threshold + ", kind=" + kind + ", cooldownMs=" + cooldownMs
                + ", altParamIds=" + altParamIds + ")";
    }
}
