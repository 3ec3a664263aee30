/*
 * Value object for an alarm that is currently active: its rule, the worst value seen (which may be
 * null) and the time it began. Equality and hashing cover all three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ActiveAlarm {
  public final long sinceMillis;
  public final AlarmRule rule;
  public final Double worstValue;

  public ActiveAlarm(AlarmRule alarmRule, Double worstValue, long sinceMillis) {
    this.rule = alarmRule;
    this.worstValue = worstValue;
    this.sinceMillis = sinceMillis;
  }

  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ActiveAlarm)) {
      return false;
    }
    ActiveAlarm alarmMarkerId = (ActiveAlarm) obj;
    // worstValue may be null; areEqual treats two nulls as equal.
    if (!rule.equals(alarmMarkerId.rule) || !Intrinsics.areEqual(this.worstValue, alarmMarkerId.worstValue) || this.sinceMillis != alarmMarkerId.sinceMillis) {
      return false;
    }
    return true;
  }

  public final int hashCode() {
    int iHashCode = rule.hashCode() * 31;
    Double d = this.worstValue;
    // Folds rule, worstValue (0 when null) and sinceMillis together with multiplier 31, consistent
    // with equals.
    return Long.hashCode(this.sinceMillis) + ((iHashCode + (d == null ? 0 : d.hashCode())) * 31);
  }

  public final String toString() {
    return "ActiveAlarm(rule=" + rule + ", worstValue=" + this.worstValue + ", sinceMillis=" + this.sinceMillis + ")";
  }
}
