/*
 * Immutable value record for one alarm rule on a parameter: its threshold and comparison,
 * severity, unit, feedback mode, color, wear-device flags and retrigger settings. The full
 * constructor stores every field as given. The shorter constructor fills the feedback fields with
 * fixed defaults and derives both retrigger fields from a bit mask. equals, hashCode and toString
 * cover all fifteen fields, so two entries match only when every field matches.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class AlarmEntry {
    public final String id;
    public final String displayName;
    public final String parameterId;
    public final boolean enabled;
    public final double threshold;
    public final ThresholdComparison comparison;
    public final AlarmSeverity severity;
    public final String unit;
    public final FeedbackMode alertType;
    public final String alarmColor;
    public final boolean wearHaptic;
    public final boolean wearFlash;
    public final String paramName;
    public final boolean retriggerOnWorsening;
    public final double retriggerStep;

    /**
     * Only comparison and alertType are null-checked here, because getClass throws
     * NullPointerException on null; the strings and severity are stored without checks, though
     * hashCode later dereferences id and severity directly.
     */
    public AlarmEntry(String id, String displayName, String parameterId, boolean enabled, double threshold, ThresholdComparison comparison, AlarmSeverity severity, String unit, FeedbackMode alertType, String alarmColor, boolean wearHaptic, boolean wearFlash, String paramName, boolean retriggerOnWorsening, double retriggerStep) {
        comparison.getClass();
        alertType.getClass();
        this.id = id;
        this.displayName = displayName;
        this.parameterId = parameterId;
        this.enabled = enabled;
        this.threshold = threshold;
        this.comparison = comparison;
        this.severity = severity;
        this.unit = unit;
        this.alertType = alertType;
        this.alarmColor = alarmColor;
        this.wearHaptic = wearHaptic;
        this.wearFlash = wearFlash;
        this.paramName = paramName;
        this.retriggerOnWorsening = retriggerOnWorsening;
        this.retriggerStep = retriggerStep;
    }

    public AlarmEntry(String id, String displayName, String parameterId, boolean enabled, double threshold, ThresholdComparison comparison, AlarmSeverity severity, String unit, String paramName, int mask) {
        // Defaults are BEEP, color "red", and no haptic or flash. Bit 8192 clear gives
        // retriggerOnWorsening true, and bit 16384 set gives retriggerStep 0.0, otherwise 1.41; no
        // other mask bit is read. For example, mask 0 yields true and 1.41, mask 16384 yields true
        // and 0.0, and mask 24576 yields false and 0.0.
        this(id, displayName, parameterId, enabled, threshold, comparison, severity, unit, FeedbackMode.BEEP, "red", false, false, paramName, (mask & 8192) == 0, (mask & 16384) != 0 ? 0.0d : 1.41d);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AlarmEntry)) {
            return false;
        }
        AlarmEntry alarmEntry = (AlarmEntry) obj;
        // Strings go through Intrinsics.areEqual, which accepts nulls, enums compare by identity,
        // and doubles compare by Double.compare, so two NaN thresholds count as equal while 0.0
        // and -0.0 do not.
        if (Intrinsics.areEqual(this.id, alarmEntry.id) && Intrinsics.areEqual(this.displayName, alarmEntry.displayName) && Intrinsics.areEqual(this.parameterId, alarmEntry.parameterId) && this.enabled == alarmEntry.enabled && Double.compare(this.threshold, alarmEntry.threshold) == 0 && this.comparison == alarmEntry.comparison && this.severity == alarmEntry.severity && Intrinsics.areEqual(this.unit, alarmEntry.unit) && this.alertType == alarmEntry.alertType && Intrinsics.areEqual(this.alarmColor, alarmEntry.alarmColor) && this.wearHaptic == alarmEntry.wearHaptic && this.wearFlash == alarmEntry.wearFlash && Intrinsics.areEqual(this.paramName, alarmEntry.paramName) && this.retriggerOnWorsening == alarmEntry.retriggerOnWorsening && Double.compare(this.retriggerStep, alarmEntry.retriggerStep) == 0) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31, seeded from id's hash and
        // finished by adding retriggerStep's hash; id, comparison, severity and alertType are
        // dereferenced without null checks.
        return Double.hashCode(this.retriggerStep) + PaintFactory.mixHash(PaintFactory.mixHash(PaintFactory.mixHash(PaintFactory.mixHash(PaintFactory.mixHash((this.alertType.hashCode() + PaintFactory.mixHash((this.severity.hashCode() + ((this.comparison.hashCode() + PaintFactory.hashCombineDouble(this.threshold, PaintFactory.mixHash(PaintFactory.mixHash(PaintFactory.mixHash(this.id.hashCode() * 31, 31, this.displayName), 31, this.parameterId), 31, this.enabled), 31)) * 31)) * 31, 31, this.unit)) * 31, 31, this.alarmColor), 31, this.wearHaptic), 31, this.wearFlash), 31, this.paramName), 31, this.retriggerOnWorsening);
    }

    @Override
    public final String toString() {
        String id = this.id;
        String displayName = this.displayName;
        String parameterId = this.parameterId;
        boolean enabled = this.enabled;
        double threshold = this.threshold;
        ThresholdComparison comparison = this.comparison;
        AlarmSeverity severity = this.severity;
        String unit = this.unit;
        FeedbackMode alertType = this.alertType;
        String alarmColor = this.alarmColor;
        boolean wearHaptic = this.wearHaptic;
        boolean wearFlash = this.wearFlash;
        String paramName = this.paramName;
        boolean retriggerOnWorsening = this.retriggerOnWorsening;
        double retriggerStep = this.retriggerStep;
        // The output starts with "AlarmRule(" and lists every field in declaration order;
        // startBuilder receives the first labels and values, and the rest are appended one by one.
        StringBuilder builder = PaintFactory.startBuilder("AlarmRule(id=", id, ", displayName=", displayName, ", parameterId=");
        builder.append(parameterId);
        builder.append(", enabled=");
        builder.append(enabled);
        builder.append(", threshold=");
        builder.append(threshold);
        builder.append(", comparison=");
        builder.append(comparison);
        builder.append(", severity=");
        builder.append(severity);
        builder.append(", unit=");
        builder.append(unit);
        builder.append(", alertType=");
        builder.append(alertType);
        builder.append(", alarmColor=");
        builder.append(alarmColor);
        builder.append(", wearHaptic=");
        builder.append(wearHaptic);
        builder.append(", wearFlash=");
        builder.append(wearFlash);
        builder.append(", paramName=");
        builder.append(paramName);
        builder.append(", retriggerOnWorsening=");
        builder.append(retriggerOnWorsening);
        builder.append(", retriggerStep=");
        builder.append(retriggerStep);
        builder.append(")");
        return builder.toString();
    }
}
