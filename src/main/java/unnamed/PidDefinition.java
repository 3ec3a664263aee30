package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A mode 01 PID: its number, channel code, name and unit. signals maps a signal name to its
 * decoder where the PID carries several.
 */
public final class PidDefinition {
    public final int pid;
    public final String code;
    public final String name;
    public final String unit;
    public final Map signals = new LinkedHashMap();

    public PidDefinition(int pid, String code, String name, String unit) {
        this.pid = pid;
        this.code = code;
        this.name = name;
        this.unit = unit;
    }
}
