package unnamed;

/**
 * Number parsing that gives null instead of throwing on text that is not a number.
 */
public final class NumberParser {
    private NumberParser() {
    }

    public static Integer parseIntOrNull(String text, int radix) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return Integer.valueOf(text, radix);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Integer toIntOrNull(String text, int radix) {
        return parseIntOrNull(text, radix);
    }

    /** Surrounding whitespace is not accepted, so " 1.5" gives null. */
    public static Double parseOrNull(String text) {
        if (text == null || text.isEmpty() || text.trim().length() != text.length()) {
            return null;
        }
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Double toDoubleOrNull(String text) {
        return parseOrNull(text);
    }

    public static Double parseDouble(String text) {
        return parseOrNull(text);
    }
}
