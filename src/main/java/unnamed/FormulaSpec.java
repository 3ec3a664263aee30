package unnamed;

import java.util.Objects;

/**
 * A conversion given as a formula over the raw value (x) or over other channels' values, with the
 * raw value's byte count and its storage type ("float", "uint16", ... or null when unknown).
 * PlaceholderResolver evaluates it.
 */
public final class FormulaSpec extends Conversion {
    public final String expression;
    public final int byteCount;
    public final String storageType;

    public FormulaSpec(String expression, int byteCount, String storageType) {
        this.expression = expression;
        this.byteCount = byteCount;
        this.storageType = storageType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FormulaSpec)) return false;
        FormulaSpec that = (FormulaSpec) other;
        return byteCount == that.byteCount && Objects.equals(expression, that.expression)
                && Objects.equals(storageType, that.storageType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(expression, byteCount, storageType);
    }

    @Override
    public String toString() {
        return "FormulaSpec(expression=" + expression + ", byteCount=" + byteCount + ", storageType=" + storageType + ")";
    }
}
