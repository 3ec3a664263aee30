/*
 * Reads channel values from a DataPoint by column index. It converts each value with FlowUtils,
 * using the unit text stored at the same index in table.units. readAbsolutePressure builds on
 * readValueWithUnit. When a channel's unit says "sea level" or "absolute", it subtracts a
 * barometric reading found by matching header names with the regex patterns. When it can't find
 * one, it returns null.
 */
package unnamed;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import java.util.ArrayList;
import java.util.Locale;

public abstract class PressureReader {
    /**
     * findColumnIndex tests these patterns against header names, and the first matching column is
     * used.
     */
    public static final RegexWrapper baroPattern = new RegexWrapper("atmospheric pressure|^baro", 0);
    public static final RegexWrapper mapAbsolutePattern = new RegexWrapper("manifold absolute", 0);
    public static final RegexWrapper mapRelativePattern = new RegexWrapper("manifold relative", 0);

    public static Double readAbsolutePressure(HeaderTable table, DataPoint point, Integer index) {
        point.getClass();
        final Double value = readValueWithUnit(table, point, index);
        if (value == null) {
            return null;
        }
        final double raw = value;
        final ArrayList b = table.units;
        // index can't be null here, because readRawValue returns null for a null index and that
        // path already returned.
        index.getClass();
        final String channelName = (String) CollectionsKt.getOrNull(b, index);
        final String s = channelName == null ? "" : channelName;
        // Both checks ignore case. A unit with neither phrase returns the converted value
        // unchanged.
        final boolean containsSeaLevel = StringsKt.contains(s, "sea level", true);
        if (!containsSeaLevel) {
            if (!StringsKt.contains(s, "absolute", true)) {
                return value;
            }
        }
        // The baro column is used if there is one. Otherwise the reading is manifold absolute
        // minus manifold relative, and only when both are present.
        Double baro = readValueWithUnit(table, point, findColumnIndex(table, baroPattern));
        if (baro == null) {
            final Double mapAbs = readValueWithUnit(table, point, findColumnIndex(table, mapAbsolutePattern));
            final Double mapRel = readValueWithUnit(table, point, findColumnIndex(table, mapRelativePattern));
            if (mapAbs != null && mapRel != null) {
                baro = mapAbs - mapRel;
            }
        }
        if (baro == null) {
            return null;
        }
        final double baroValue = baro;
        // A baro value outside 7.0 to 16.5, or NaN, gives null.
        if (!(7.0 <= baroValue) || !(baroValue <= 16.5)) {
            return null;
        }
        // With "sea level", raw 20.0 and baro 14.0, the result is 20.0 + 14.696 - 14.0 = 20.696.
        // With "absolute", raw 30.0 and baro 14.5, the result is 15.5.
        return raw + (containsSeaLevel ? 14.696 : 0) - baroValue;
    }

    public static final Integer findColumnIndex(HeaderTable headerTable, RegexWrapper pattern) {
        int i = -1;
        int index = 0;
        final ArrayList headers = headerTable.names;
        for (final Object header : headers) {
            if (pattern.matches((String) header)) {
                i = index;
                break;
            }
            index++;
        }
        final Integer matchIndex = i;
        if (i >= 0) {
            return matchIndex;
        }
        return null;
    }

    public static Double readRawValue(HeaderTable table, DataPoint point, Integer index) {
        point.getClass();
        if (index == null) {
            return null;
        }
        int i = index;
        final Float value = ArraysKt.getOrNull(point.values, i);
        if (value == null) {
            return null;
        }
        // The check rejects infinities and NaN, because a comparison with NaN is false.
        if (Math.abs(value) <= Float.MAX_VALUE) {
            return (double) value;
        }
        return null;
    }

    public static Double readPositiveValue(HeaderTable table, DataPoint point, Integer index) {
        point.getClass();
        final Double raw = readRawValue(table, point, index);
        if (raw == null) {
            return null;
        }
        // Zero, negative and NaN values give null. Unlike readValueWithUnit, the unit text goes to
        // convertForUnit untrimmed and with its case kept.
        if (!(raw > 0.0)) {
            return null;
        }
        final double value = raw;
        final ArrayList b = table.units;
        index.getClass();
        final String channelName = (String) CollectionsKt.getOrNull(b, index);
        return FlowUtils.convertForUnit(value, channelName == null ? "" : channelName);
    }

    public static Double readValueWithUnit(HeaderTable table, DataPoint point, Integer index) {
        point.getClass();
        final Double raw = readRawValue(table, point, index);
        if (raw == null) {
            return null;
        }
        final double rawValue = raw;
        final ArrayList b = table.units;
        index.getClass();
        final String channelName = (String) CollectionsKt.getOrNull(b, index);
        // The unit is trimmed and lowercased with Locale.ROOT, so the conversion key doesn't
        // depend on the device locale.
        final String unit = StringsKt.trim((CharSequence) channelName == null ? "" : channelName).toString().toLowerCase(Locale.ROOT);
        unit.getClass();
        return FlowUtils.convertPressure(rawValue, unit);
    }
}
