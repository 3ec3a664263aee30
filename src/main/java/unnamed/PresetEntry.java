package unnamed;

import java.util.List;

/**
 * A built-in snapshot preset offered for the connected vehicle: its name, the chip's label and
 * detail text, the trigger (parameter, direction, threshold, value or delta, cooldown, other ids
 * of the same channel) and the parameters captured with it.
 */
public final class PresetEntry {
    public final String name;
    public final String label;
    public final String detail;
    public final String paramId;
    public final String displayName;
    public final String unit;
    public final boolean lessThan;
    public final double threshold;
    public final boolean delta;
    public final long cooldownMs;
    public final List altParamIds;
    public final List params;

    public PresetEntry(String name, String label, String detail, String paramId, String displayName, String unit, boolean lessThan, double threshold, boolean delta, long cooldownMs, List altParamIds, List params) {
        this.name = name;
        this.label = label;
        this.detail = detail;
        this.paramId = paramId;
        this.displayName = displayName;
        this.unit = unit;
        this.lessThan = lessThan;
        this.threshold = threshold;
        this.delta = delta;
        this.cooldownMs = cooldownMs;
        this.altParamIds = altParamIds;
        this.params = params;
    }
}
