/*
 * Holds parameter values, their units, one snapshot time and optional per-parameter sample times,
 * with value equality over all four. Timestamp lookups use the per-parameter times when any exist
 * and otherwise fall back to the snapshot time. getValue hides infinite numbers.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TelemetrySnapshot {
    public final Map values;
    public final Map units;
    public final long timestampMillis;
    public final Map sampleTimestamps;

    /**
     * units and sampleTimestamps must be non-null, while values is not checked.
     */
    public TelemetrySnapshot(Map values, Map units, long timestampMillis, Map sampleTimestamps) {
        units.getClass();
        sampleTimestamps.getClass();
        this.values = values;
        this.units = units;
        this.timestampMillis = timestampMillis;
        this.sampleTimestamps = sampleTimestamps;
    }

    // Mask bit 4 takes the current time and bit 8 an empty sample map; units always start empty.
    public TelemetrySnapshot(Map map, long j, Map linkedHashMap, int i) {
        this(map, kotlin.collections.MapsKt.emptyMap(), (i & 4) != 0 ? System.currentTimeMillis() : j, (i & 8) != 0 ? kotlin.collections.MapsKt.emptyMap() : linkedHashMap);
    }

    /**
     * Bit 1 keeps the source's values and bit 2 keeps its units; otherwise the arguments are used.
     * The timestamp is always kept, and sampleTimestamps always comes from the argument whatever
     * the mask.
     */
    public static TelemetrySnapshot copy$default(TelemetrySnapshot telemetrySnapshot, LinkedHashMap values, LinkedHashMap units, LinkedHashMap sampleTimestamps, int mask) {
        Map values2 = (mask & 1) != 0 ? telemetrySnapshot.values : values;
        Map units2 = (mask & 2) != 0 ? telemetrySnapshot.units : units;
        long j = telemetrySnapshot.timestampMillis;
        telemetrySnapshot.getClass();
        values2.getClass();
        units2.getClass();
        return new TelemetrySnapshot(values2, units2, j, sampleTimestamps);
    }

    /**
     * With an empty sample map, every id gets the snapshot time; otherwise only the map is
     * consulted, so an id missing from a non-empty map gives null. For example, with map {a=5} and
     * snapshot time 9, a gives 5 and b gives null.
     */
    public final Long getSampleTimestamp(String paramId) {
        paramId.getClass();
        Map map = this.sampleTimestamps;
        if (!map.isEmpty()) {
            return (Long) map.get(paramId);
        }
        return Long.valueOf(this.timestampMillis);
    }

    /**
     * A missing entry or an infinite value gives null. NaN is returned as it is, because its
     * absolute value does not compare greater than Double.MAX_VALUE.
     */
    public final Double getValue(String str) {
        str.getClass();
        Double d = (Double) this.values.get(str);
        if (d == null || Math.abs(d.doubleValue()) > Double.MAX_VALUE) {
            d = null;
        }
        return d;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TelemetrySnapshot)) {
            return false;
        }
        TelemetrySnapshot telemetrySnapshot = (TelemetrySnapshot) obj;
        if (!Intrinsics.areEqual(this.values, telemetrySnapshot.values)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.units, telemetrySnapshot.units)) {
            return false;
        }
        if (this.timestampMillis != telemetrySnapshot.timestampMillis) {
            return false;
        }
        return Intrinsics.areEqual(this.sampleTimestamps, telemetrySnapshot.sampleTimestamps);
    }

    public final int hashCode() {
        return this.sampleTimestamps.hashCode() + StringFormatter.combine((this.units.hashCode() + (this.values.hashCode() * 31)) * 31, 31, this.timestampMillis);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TelemetrySnapshot(values=");
        sb.append(this.values);
        sb.append(", units=");
        sb.append(this.units);
        sb.append(", timestampMillis=");
        sb.append(this.timestampMillis);
        sb.append(", sampleTimestamps=");
        sb.append(this.sampleTimestamps);
        sb.append(")");
        return sb.toString();
    }
}
