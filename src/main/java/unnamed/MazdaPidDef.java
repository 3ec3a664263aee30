/*
 * Value type for one enhanced PID: its numeric id, string id, name, unit, data byte count and
 * parse function. Equality covers all of these.
 */
package unnamed;

public final class MazdaPidDef {
    public final int did;
    public final String id;
    public final String unit;
    public final int dataBytes;
    public final String name;
    public final ItemSelectionListener parse;
    /** The key and the parser under the names MessageDecoder reads them by. */
    public final String pidId;
    public final ItemSelectionListener parser;
    public MazdaPidDef(int did, int dataBytes, ItemSelectionListener parse, String id, String name, String unit) {
        this.did = did;
        this.id = id;
        this.name = name;
        this.unit = unit;
        this.dataBytes = dataBytes;
        this.parse = parse;
        // These aliases always point to the same objects as id and parse.
        this.pidId = id;
        this.parser = parse;
    }
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MazdaPidDef)) {
            return false;
        }
        MazdaPidDef mazdaPidDef = (MazdaPidDef) obj;
        // Strings are compared with equals on this object's fields, so id, name and unit must be
        // non-null. The pidId and parser aliases are left out because they mirror id and parse.
        return this.did == mazdaPidDef.did && this.id.equals(mazdaPidDef.id) && this.name.equals(mazdaPidDef.name) && this.unit.equals(mazdaPidDef.unit) && this.dataBytes == mazdaPidDef.dataBytes && this.parse.equals(mazdaPidDef.parse);
    }
    @Override
    public final int hashCode() {
        // The hash folds in the same fields that equals compares, in the same order, so equal
        // definitions get equal hash codes.
        int hash = CompatUtil.hashCombineString(CompatUtil.hashCombineString(CompatUtil.hashCombineString(Integer.hashCode(this.did) * 31, 31, this.id), 31, this.name), 31, this.unit);
        int combined = CompatUtil.hashCombineInts(this.dataBytes, hash, 31);
        return this.parse.hashCode() + combined;
    }
    @Override
    public final String toString() {
        int did = this.did;
        String id = this.id;
        String name = this.name;
        String unit = this.unit;
        int dataBytes = this.dataBytes;
        ItemSelectionListener parse = this.parse;
        // The output reads like MazdaEnhancedPidDef(did=…, id=…, name=…, unit=…, dataBytes=…,
        // parse=…).
        StringBuilder builder = PaintFactory.startBuilder(did, "MazdaEnhancedPidDef(did=", ", id=", id, ", name=");
        PaintFactory.appendPairs(builder, name, ", unit=", unit, ", dataBytes=");
        builder.append(dataBytes);
        builder.append(", parse=");
        builder.append(parse);
        builder.append(")");
        return builder.toString();
    }
}
