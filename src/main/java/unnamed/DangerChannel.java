/*
 * Immutable value pairing one reading (a parameter id, a label, a numeric value and a unit) with a
 * severity. It is compared, hashed and printed field by field.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DangerChannel {
    public final String paramId;
    public final String label;
    public final double value;
    public final String unit;
    public final Severity2 severity;

    public DangerChannel(String paramId, String label, double value, String unit, Severity2 severity) {
        // label, unit and severity are null-checked through getClass(), which throws
        // NullPointerException on null; paramId is stored as given.
        label.getClass();
        unit.getClass();
        severity.getClass();
        this.paramId = paramId;
        this.label = label;
        this.value = value;
        this.unit = unit;
        this.severity = severity;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DangerChannel)) {
            return false;
        }
        DangerChannel other = (DangerChannel) obj;
        // The value is compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0,
        // unlike with ==.
        if (this.paramId.equals(other.paramId) && Intrinsics.areEqual(this.label, other.label) && Double.compare(this.value, other.value) == 0 && Intrinsics.areEqual(this.unit, other.unit) && this.severity == other.severity) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds paramId, label, value and unit in that order with multiplier 31, then adds the
        // severity hash. It covers the same fields equals compares, so equal channels hash alike.
        return this.severity.hashCode() + CompatUtil.hashCombineString(PaintFactory.hashCombineDouble(this.value, CompatUtil.hashCombineString(this.paramId.hashCode() * 31, 31, this.label), 31), 31, this.unit);
    }

    @Override
    public final String toString() {
        return PaintFactory.buildPrefix("DangerChannel(paramId=", this.paramId, ", label=", this.label, ", value=") + this.value + ", unit=" + this.unit + ", severity=" + this.severity + ")";
    }
}
