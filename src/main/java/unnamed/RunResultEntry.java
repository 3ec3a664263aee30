/*
 * Holds one distance split of a finished run as an immutable value with field-by-field equality;
 * RunStore writes it under the keys trueSec, rolloutSec and speedKmhAtSplit, parse rebuilds it,
 * and the slip image lists it.
 */
package unnamed;

import java.util.Objects;

/**
 * A distance split of a run: its label, distance in metres, seconds from launch and from rollout
 * (null when unknown), and speed in km/h at the split.
 */
public final class RunResultEntry {
    public final String label;
    public final double distanceM;
    public final Double trueSeconds;
    public final Double rolloutSeconds;
    public final Double speedKmh;

    public RunResultEntry(String label, double distanceM, Double trueSeconds, Double rolloutSeconds, Double speedKmh) {
        this.label = label;
        this.distanceM = distanceM;
        this.trueSeconds = trueSeconds;
        this.rolloutSeconds = rolloutSeconds;
        this.speedKmh = speedKmh;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RunResultEntry)) {
            return false;
        }
        RunResultEntry e = (RunResultEntry) other;
        // Distance is compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0;
        // the boxed Doubles compare the same way through Objects.equals, and a null equals only
        // null.
        return label.equals(e.label) && Double.compare(distanceM, e.distanceM) == 0 && Objects.equals(trueSeconds, e.trueSeconds)
                && Objects.equals(rolloutSeconds, e.rolloutSeconds) && Objects.equals(speedKmh, e.speedKmh);
    }

    @Override
    public int hashCode() {
        return Objects.hash(label, distanceM, trueSeconds, rolloutSeconds, speedKmh);
    }

    @Override
    public String toString() {
        return "RunResultEntry(label=" + label + ", distanceM=" + distanceM + ", trueSeconds=" + trueSeconds
                + ", rolloutSeconds=" + rolloutSeconds + ", speedKmh=" + speedKmh + ")";
    }
}
