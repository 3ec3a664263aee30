package unnamed;

/**
 * Joins two response bytes, high byte first, into a 16-bit word.
 */
public final class ObdBytes {
    private ObdBytes() {
    }

    public static int unsignedWord(byte high, byte low) {
        return ((high & 255) << 8) | (low & 255);
    }

    /** The same word read as two's complement: 0xFF, 0xFE gives -2. */
    public static int signedWord(byte high, byte low) {
        return (short) unsignedWord(high, low);
    }
}
