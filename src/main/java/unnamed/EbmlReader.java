package unnamed;

import java.io.IOException;
import java.util.ArrayDeque;

/**
 * Reads raw EBML element values; scratch is reused by every numeric read.
 */
public final class EbmlReader {

    // --- Parsing state ---
    public final byte[]               scratch       = new byte[8];
    public final ArrayDeque           parentStack   = new ArrayDeque<>();
    public final ParsableBuffer parsableBuffer = new ParsableBuffer(1);

    // --- Reusable integer slots (captured from input during parsing) ---
    public int elementId;
    public int elementSize;
    public long  elementTimestamp;

    public ElementHandler handler;

    /**
     * Reads {@code numBytes} bytes from {@code input} and interprets them as a
     * string, stripping trailing null characters.
     *
     * @param input    data source positioned at the first byte of the string
     * @param numBytes byte length of the string
     * @return decoded string, never null
     */
    public static String readString(ExtractorInput input, int numBytes)
            throws IOException {
        if (numBytes == 0) {
            return "";
        }
        byte[] stringBytes = new byte[numBytes];
        input.readFully(stringBytes, 0, numBytes);
        int endIndex = numBytes;
        // Only trailing zero bytes are stripped; zeros inside the string are kept.
        while (endIndex > 0 && stringBytes[endIndex - 1] == 0) {
            endIndex--;
        }
        // Decodes with the platform default charset.
        return new String(stringBytes, 0, endIndex);
    }

    /**
     * Reads a big-endian unsigned integer of 1-8 bytes and returns it as a long.
     *
     * @param input    data source
     * @param numBytes number of bytes to read (1 to 8)
     * @return the unsigned value as a long
     */
    public final long readUnsignedLong(ExtractorInput input, int numBytes)
            throws IOException {
        // scratch holds 8 bytes, so numBytes above 8 cannot fit.
        input.readFully(scratch, 0, numBytes);
        long value = 0;
        for (int i = 0; i < numBytes; i++) {
            // Masking stops sign extension: bytes 0x01 0xFF give 511. Eight bytes with the top bit
            // set give a negative long.
            value = (value << 8) | (scratch[i] & 0xFFL);
        }
        return value;
    }
}
