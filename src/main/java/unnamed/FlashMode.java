/*
 * Wraps a camera2 flash mode int; equals and hashCode use only value, so instances with equal
 * numbers act as the same map key.
 */
package unnamed;

/**
 * A camera2 Flash mode value, compared by value.
 */
public final class FlashMode {
    public final int value;

    public FlashMode(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || (obj instanceof FlashMode && value == ((FlashMode) obj).value);
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(value);
    }

    @Override
    public String toString() {
        return "FlashMode(value=" + value + ")";
    }
}
