package unnamed;

import java.util.Objects;

/**
 * A parameter chosen for a list (dash, logging, overlay, snapshot): its id, display name and unit.
 * Stored as JSON with the keys parameterId, displayName and unit. Callers read the same values
 * under several names: id = paramId = parameterId = key, name = displayName, unit = rawUnit = description.
 */
public final class ParamEntry {
    public final String id;
    public final String paramId;
    public final String parameterId;
    public final String key;
    public final String name;
    public final String displayName;
    public final String unit;
    public final String rawUnit;
    public final String description;

    public ParamEntry(String id, String name, String unit) {
        this.id = id;
        this.paramId = id;
        this.parameterId = id;
        this.key = id;
        this.name = name;
        this.displayName = name;
        this.unit = unit;
        this.rawUnit = unit;
        this.description = unit;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ParamEntry)) {
            return false;
        }
        ParamEntry that = (ParamEntry) other;
        return Objects.equals(id, that.id) && Objects.equals(name, that.name) && Objects.equals(unit, that.unit);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, unit);
    }

    @Override
    public String toString() {
        return "ParamEntry(parameterId=" + id + ", displayName=" + name + ", unit=" + unit + ")";
    }
}
