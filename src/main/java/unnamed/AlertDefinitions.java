/*
 * Holds the built-in alarm list: four entries covering knock correction, IAM, coolant temperature
 * and an RPM shift light. Each entry carries its threshold, comparison direction, severity and
 * display unit.
 */
package unnamed;

import java.util.List;

public abstract class AlertDefinitions {

    /**
     * The shift-light entry is the only one built with false as its fourth argument, and it reads
     * key P8.
     */
    public static final List ALERTS = ListUtils.listOf(new AlarmEntry[]{new AlarmEntry("fbkc", "Knock (FBKC)", "fbkc", true, -1.4d, ThresholdComparison.LESS_THAN, AlarmSeverity.CRITICAL, "\u00b0", "Feedback Knock Correction", 3840), new AlarmEntry("iam", "IAM drop", "iam", true, 1.0d, ThresholdComparison.LESS_THAN, AlarmSeverity.HIGH, "", "IAM", 28416), new AlarmEntry("coolant", "Coolant high", "coolant", true, 100.0d, ThresholdComparison.GREATER_THAN, AlarmSeverity.MEDIUM, "°C", "Coolant Temperature", 28416), new AlarmEntry("shift_rpm", "Shift light (RPM)", "P8", false, 6500.0d, ThresholdComparison.GREATER_THAN, AlarmSeverity.LOW, "rpm", "Engine Speed", 28416)});
}
