/*
 * Immutable value that describes one PID by its numeric did, text id, name and unit, data byte
 * count and parser. All six fields take part in equality, hashing and printing.
 */
package unnamed;

/**
 * Definition of a Toyota enhanced PID
 */
public final class ToyotaPidDefinition {
    public final int did;
    public final String id;
    public final String name;
    public final String unit;
    public final int dataBytes;
    public final Payload parse;

    public ToyotaPidDefinition(int did, int dataBytes, Payload parse, String id, String name, String unit) {
        this.did = did;
        this.id = id;
        this.name = name;
        this.unit = unit;
        this.dataBytes = dataBytes;
        this.parse = parse;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ToyotaPidDefinition)) {
            return false;
        }

        final ToyotaPidDefinition toyotaEnhancedPidDef = (ToyotaPidDefinition) o;
        // Integer fields are compared directly and the rest with equals, so a null id, name, unit
        // or parse on this object throws NullPointerException.
        if (this.did != toyotaEnhancedPidDef.did) return false;
        if (!this.id.equals(toyotaEnhancedPidDef.id)) return false;
        if (!this.name.equals(toyotaEnhancedPidDef.name)) return false;
        if (!this.unit.equals(toyotaEnhancedPidDef.unit)) return false;
        if (this.dataBytes != toyotaEnhancedPidDef.dataBytes) return false;
        if (!this.parse.equals(toyotaEnhancedPidDef.parse)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Expands to ((((did * 31 + id) * 31 + name) * 31 + unit) * 31 + dataBytes) * 31 + parse,
        // with each text or object term taken as its hashCode, so definitions equal under equals
        // hash alike.
        final int hash = CompatUtil.hashCombineString(
                CompatUtil.hashCombineString(
                        CompatUtil.hashCombineString(Integer.hashCode(this.did) * 31, 31, this.id),
                        31, this.name),
                31, this.unit);
        return this.parse.hashCode() + CompatUtil.hashCombineInts(this.dataBytes, hash, 31);
    }

    @Override
    public final String toString() {
        return "ToyotaEnhancedPidDef(did=" + this.did + ", id=" + this.id + ", name=" + this.name + ", unit=" + this.unit + ", dataBytes=" + this.dataBytes + ", parse=" + this.parse + ")";
    }
}
