/*
 * RunEvent carrying a single double, rolloutSec, compared by value.
 */
package unnamed;

public final class RolloutComplete extends RunEvent {
    public final double rolloutSec;

    public RolloutComplete(double rolloutSec) {
        this.rolloutSec = rolloutSec;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RolloutComplete)) {
            return false;
        }
        RolloutComplete rolloutComplete = (RolloutComplete) obj;
        // Double.compare makes NaN equal to NaN and 0.0 differ from -0.0, matching Double.hashCode
        // so equal events hash alike.
        return Double.compare(this.rolloutSec, rolloutComplete.rolloutSec) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.rolloutSec);
    }

    @Override
    public final String toString() {
        return "RolloutComplete(rolloutSec=" + this.rolloutSec + ")";
    }
}
