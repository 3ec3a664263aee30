/*
 * Wraps a camera2 auto-white-balance mode int so that instances with the same value are equal and
 * hash alike.
 */
package unnamed;

/**
 * A camera2 Awb mode value, compared by value.
 */
public final class AwbMode {
    public final int value;

    public AwbMode(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || (obj instanceof AwbMode && value == ((AwbMode) obj).value);
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself.
        return Integer.hashCode(value);
    }

    @Override
    public String toString() {
        return "AwbMode(value=" + value + ")";
    }
}
