/*
 * Clamps a double into a closed range and rejects a range whose maximum lies below its minimum.
 */
package unnamed;

public final class RangeMath {
    private RangeMath() {
    }

    /** value kept within [min, max]. */
    public static double coerceInDouble(double value, double min, double max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        }
        // For example, 12 in [0, 10] gives 10 and -3 gives 0; a NaN value fails the < test, and
        // Math.min then returns NaN.
        return value < min ? min : Math.min(value, max);
    }
}
