/*
 * Immutable reading of one parameter: id, name, numeric value, unit, optional raw bytes and a
 * millisecond timestamp. The shorter constructors stamp the current wall-clock time and delegate
 * to the full one, which null-checks the three strings. copyWith$default builds a modified copy
 * that keeps the original timestamp. equals, hashCode and toString cover all six fields, with raw
 * bytes compared by content.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.Arrays;

public final class ParameterValue {
    public final long timestampMillis;
    public final double value;
    public final String parameterId;
    public final byte[] rawBytes;
    public final String name;
    public final String unit;

    /** Stamped now. */
    public ParameterValue(String parameterId, String name, double value, String unit, byte[] rawBytes) {
        this(parameterId, name, value, unit, rawBytes, System.currentTimeMillis());
    }

    /** Stamped now, with no raw bytes. */
    public ParameterValue(String parameterId, String name, double value, String unit) {
        this(parameterId, name, value, unit, null, System.currentTimeMillis());
    }

    public ParameterValue(String parameterId, String name, double value, String unit, byte[] rawBytes, int mask) {
        // Bit 16 of mask drops rawBytes, so mask 16 stores null and mask 0 keeps the array; other
        // bits are ignored here.
        this(parameterId, name, value, unit, (mask & 16) != 0 ? null : rawBytes, System.currentTimeMillis());
    }

    public ParameterValue(String parameterId, String name, double value, String unit, byte[] rawBytes, long timestampMillis) {
        // getClass throws NullPointerException for a null id, name or unit; rawBytes may be null.
        parameterId.getClass();
        name.getClass();
        unit.getClass();
        this.parameterId = parameterId;
        this.name = name;
        this.value = value;
        this.unit = unit;
        // The array is stored as given, not copied, so later writes to it show through this
        // object.
        this.rawBytes = rawBytes;
        this.timestampMillis = timestampMillis;
    }

    /**
     * parameterId always comes from the argument. If bit 4 of mask is set the source value is
     * kept, and if bit 8 is set the source unit is kept; otherwise the argument value and the unit
     * "AFR" are used. Name, timestamp and the same rawBytes array are always carried over. For
     * example, mask 4 keeps the value but sets the unit to "AFR", and mask 12 changes only the id.
     */
    public static ParameterValue copyWith$default(ParameterValue source, String parameterId, double value, int mask) {
        String name = source.name;
        double newValue = (mask & 4) != 0 ? source.value : value;
        String unit = (mask & 8) != 0 ? source.unit : "AFR";
        byte[] rawBytes = source.rawBytes;
        long timestampMillis = source.timestampMillis;
        source.getClass();
        parameterId.getClass();
        name.getClass();
        unit.getClass();
        return new ParameterValue(parameterId, name, newValue, unit, rawBytes, timestampMillis);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        Class<?> cls = obj != null ? obj.getClass() : null;
        // Requires exactly this class, so null or any other type is unequal.
        if (!ParameterValue.class.equals(cls)) {
            return false;
        }
        obj.getClass();
        ParameterValue other = (ParameterValue) obj;
        if (!Intrinsics.areEqual(this.parameterId, other.parameterId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        // Doubles are compared with !=, so a NaN value never equals another instance, while 0.0
        // and -0.0 count as equal.
        if (this.value != other.value) {
            return false;
        }
        if (!Intrinsics.areEqual(this.unit, other.unit)) {
            return false;
        }
        if (this.timestampMillis != other.timestampMillis) {
            return false;
        }
        byte[] ownBytes = this.rawBytes;
        byte[] otherBytes = other.rawBytes;
        // Two null arrays match and null against non-null does not; otherwise the contents are
        // compared element by element.
        if (ownBytes != null) {
            if (otherBytes != null) {
                if (!Arrays.equals(ownBytes, otherBytes)) {
                    return false;
                }
            } else {
                return false;
            }
        } else if (otherBytes != null) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hash = CompatUtil.hashCombineString(this.parameterId.hashCode() * 31, 31, this.name);
        int hash2 = CompatUtil.hashCombineString(PaintFactory.hashCombineDouble(this.value, hash, 31), 31, this.unit);
        byte[] bytes = this.rawBytes;
        // A null rawBytes adds 0 to the hash.
        int hash3 = (hash2 + (bytes != null ? Arrays.hashCode(bytes) : 0)) * 31;
        return Long.hashCode(this.timestampMillis) + hash3;
    }

    public final String toString() {
        // Arrays.toString renders a null array as "null".
        String arrays = Arrays.toString(this.rawBytes);
        StringBuilder builder = PaintFactory.builderWithStrings("ParameterValue(parameterId=", this.parameterId, ", name=", this.name, ", value=");
        builder.append(this.value);
        builder.append(", unit=");
        builder.append(this.unit);
        builder.append(", rawBytes=");
        builder.append(arrays);
        builder.append(", timestampMillis=");
        builder.append(this.timestampMillis);
        builder.append(")");
        return builder.toString();
    }
}
