/*
 * Holds four unit preferences as an immutable value and maps recognised raw unit labels to the
 * preferred label for temperature, speed and pressure. afrAsLambda does not affect formatUnit; it
 * takes part only in equality, hashing and toString.
 */
package unnamed;

import java.util.Locale;

public final class DisplayUnits {
    public static final DisplayUnits DEFAULT = new DisplayUnits(false, false, false, false);
    public final boolean afrAsLambda;
    public final boolean pressureBar;
    public final boolean speedMetric;
    public final boolean tempMetric;

    public DisplayUnits(boolean tempMetric, boolean speedMetric, boolean pressureBar, boolean afrAsLambda) {
        this.tempMetric = tempMetric;
        this.speedMetric = speedMetric;
        this.pressureBar = pressureBar;
        this.afrAsLambda = afrAsLambda;
    }

    public final String formatUnit(String raw) {
        String lowerCase;
        // A null input gives the empty string; otherwise matching uses the trimmed text
        // lower-cased with Locale.ROOT, so results do not depend on the device locale.
        if (raw == null || (lowerCase = StringUtils.trim(raw).toString()) == null || (lowerCase = lowerCase.toLowerCase(Locale.ROOT)) == null) {
            return "";
        }

        // The degree sign is dropped so that "°C" and "c" match alike; example: " °F " becomes "f"
        // and returns "C" when tempMetric is true.
        String u = StringUtils.remove(lowerCase, "\u00B0");
        if (ListUtils.asList(new String[]{"c", "f", "degc", "degf", "celsius", "fahrenheit"}).contains(u)) {
            return this.tempMetric ? "C" : "F";
        }
        if (ListUtils.asList(new String[]{"mph", "km/h", "kmh", "kph", "kmph"}).contains(u)) {
            return this.speedMetric ? "km/h" : "mph";
        }
        // Spaces are removed only for the pressure check, so "k pa" matches "kpa"; temperature and
        // speed labels must match without inner spaces.
        if (ListUtils.asList(new String[]{"psi", "bar", "kpa", "hpa", "mbar"}).contains(StringUtils.removeChar(u, ' '))) {
            return this.pressureBar ? "bar" : "psi";
        }
        // Unrecognised labels come back as given, untrimmed and in their original case.
        return raw;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DisplayUnits)) {
            return false;
        }
        DisplayUnits lhs = (DisplayUnits) other;
        return this.tempMetric == lhs.tempMetric && this.speedMetric == lhs.speedMetric && this.pressureBar == lhs.pressureBar && this.afrAsLambda == lhs.afrAsLambda;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.afrAsLambda) + CompatUtil.hashCombineBoolean(CompatUtil.hashCombineBoolean(Boolean.hashCode(this.tempMetric) * 31, 31, this.speedMetric), 31, this.pressureBar);
    }

    @Override
    public final String toString() {
        return "DisplayUnits(tempMetric=" + this.tempMetric + ", speedMetric=" + this.speedMetric + ", pressureBar=" + this.pressureBar + ", afrAsLambda=" + this.afrAsLambda + ")";
    }
}
