/*
 * Wraps a single long with value-based equality: equals compares it against another
 * StreamUseCase's value, hashCode uses Long.hashCode so equal values hash alike, and valuesEqual
 * compares two raw longs.
 */
package unnamed;

public final class StreamUseCase {
    public final long value;

    public StreamUseCase(long value) {
        this.value = value;
    }

    public static boolean valuesEqual(long left, long right) {
        return left == right;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof StreamUseCase)) return false;
        long otherValue = ((StreamUseCase) other).value;
        return this.value == otherValue;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override
    public String toString() {
        return "StreamUseCase(value=" + value + ")";
    }
}
