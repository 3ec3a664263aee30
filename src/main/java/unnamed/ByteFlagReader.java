package unnamed;

/**
 * Flags start at byte 8. Bit 0 is the least significant bit.
 */
public final class ByteFlagReader {
    public final byte[] data;

    // reads bit j of the byte at offset i + 8; false when that byte is missing
    public final boolean isBitSet(int i, int j) {
        Byte value = ByteArrayUtils.getOrNull(this.data, i + 8);
        return value != null && ((value.byteValue() >> j) & 1) == 1;
    }

    public ByteFlagReader(byte[] data) {
        super();
        this.data = data;
    }
}
