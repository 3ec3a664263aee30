/*
 * Subclasses append the encoding of a byte array to a StringBuilder, and encode(byte[]) wraps that
 * call to return a String.
 */
package unnamed;

import java.io.IOException;

/**
 * Encodes bytes as text in an alphabet, optionally padded.
 */
public abstract class BaseEncoder {
    public final HexAlphabet alphabet;
    public final Character padding;

    public BaseEncoder(HexAlphabet alphabet, Character padding) {
        this.alphabet = alphabet;
        this.padding = padding;
    }

    public abstract void encode(StringBuilder target, byte[] bytes, int count) throws IOException;

    public final String encode(byte[] bytes) {
        // The capacity allows two characters per byte, which is the length of unpadded hex output.
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        try {
            encode(sb, bytes, bytes.length);
        } catch (IOException e) {
            // Appending to a StringBuilder throws no IOException, so one reaching here is rethrown
            // as an error.
            throw new AssertionError(e);
        }
        return sb.toString();
    }
}
