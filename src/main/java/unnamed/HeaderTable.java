package unnamed;

import java.util.ArrayList;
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

    public final ArrayList<String> columnNames;
    public final ArrayList<String> headers;
    public final ArrayList<String> names;
    public final ArrayList<String> units;
    public final ArrayList<DataPoint> rows;

    public HeaderTable(List<String> names, List<String> units, List<DataPoint> rows) {
        this.names = new ArrayList<>(names);
        this.columnNames = this.names;
        this.headers = this.names;
        this.units = new ArrayList<>(units);
        this.rows = new ArrayList<>(rows);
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
