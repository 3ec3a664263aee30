/*
 * Value type for one evaluated row: time, optional rpm, severity input, severity map and gate
 * flag, with field-by-field equality.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.Map;

public final class RowEval {
    public final double time;
    public final Double rpm;
    public final SeverityInput input;
    public final Map severities;
    public final boolean gateOpen;

    public RowEval(double d, Double d2, SeverityInput severityInput, Map map, boolean z) {
        this.time = d;
        this.rpm = d2;
        this.input = severityInput;
        this.severities = map;
        this.gateOpen = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RowEval)) {
            return false;
        }
        RowEval rowEval = (RowEval) obj;
        // Double.compare makes NaN equal to NaN and 0.0 differ from -0.0, which matches
        // Double.hashCode. rpm may be null; input and severities must not be.
        return Double.compare(this.time, rowEval.time) == 0 && Intrinsics.areEqual(this.rpm, rowEval.rpm) && this.input.equals(rowEval.input) && this.severities.equals(rowEval.severities) && this.gateOpen == rowEval.gateOpen;
    }

    @Override
    public final int hashCode() {
        int iHashCode = Double.hashCode(this.time) * 31;
        Double d = this.rpm;
        // Folds the fields in declaration order, multiplying by 31 at each step; a null rpm adds
        // 0.
        return Boolean.hashCode(this.gateOpen) + ((this.severities.hashCode() + ((this.input.hashCode() + ((iHashCode + (d == null ? 0 : d.hashCode())) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "RowEval(time=" + this.time + ", rpm=" + this.rpm + ", input=" + this.input + ", sev=" + this.severities + ", gateOpen=" + this.gateOpen + ")";
    }
}
