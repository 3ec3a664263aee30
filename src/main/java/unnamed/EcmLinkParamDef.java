/*
 * An immutable value describing one parameter: data id, id, name, unit, bit size, a set of roles
 * and a converter. The constructor's int argument only picks defaults for the roles and the
 * converter. Equality, hashing and the text form all cover the same seven fields.
 */
package unnamed;

import java.util.Set;

public final class EcmLinkParamDef {
    public final String dataId;
    public final String id;
    public final String name;
    public final String unit;
    public final int bitSize;
    public final Set roles;
    public final ItemSelectionListener convert;

    /**
     * Bits of i other than 64 and 128 have no effect. For example, i = 192 replaces both the set
     * and the converter, and i = 0 keeps both as passed.
     */
    public EcmLinkParamDef(String dataId, String id, String name, String unit, int bitSize, Set set, ItemSelectionListener itemSelectionListener, int i) {
        // Bit 64 of i replaces the given set with EmptySet.EMPTY; bit 128 replaces the
        // converter with a new SensorValueConverter(9).
        set = (i & 64) != 0 ? EmptySet.EMPTY : set;
        itemSelectionListener = (i & 128) != 0 ? new SensorValueConverter(9) : itemSelectionListener;
        this.dataId = dataId;
        this.id = id;
        this.name = name;
        this.unit = unit;
        this.bitSize = bitSize;
        this.roles = set;
        this.convert = itemSelectionListener;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EcmLinkParamDef)) {
            return false;
        }
        EcmLinkParamDef ecmLinkParamDef = (EcmLinkParamDef) other;
        // No field is null-checked, so a null string, set or converter on this object makes equals
        // throw NullPointerException. The other object's fields are compared through this object's
        // equals methods.
        return this.dataId.equals(ecmLinkParamDef.dataId) && this.id.equals(ecmLinkParamDef.id) && this.name.equals(ecmLinkParamDef.name) && this.unit.equals(ecmLinkParamDef.unit) && this.bitSize == ecmLinkParamDef.bitSize && this.roles.equals(ecmLinkParamDef.roles) && this.convert.equals(ecmLinkParamDef.convert);
    }

    public final int hashCode() {
        // The four strings are folded in order with multiplier 31, starting from dataId's hash
        // times 31.
        int hash = CompatUtil.hashCombineString(CompatUtil.hashCombineString(CompatUtil.hashCombineString(this.dataId.hashCode() * 31, 31, this.id), 31, this.name), 31, this.unit);
        // A constant false is mixed in. It matches the fixed "isAlias=false" text in toString, and
        // no field holds that value.
        int withFlags = CompatUtil.hashCombineBoolean(CompatUtil.hashCombineInts(this.bitSize, hash, 31), 31, false);
        // Roles and converter come last, so two defs that differ only in converter still hash
        // differently as long as the converters' hashes differ.
        return this.convert.hashCode() + ((this.roles.hashCode() + withFlags) * 31);
    }

    public final String toString() {
        String str = this.dataId;
        String str2 = this.id;
        String str3 = this.name;
        String str4 = this.unit;
        int i = this.bitSize;
        Set set = this.roles;
        ItemSelectionListener itemSelectionListener = this.convert;
        StringBuilder sb = new StringBuilder("EcmLinkParamDef(dataId=");
        sb.append(str);
        sb.append(", id=");
        sb.append(str2);
        sb.append(", name=");
        PaintFactory.appendAll(sb, str3, ", unit=", str4, ", bitSize=");
        sb.append(i);
        sb.append(", isAlias=false, roles=");
        sb.append(set);
        sb.append(", convert=");
        sb.append(itemSelectionListener);
        sb.append(")");
        return sb.toString();
    }
}
