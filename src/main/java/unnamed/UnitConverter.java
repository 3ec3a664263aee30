package unnamed;

import java.util.Locale;

/**
 * Converts a reading between the units the app shows: temperatures (F, C), speeds (mph, km/h)
 * and pressures (psi, kPa, bar). A pair of units it does not know returns the value unchanged.
 */
public final class UnitConverter {
    private UnitConverter() {
    }

    public static double convert(double value, String from, String to) {
        String a = normalize(from);
        String b = normalize(to);
        if (a.equals(b)) {
            return value;
        }
        if (a.equals("f") && b.equals("c")) {
            return (value - 32.0d) * 5.0d / 9.0d;
        }
        if (a.equals("c") && b.equals("f")) {
            return value * 9.0d / 5.0d + 32.0d;
        }
        if (a.equals("mph") && b.equals("km/h")) {
            return value * 1.609344d;
        }
        if (a.equals("km/h") && b.equals("mph")) {
            return value / 1.609344d;
        }
        Double psi = FlowUtils.toPsi(value, a);
        if (psi != null && !a.isEmpty() && (b.equals("psi") || b.equals("kpa") || b.equals("bar"))) {
            return b.equals("psi") ? psi : b.equals("kpa") ? psi / 0.1450377d : psi / 14.50377d;
        }
        return value;
    }

    private static String normalize(String unit) {
        String u = unit == null ? "" : unit.trim().toLowerCase(Locale.ROOT).replace("\u00b0", "");
        switch (u) {
            case "degf":
            case "fahrenheit":
                return "f";
            case "degc":
            case "celsius":
                return "c";
            case "kmh":
            case "kph":
            case "kmph":
                return "km/h";
            default:
                return u;
        }
    }
}
