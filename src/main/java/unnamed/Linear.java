/*
 * Immutable scale-and-offset Conversion with value equality, hashing and a text form built from
 * both doubles.
 */
package unnamed;

public final class Linear extends Conversion {
    public final double scale;
    public final double offset;

    /** The identity conversion: scale 1, offset 0. */
    public Linear() {
        this(1.0, 0.0);
    }

    public Linear(double scale) {
        this(scale, 0.0);
    }

    public Linear(double scale, double offset) {
        this.scale = scale;
        this.offset = offset;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Linear)) {
            return false;
        }
        Linear linear = (Linear) other;
        // Double.compare makes NaN equal to NaN and keeps 0.0 apart from -0.0, which matches
        // Double.hashCode.
        if (Double.compare(this.scale, linear.scale) != 0) {
            return false;
        }
        return Double.compare(this.offset, linear.offset) == 0;
    }

    @Override
    public final int hashCode() {
        // Equal to 31 * hash(scale) + hash(offset), the usual two-field combination.
        return Double.hashCode(this.offset) + (Double.hashCode(this.scale) * 31);
    }

    @Override
    public final String toString() {
        return "Linear(scale=" + this.scale + ", offset=" + this.offset + ")";
    }
}
