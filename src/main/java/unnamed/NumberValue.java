/*
 * Immutable double wrapper. Equality uses Double.compare, so NaN equals NaN while 0.0 and -0.0
 * differ, which keeps equals consistent with Double.hashCode.
 */
package unnamed;

public final class NumberValue extends Value {
    public final double value;

    public NumberValue(double value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof NumberValue))
            return false;
        NumberValue number = (NumberValue) other;
        return Double.compare(value, number.value) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(value);
    }

    @Override
    public final String toString() {
        return "Num(v=" + value + ")";
    }
}
