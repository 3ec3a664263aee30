/*
 * Static lookup that reports whether a normalised code is in a fixed set and a second key maps to
 * a given integer, with a further argument required to be 4.
 */
package unnamed;

import kotlin.Pair;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public abstract class CodeMatcher {
    public static final Map codeIds;
    public static final Set knownCodes;

    static {
        knownCodes = ByteArrayUtils.toSet(new String[]{"A229707007", "A229703007", "A329701007", "A929703007", "A929707007", "B129704007", "A229607007", "A329601007", "B161604107", "A361701007", "A961704007", "A9A1704007", "A9A1604007", "B161704007"});
        codeIds = CollectionUtils.mapOfPairs(new Pair[]{new Pair("E200", 16298180), new Pair("E201", 16258800), new Pair("E202", 16298336), new Pair("E203", 16309280), new Pair("E204", 16258500), new Pair("E205", 16258508), new Pair("E206", 16258516), new Pair("E207", 16258524), new Pair("E208", 16297484), new Pair("E209", 16290608)});
    }

    public static boolean matchesCode(int i, int i2, String str, String str2) {
        // Normalising first makes the set lookup ignore surrounding whitespace and letter case, so
        // a lower-case code with spaces still matches its upper-case entry.
        String obj = StringUtils.trim(str).toString().toUpperCase(Locale.ROOT);
        if (knownCodes.contains(obj)) {
            Integer id = (Integer) codeIds.get(str2);
            // All three conditions must hold. An unknown second key gives null and therefore
            // false, and unlike the first code that key is matched exactly, without trimming or
            // case folding.
            if (id != null && id.intValue() == i && i2 == 4) {
                return true;
            }
        }
        return false;
    }
}
