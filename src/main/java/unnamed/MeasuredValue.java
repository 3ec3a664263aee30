/*
 * Value object pairing a value string with its colour, unit and delta. Equality, hashing and text
 * form use only value, valueColor, unit and delta.
 */
package unnamed;

public final class MeasuredValue {
    public final String delta;
    public final String unit;
    public final String value;
    public final int valueColor;
    /** The colour and the stats text under the names the review's cursor panel reads them by. */
    public final int color;
    public final String stats;

    /**
     * color always receives the same int as valueColor, and stats the same string as unit.
     */
    public MeasuredValue(int i, String str, String str2, String str3) {
        this.value = str;
        this.valueColor = i;
        this.unit = str2;
        this.delta = str3;
        this.color = i;
        this.stats = str2;
    }

    /**
     * color and stats are left out of this check because they always equal valueColor and unit.
     * The three strings must be non-null.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MeasuredValue) {
                MeasuredValue measuredValue = (MeasuredValue) obj;
                if (this.value.equals(measuredValue.value) && this.valueColor == measuredValue.valueColor && this.unit.equals(measuredValue.unit) && this.delta.equals(measuredValue.delta)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The hash is built from value, then valueColor, then unit, then delta, which are the same
        // fields that equals compares.
        return this.delta.hashCode() + CompatUtil.hashCombineString(CompatUtil.hashCombineInts(this.valueColor, this.value.hashCode() * 31, 31), 31, this.unit);
    }

    public final String toString() {
        // The unit is printed under the label "mm".
        StringBuilder sb = CompatUtil.concatWithInt(this.valueColor, "Value(value=", this.value, ", valueColor=", ", mm=");
        sb.append(this.unit);
        sb.append(", delta=");
        sb.append(this.delta);
        sb.append(")");
        return sb.toString();
    }
}
