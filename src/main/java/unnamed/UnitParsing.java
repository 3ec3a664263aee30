package unnamed;

import java.util.Locale;

/** Reads a channel's unit text as a factor onto the base unit that thresholds are stored in. */
public final class UnitParsing {
    private UnitParsing() {
    }

    /**
     * [value] of [unit] in the base unit (percent, as the WOT threshold is kept): a percent unit
     * reads as it is and a 0..1 fraction counts a hundredfold. Null for any other unit, which then
     * gets no threshold line.
     */
    public static Double factorFor(double value, String unit) {
        String u = unit.trim().toLowerCase(Locale.ROOT);
        if (u.equals("%") || u.equals("percent") || u.equals("pct")) {
            return value;
        }
        if (u.equals("fraction") || u.equals("ratio")) {
            return value * 100.0;
        }
        return null;
    }
}
