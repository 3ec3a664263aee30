package unnamed;

/**
 * A switch: the reading is 1 when the given bit of the byte is set, else 0.
 */
public final class BitMask extends Conversion {
    public final int bit;

    public BitMask(int bit) {
        this.bit = bit;
    }

    public double apply(long raw) {
        return ((raw >> bit) & 1L) == 1L ? 1.0 : 0.0;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BitMask && ((BitMask) other).bit == bit;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(bit);
    }

    @Override
    public String toString() {
        return "BitMask(bit=" + bit + ")";
    }
}
