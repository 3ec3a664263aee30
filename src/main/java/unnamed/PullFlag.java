/*
 * Immutable value describing one flagged event by alert type, time in seconds, optional rpm and
 * worst value, and severity, with field-wise equality, hash and string form.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PullFlag {

    public final EngineAlertType type;
    public final double atSec;
    public final Double atRpm;
    public final Double worstValue;
    public final Severity2 severity;

    public PullFlag(EngineAlertType type, double atSec, Double atRpm, Double worstValue, Severity2 severity2) {
        this.type = type;
        this.atSec = atSec;
        this.atRpm = atRpm;
        this.worstValue = worstValue;
        this.severity = severity2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PullFlag) {
                PullFlag pullFlag = (PullFlag) obj;
                // atSec is compared with Double.compare, so NaN equals NaN while 0.0 and -0.0
                // differ; the nullable Doubles are compared null-safely and the enums by
                // reference.
                if (this.type == pullFlag.type && Double.compare(this.atSec, pullFlag.atSec) == 0
                        && Intrinsics.areEqual(this.atRpm, pullFlag.atRpm)
                        && Intrinsics.areEqual(this.worstValue, pullFlag.worstValue)
                        && this.severity == pullFlag.severity) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // type and severity are dereferenced and must be non-null; a null atRpm or worstValue
        // contributes 0.
        int h = this.type.hashCode() * 31;
        h = StringFormatter.hashCombineDouble(this.atSec, h, 31);
        Double atRpm = this.atRpm;
        h = (h + (atRpm == null ? 0 : atRpm.hashCode())) * 31;
        Double worstValue = this.worstValue;
        h = (h + (worstValue != null ? worstValue.hashCode() : 0)) * 31;
        return this.severity.hashCode() + h;
    }

    @Override
    public final String toString() {
        return "PullFlag(type=" + this.type + ", atSec=" + this.atSec + ", atRpm=" + this.atRpm + ", worstValue=" + this.worstValue + ", severity=" + this.severity + ")";
    }
}
