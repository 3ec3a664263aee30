/*
 * Immutable value describing one did entry: the numeric did, a display label, name, unit, expected
 * data byte count and the parser applied to the reply. equals and hashCode both cover all six
 * fields, so instances behave as values in sets and maps.
 */
package unnamed;

// Enhanced PID definition for BMW.
public final class BmwPidDefinition {
    public final int did;

    public final String didLabel;

    public final String name;

    public final String unit;

    public final int dataBytes;

    public final ItemSelectionListener parser;

    /**
     * The argument order (did, length, parser, didLabel, name, unit) differs from the field order,
     * so check positions when calling. length is stored as dataBytes.
     */
    public BmwPidDefinition(final int did, final int length, ItemSelectionListener parser, final String didLabel, final String name, final String unit) {
        this.did = did;
        this.didLabel = didLabel;
        this.name = name;
        this.unit = unit;
        this.dataBytes = length;
        this.parser = parser;
    }

    public final boolean equals(final Object o) {
        if (this == o) return true;
        else if (!(o instanceof BmwPidDefinition)) return false;

        final BmwPidDefinition other = (BmwPidDefinition) o;
        // The int did is compared first. The string and parser fields are compared with equals, so
        // they must be non-null.
        if (this.did != other.did) return false;
        else if (!this.didLabel.equals(other.didLabel)) return false;
        else if (!this.name.equals(other.name)) return false;
        else if (!this.unit.equals(other.unit)) return false;
        else if (this.dataBytes != other.dataBytes) return false;
        else if (!this.parser.equals(other.parser)) return false;
        else return true;
    }

    public final int hashCode() {
        // Starts from did times 31 and folds in the label, name, unit and byte count through
        // CompatUtil helpers with multiplier 31. It adds the parser hash last, so all fields that
        // equals compares take part.
        int result = Integer.hashCode(this.did) * 31;
        result = CompatUtil.hashCombineString(result, 31, this.didLabel);
        result = CompatUtil.hashCombineString(result, 31, this.name);
        result = CompatUtil.hashCombineString(result, 31, this.unit);
        result = CompatUtil.hashCombineInts(this.dataBytes, result, 31);
        return result + this.parser.hashCode();
    }

    public final String toString() {
        // The output starts with "BmwEnhancedPidDef(did=" and labels the parser as "parse=".
        StringBuilder builder = PaintFactory.builderWithInt(this.did, "BmwEnhancedPidDef(did=", "", this.didLabel, ", name=");
        PaintFactory.appendPairs(builder, this.name, ", unit=", this.unit, ", dataBytes=");
        builder.append(this.dataBytes);
        builder.append(", parse=");
        builder.append(this.parser);
        builder.append(")");
        return builder.toString();
    }
}
