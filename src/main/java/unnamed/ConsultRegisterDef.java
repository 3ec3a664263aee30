/*
 * Holds one register's fixed description (address, id, name, unit and byte size) together with a
 * PairFunction that decodes its raw value. Beyond its fields, the class adds only value equality,
 * hashing and a text form, each over all six fields.
 */
package unnamed;

/**
 * A single register definition: address, id, display name, unit, raw size in bytes and the decoder for its value.
 */
public final class ConsultRegisterDef {
    public final int address;
    public final String id;
    public final String name;
    public final String unit;
    public final int sizeBytes;
    public final PairFunction parse;

    public ConsultRegisterDef(int address, String id, String name, String unit, int sizeBytes, PairFunction parse) {
        this.address = address;
        this.id = id;
        this.name = name;
        this.unit = unit;
        this.sizeBytes = sizeBytes;
        this.parse = parse;
    }

    @Override
    public final boolean equals(Object o) {
        // The same instance is equal at once; anything that is not a ConsultRegisterDef is never
        // equal.
        if (this != o) {
            if (o instanceof ConsultRegisterDef) {
                ConsultRegisterDef other = (ConsultRegisterDef) o;
                // Calls equals directly on id, name, unit and parse, so these must be non-null on
                // this instance, or a NullPointerException is thrown.
                if (address == other.address && id.equals(other.id) && name.equals(other.name)
                        && unit.equals(other.unit) && sizeBytes == other.sizeBytes && parse.equals(other.parse)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the six fields in the order equals checks them, with multiplier 31, starting
        // from the address.
        int hash = Hashing.hashCombineString(
                Hashing.hashCombineString(Hashing.hashCombineString(Integer.hashCode(this.address) * 31, 31, this.id), 31, name), 31,
                unit);
        int withSize = Hashing.hashCombineInts(sizeBytes, hash, 31);
        return parse.hashCode() + withSize;
    }

    @Override
    public final String toString() {
        // Prints all six fields in constructor order.
        StringBuilder builder = PaintFactory.startBuilder(address, "ConsultRegisterDef(address=", ", id=", id,
                ", name=");
        PaintFactory.appendFields(builder, name, ", unit=", unit, ", sizeBytes=");
        return builder.append(sizeBytes).append(", parse=").append(parse).append(")").toString();
    }
}
