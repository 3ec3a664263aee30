package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;

/**
 * Builds the two text lines of the video data overlay from the chosen params: each param shows as
 * "NAME value unit", in the user's display units, up to three on the first line and the rest on
 * the second.
 */
public final class OverlayText {
    /** How many params the first line holds before the rest go to the second. */
    public static final int FIRST_LINE_ITEMS = 3;
    public static final String SEPARATOR = "  \u00b7  ";

    private OverlayText() {
    }

    /**
     * unitLookup gives the unit the data source reports for a param id, valueLookup its current
     * value (a Number, or null when there is none).
     */
    public static Pair formatLines(List params, DisplayUnits units, ItemSelectionListener unitLookup, ItemSelectionListener valueLookup) {
        List<String> items = new ArrayList<>(params.size());
        for (Object o : params) {
            ParamEntry param = (ParamEntry) o;
            String rawUnit = param.unit;
            if (rawUnit == null || rawUnit.isEmpty()) {
                Object reported = unitLookup.invoke(param.parameterId);
                rawUnit = reported == null ? "" : reported.toString();
            }
            Object value = valueLookup.invoke(param.parameterId);
            items.add(formatItem(param.displayName, value instanceof Number ? (Number) value : null, rawUnit, units));
        }
        StringBuilder first = new StringBuilder();
        StringBuilder second = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            StringBuilder line = i < FIRST_LINE_ITEMS ? first : second;
            if (line.length() > 0) line.append(SEPARATOR);
            line.append(items.get(i));
        }
        return new Pair(first.toString(), second.toString());
    }

    /** One "NAME value unit" item; a missing value shows as a dash. */
    public static String formatItem(String name, Number value, String rawUnit, DisplayUnits units) {
        String unit = units.formatUnit(rawUnit);
        String key = rawUnit == null ? "" : rawUnit.trim().toLowerCase(Locale.ROOT).replace("\u00b0", "");
        String text;
        if (value == null) {
            text = "\u2014";
        } else {
            double v = value.doubleValue();
            if (units.afrAsLambda && key.equals("afr")) {
                v = v / 14.7;
                unit = "\u03bb";
                text = String.format(Locale.US, "%.2f", v);
            } else {
                v = convert(v, key, unit);
                text = Math.abs(v) >= 100 ? String.valueOf(Math.round(v)) : String.format(Locale.US, "%.1f", v);
            }
        }
        StringBuilder sb = new StringBuilder();
        if (name != null && !name.isEmpty()) sb.append(name.toUpperCase(Locale.ROOT)).append(' ');
        sb.append(text);
        if (unit != null && !unit.isEmpty()) sb.append(' ').append(unit);
        return sb.toString();
    }

    /** Converts v from the source unit (lower-cased, degree sign removed) to the display unit. */
    public static double convert(double v, String from, String to) {
        switch (from) {
            case "c": case "degc": case "celsius":
                return to.equals("F") ? v * 9.0 / 5.0 + 32.0 : v;
            case "f": case "degf": case "fahrenheit":
                return to.equals("C") ? (v - 32.0) * 5.0 / 9.0 : v;
            case "km/h": case "kmh": case "kph": case "kmph":
                return to.equals("mph") ? v / 1.609344 : v;
            case "mph":
                return to.equals("km/h") ? v * 1.609344 : v;
            case "psi":
                return to.equals("bar") ? v / 14.5037738 : v;
            case "bar":
                return to.equals("psi") ? v * 14.5037738 : v;
            case "kpa":
                return to.equals("bar") ? v / 100.0 : to.equals("psi") ? v / 6.89475729 : v;
            case "hpa": case "mbar":
                return to.equals("bar") ? v / 1000.0 : to.equals("psi") ? v / 68.9475729 : v;
            default:
                return v;
        }
    }
}
