/*
 * An immutable record of a dry-run event: a time in seconds plus a map of firing values, with
 * value equality on both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.Map;

public final class DryRunEvent {
    public final double atSec;
    public final Map firingValues;

    public DryRunEvent(double atSec, Map firingValues) {
        // getClass throws NullPointerException for a null map; otherwise the map reference is
        // stored as given.
        firingValues.getClass();
        this.atSec = atSec;
        this.firingValues = firingValues;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DryRunEvent)) {
            return false;
        }
        DryRunEvent b = (DryRunEvent) other;
        // Double.compare makes NaN equal to NaN and makes 0.0 differ from -0.0, unlike ==.
        if (Double.compare(this.atSec, b.atSec) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.firingValues, b.firingValues)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Double.hashCode(this.atSec);
        return this.firingValues.hashCode() + result * 31;
    }

    @Override
    public final String toString() {
        return "DryRunEvent(atSec=" + this.atSec + ", firingValues=" + this.firingValues + ")";
    }
}
