package unnamed;

import java.util.Locale;

/**
 * Reads a logged channel of a CSV row in the unit the event rules use: boost as gauge pressure in
 * psi, and the air-fuel ratio as lambda (the live readings' convention, see ObdValueReader). The
 * column's unit comes from the log header; a missing, blank or non-finite value reads as null.
 */
public final class ChannelReader {
    /** A unit written after a channel name, in brackets or parentheses. */
    public static final RegexWrapper UNIT_PATTERN = new RegexWrapper("\\[([^\\]]*)\\]|\\(([^)]*)\\)");

    private static final double STANDARD_ATMOSPHERE_KPA = 101.325;

    private ChannelReader() {
    }

    private static Double raw(DataPoint row, Integer idx) {
        if (idx == null || idx < 0 || idx >= row.values.length) {
            return null;
        }
        float value = row.values[idx];
        return Float.isNaN(value) || Float.isInfinite(value) ? null : Double.valueOf(value);
    }

    private static String unit(HeaderTable log, Integer idx) {
        Object unit = idx != null && idx >= 0 && idx < log.units.size() ? log.units.get(idx) : null;
        return unit == null ? "" : unit.toString().trim().toLowerCase(Locale.ROOT);
    }

    /**
     * Boost in psi above the atmosphere: psi as logged, bar and relative kPa scaled, absolute kPa
     * (a reading above 50 kPa) less one standard atmosphere, and inches of mercury (vacuum) as a
     * negative pressure.
     */
    public static Double readAbsolutePressure(HeaderTable log, DataPoint row, Integer idx) {
        Double value = raw(row, idx);
        if (value == null) {
            return null;
        }
        String unit = unit(log, idx);
        if (unit.contains("kpa")) {
            double kpa = value;
            return (kpa > 50.0 ? kpa - STANDARD_ATMOSPHERE_KPA : kpa) * 0.1450377;
        }
        if (unit.contains("bar")) {
            return value * 14.50377;
        }
        if (unit.contains("inhg") || unit.contains("in hg")) {
            return -Math.abs(value) * 0.4911542;
        }
        return value;
    }

    /** The mixture as lambda: a lambda column as logged, an AFR column (or a value above 2) over 14.7. */
    public static Double readAfr(HeaderTable log, DataPoint row, Integer idx) {
        Double value = raw(row, idx);
        if (value == null || value <= 0.0) {
            return null;
        }
        String unit = unit(log, idx);
        if (unit.contains("lambda") || (!unit.contains("afr") && value < 2.0)) {
            return value;
        }
        return value / 14.7;
    }

    /** The value as logged when it is above zero (an AFR or lambda column), else null. */
    public static Double readPositiveValue(HeaderTable log, DataPoint row, Integer idx) {
        Double value = raw(row, idx);
        return value != null && value > 0.0 ? value : null;
    }
}
