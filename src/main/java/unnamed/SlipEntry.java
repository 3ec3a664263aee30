package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * One figure of the run summary (prefs "slip_config"): a built-in figure named by its key
 * (estwhp, afr, iat, ...), or a logged parameter with its name and unit, whose peak or, with
 * trackMin, whose minimum is shown.
 */
public final class SlipEntry {

    public static final List EMPTY_LIST = Collections.emptyList();

    /** The built-in figures, in the order the run screen labels them. */
    public static final List DEFAULT_ENTRIES = Collections.unmodifiableList(Arrays.asList(
            builtIn("estwhp"), builtIn("afr"), builtIn("iat"), builtIn("maf"),
            builtIn("rpm"), builtIn("gear"), builtIn("load"), builtIn("boost")));

    public final String builtin;
    public final String parameterId;
    public final String displayName;
    public final String unit;
    public final boolean trackMin;
    /** The same parameter id and minimum flag under the names the other screens read. */
    public final String paramId;
    public final String channelKey;
    public final boolean zeroMode;

    public SlipEntry(String builtin, String parameterId, String displayName, String unit, boolean trackMin) {
        this.builtin = builtin;
        this.parameterId = parameterId;
        this.displayName = displayName;
        this.unit = unit;
        this.trackMin = trackMin;
        this.paramId = parameterId;
        this.channelKey = parameterId;
        this.zeroMode = trackMin;
    }

    /** Bit 0 of mask set leaves builtin out (null). */
    public SlipEntry(String builtin, String parameterId, String displayName, String unit, boolean trackMin, int mask) {
        this((mask & 1) != 0 ? null : builtin, parameterId, displayName, unit, trackMin);
    }

    private static SlipEntry builtIn(String key) {
        return new SlipEntry(key, null, "", "", false);
    }
}
