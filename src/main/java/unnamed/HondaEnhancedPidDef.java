/*
 * Immutable record of one parameter definition, with value equality over all six fields, so two
 * definitions with the same values are equal and hash alike. toString lists every field by name in
 * the format "HondaEnhancedPidDef(did=..., ...)" for logs.
 */
package unnamed;

public final class HondaEnhancedPidDef {
    public final int did;
    public final String id;
    public final String name;
    public final String unit;
    public final int dataBytes;
    /**
     * Listener kept with the definition; equality and hashing go through its own equals and
     * hashCode.
     */
    public final ItemSelectionListener parse;

    public HondaEnhancedPidDef(int did, int dataBytes, ItemSelectionListener parse, String id, String name, String unit) {
        this.did = did;
        this.id = id;
        this.name = name;
        this.unit = unit;
        this.dataBytes = dataBytes;
        this.parse = parse;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HondaEnhancedPidDef)) {
            return false;
        }
        HondaEnhancedPidDef other = (HondaEnhancedPidDef) obj;
        // Both the int fields and the strings must match, and the strings are compared with
        // equals, so this throws NullPointerException if this object's id, name or unit is null.
        return this.did == other.did && this.id.equals(other.id) && this.name.equals(other.name) && this.unit.equals(other.unit) && this.dataBytes == other.dataBytes && this.parse.equals(other.parse);
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier fold over did, id, name, unit and dataBytes in field order; the
        // result is multiplied by 31 once more before parse's hash is added, matching the field
        // order used by equals.
        int result = (((((Integer.hashCode(this.did) * 31 + this.id.hashCode()) * 31 + this.name.hashCode()) * 31 + this.unit.hashCode()) * 31) + Integer.hashCode(this.dataBytes)) * 31;
        return this.parse.hashCode() + result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("HondaEnhancedPidDef(did=");
        sb.append(this.did);
        sb.append(", id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", unit=");
        sb.append(this.unit);
        sb.append(", dataBytes=");
        sb.append(this.dataBytes);
        sb.append(", parse=");
        sb.append(this.parse);
        sb.append(")");
        return sb.toString();
    }
}
