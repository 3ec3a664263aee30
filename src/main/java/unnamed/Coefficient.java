package unnamed;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The tire size the virtual dyno uses for road speed: as entered (a sidewall size such as
 * "245/40R18", or a measured rolling circumference in mm) and its rolling circumference in metres.
 */
public final class Coefficient {
    /** A sidewall size: section width (mm) / aspect ratio (%) R rim diameter (in). */
    public static final Pattern PATTERN = Pattern.compile("^\\s*(\\d{3})\\s*/\\s*(\\d{2})\\s*Z?R\\s*(\\d{2}(?:\\.\\d)?)\\s*$", Pattern.CASE_INSENSITIVE);
    /** A bare number is a circumference in mm, accepted between 1000 and 3500. */
    private static final Pattern MILLIMETRES = Pattern.compile("^\\s*(\\d{4}(?:\\.\\d+)?)\\s*(?:mm)?\\s*$", Pattern.CASE_INSENSITIVE);

    public final String text;
    public final double value;

    public Coefficient(String text, double value) {
        this.text = text;
        this.value = value;
    }

    /** Parses a tire size; null for a blank or unreadable text. */
    public static Coefficient parse(String text) {
        if (text == null) {
            return null;
        }
        Matcher m = PATTERN.matcher(text);
        if (m.matches()) {
            double widthMm = Double.parseDouble(m.group(1));
            double aspect = Double.parseDouble(m.group(2)) / 100.0;
            double rimIn = Double.parseDouble(m.group(3));
            double diameterM = (rimIn * 25.4 + 2.0 * widthMm * aspect) / 1000.0;
            String label = m.group(1) + "/" + m.group(2) + "R" + m.group(3);
            return new Coefficient(label.toUpperCase(Locale.ROOT), Math.PI * diameterM);
        }
        Matcher mm = MILLIMETRES.matcher(text);
        if (mm.matches()) {
            double circumferenceMm = Double.parseDouble(mm.group(1));
            if (circumferenceMm >= 1000.0 && circumferenceMm <= 3500.0) {
                return new Coefficient(mm.group(1) + " MM", circumferenceMm / 1000.0);
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Coefficient && text.equals(((Coefficient) other).text) && Double.compare(value, ((Coefficient) other).value) == 0;
    }

    @Override
    public int hashCode() {
        return text.hashCode() * 31 + Double.hashCode(value);
    }

    @Override
    public String toString() {
        return "Coefficient(text=" + text + ", value=" + value + ")";
    }
}
