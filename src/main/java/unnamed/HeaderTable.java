package unnamed;

import java.util.List;
import java.util.regex.Matcher;

import kotlin.Pair;

/**
 * A parsed pull log (CSV): the channel names of the header, the unit of each channel and the rows.
 * A header cell is "name (unit)" or "name [unit]"; channelSpec splits it.
 */
public final class HeaderTable {
    /** The unit in parentheses at the end of a header cell, e.g. "Boost (psi)". */
    public static final RegexWrapper primaryPattern = new RegexWrapper("\\(([^()]*)\\)\\s*$");
    /** The unit in brackets at the end of a header cell, e.g. "Boost [psi]". */
    public static final RegexWrapper fallbackPattern = new RegexWrapper("\\[([^\\[\\]]*)\\]\\s*$");
    public static final RegexWrapper PATTERN = primaryPattern;
    public static final NameSplitter channelSpec = new NameSplitter();

    public final List<String> columnNames;
    public final List<String> headers;
    public final List<String> names;
    public final List<String> units;
    public final List<DataPoint> rows;

    public HeaderTable(List<String> names, List<String> units, List<DataPoint> rows) {
        this.columnNames = names;
        this.headers = names;
        this.names = names;
        this.units = units;
        this.rows = rows;
    }

    /** Splits a header cell into its name and unit. */
    public static final class NameSplitter {
        /** (name, unit): the unit is the last "(...)" or, failing that, "[...]"; without one it is "". */
        public Pair<String, String> parseNameAndValue(String cell) {
            String trimmed = cell.trim();
            Matcher match = primaryPattern.pattern.matcher(trimmed);
            if (!match.find()) {
                match = fallbackPattern.pattern.matcher(trimmed);
                if (!match.find()) {
                    return new Pair<>(trimmed, "");
                }
            }
            return new Pair<>(trimmed.substring(0, match.start()).trim(), match.group(1));
        }
    }
}
