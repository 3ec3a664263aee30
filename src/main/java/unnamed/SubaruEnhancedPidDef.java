/*
 * Value describing one parameter definition: numeric did, string id, name, unit, payload byte
 * count, confidence, a parse function yielding a Double, an optional range and a check object.
 * equals, hashCode and toString each cover all nine fields.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SubaruEnhancedPidDef {
    public final Object check;
    public final int dataBytes;
    public final int did;
    public final String id;
    public final String name;
    public final Function1<Object, Double> parse;
    public final Range2 range;
    public final Confidence confidence;
    public final String unit;

    public SubaruEnhancedPidDef(int did, String id, String name, String unit, int dataBytes, Confidence confidence, Function1<Object, Double> parse, Range2 range, Object check) {
        this.did = did;
        this.id = id;
        this.name = name;
        this.unit = unit;
        this.dataBytes = dataBytes;
        this.confidence = confidence;
        this.parse = parse;
        this.range = range;
        this.check = check;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SubaruEnhancedPidDef) {
                SubaruEnhancedPidDef other = (SubaruEnhancedPidDef) obj;
                // id, name, unit and parse are dereferenced here, so they must be non-null.
                // confidence is compared by reference, and range and check may be null because
                // they go through areEqual. parse relies on the Function1 object's own equals.
                if (this.did != other.did || !this.id.equals(other.id) || !this.name.equals(other.name) || !this.unit.equals(other.unit) || this.dataBytes != other.dataBytes || this.confidence != other.confidence || !this.parse.equals(other.parse) || !Intrinsics.areEqual(this.range, other.range) || !Intrinsics.areEqual(this.check, other.check)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds did, id, name and unit with multiplier 31, then dataBytes, confidence and parse in
        // turn; a null range or check adds 0.
        int hash = CompatUtil.hashCombineString(CompatUtil.hashCombineString(CompatUtil.hashCombineString(Integer.hashCode(this.did) * 31, 31, this.id), 31, this.name), 31, this.unit);
        int hash2 = CompatUtil.hashCombineInts(this.dataBytes, hash, 31);
        int hash3 = (this.confidence.hashCode() + hash2) * 31;
        int hash4 = (this.parse.hashCode() + hash3) * 31;
        Range2 range = this.range;
        int hash5 = (hash4 + (range == null ? 0 : range.hashCode())) * 31;
        Object check = this.check;
        return hash5 + (check != null ? check.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder builder = PaintFactory.builderWithInt(this.did, "SubaruEnhancedPidDef(did=", ", id=", this.id, ", name=");
        PaintFactory.appendPairs(builder, this.name, ", unit=", this.unit, ", dataBytes=");
        builder.append(this.dataBytes);
        builder.append(", confidence=");
        builder.append(this.confidence);
        builder.append(", parse=");
        builder.append(this.parse);
        builder.append(", range=");
        builder.append(this.range);
        builder.append(", check=");
        builder.append(this.check);
        builder.append(")");
        return builder.toString();
    }
}
