/*
 * An immutable record of one captured moment. It holds an id, a timestamp, ordered parameter
 * values, a name lookup, an optional trigger description (parameter, display name, comparison,
 * threshold), traces and a demo flag. getLabel exposes the id, and equals, hashCode and toString
 * cover all ten fields. The trigger fields may be null. The code null-checks paramNames and
 * traces, and equals also dereferences id and values.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Snapshot2 extends LabelSource {
    public final String id;
    public final long timestampMillis;
    public final LinkedHashMap values;
    public final Map paramNames;
    public final String triggerParamId;
    public final String triggerDisplayName;
    public final String triggerComparison;
    public final Double triggerThreshold;
    public final Map traces;
    public final boolean isDemo;

    public Snapshot2(String id, long timestampMillis, LinkedHashMap values, Map paramNames, String triggerParamId, String triggerDisplayName, String triggerComparison, Double triggerThreshold, Map traces, boolean isDemo) {
        super();
        // Only paramNames and traces are checked here. A null id or values is accepted, but makes
        // equals and hashCode throw later.
        paramNames.getClass();
        traces.getClass();
        this.id = id;
        this.timestampMillis = timestampMillis;
        // The caller's map is stored by reference. Later changes to it show up in this snapshot
        // and shift its hash.
        this.values = values;
        this.paramNames = paramNames;
        this.triggerParamId = triggerParamId;
        this.triggerDisplayName = triggerDisplayName;
        this.triggerComparison = triggerComparison;
        this.triggerThreshold = triggerThreshold;
        this.traces = traces;
        this.isDemo = isDemo;
    }

    @Override
    public final String getLabel() {
        return this.id;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Snapshot2)) {
            return false;
        }
        Snapshot2 m = (Snapshot2) other;
        // LinkedHashMap equality ignores entry order, so two snapshots with the same values in a
        // different order are equal. The threshold compares with Double.equals, which treats NaN
        // as equal to NaN but 0.0 and -0.0 as different.
        return this.id.equals(m.id) && this.timestampMillis == m.timestampMillis && this.values.equals(m.values) && Intrinsics.areEqual(this.paramNames, m.paramNames) && Intrinsics.areEqual(this.triggerParamId, m.triggerParamId) && Intrinsics.areEqual(this.triggerDisplayName, m.triggerDisplayName) && Intrinsics.areEqual(this.triggerComparison, m.triggerComparison) && Intrinsics.areEqual(this.triggerThreshold, m.triggerThreshold) && Intrinsics.areEqual(this.traces, m.traces) && this.isDemo == m.isDemo;
    }

    public final int hashCode() {
        int hashCode = PaintFactory.mixLong(this.id.hashCode() * 31, 31, this.timestampMillis);
        int hashCode2 = (this.values.hashCode() + hashCode) * 31;
        int hashCode3 = (this.paramNames.hashCode() + hashCode2) * 31;
        String str = this.triggerParamId;
        // A null trigger field adds 0. This keeps the hash consistent with the null-tolerant
        // areEqual checks in equals.
        int hashCode4 = (hashCode3 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.triggerDisplayName;
        int hashCode5 = (hashCode4 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.triggerComparison;
        int hashCode6 = (hashCode5 + (str3 == null ? 0 : str3.hashCode())) * 31;
        Double d = this.triggerThreshold;
        int hashCode7 = (hashCode6 + (d != null ? d.hashCode() : 0)) * 31;
        int hashCode8 = (this.traces.hashCode() + hashCode7) * 31;
        // Boolean.hashCode adds 1231 for a demo snapshot and 1237 otherwise.
        return java.lang.Boolean.hashCode(this.isDemo) + hashCode8;
    }

    public final String toString() {
        // The text starts with "Snapshot(", not the class name.
        StringBuilder sb = new StringBuilder("Snapshot(id=");
        sb.append(this.id);
        sb.append(", timestampMillis=");
        sb.append(this.timestampMillis);
        sb.append(", values=");
        sb.append(this.values);
        sb.append(", paramNames=");
        sb.append(this.paramNames);
        sb.append(", triggerParamId=");
        sb.append(this.triggerParamId);
        sb.append(", triggerDisplayName=");
        sb.append(this.triggerDisplayName);
        sb.append(", triggerComparison=");
        sb.append(this.triggerComparison);
        sb.append(", triggerThreshold=");
        sb.append(this.triggerThreshold);
        sb.append(", traces=");
        sb.append(this.traces);
        sb.append(", isDemo=");
        sb.append(this.isDemo);
        sb.append(")");
        return sb.toString();
    }
}
