/*
 * Byte runs behind an abstract size and byteAt, with one private array-backed subclass reached
 * through copyFrom and EMPTY. toByteArray copies byte by byte through those two methods, and
 * equals and hashCode build on that copy, so equality is by content.
 */
package unnamed;

import java.util.Arrays;

/** An immutable run of bytes (a length-delimited protocol field); state caches the hash, 0 until computed. */
public abstract class ByteStrings {
    public int state;

    public static final ByteStrings EMPTY = new Literal(new byte[0]);

    /** A copy of buffer[offset, offset + length). */
    public static ByteStrings copyFrom(int offset, int length, byte[] buffer) {
        // A negative length or an offset past the buffer throws, while an end beyond the buffer
        // pads with zero bytes, as Arrays.copyOfRange does.
        return new Literal(Arrays.copyOfRange(buffer, offset, offset + length));
    }

    public abstract int size();

    public abstract byte byteAt(int index);

    public final byte[] toByteArray() {
        byte[] out = new byte[size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = byteAt(i);
        }
        return out;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ByteStrings && Arrays.equals(toByteArray(), ((ByteStrings) other).toByteArray());
    }

    @Override
    public final int hashCode() {
        int h = this.state;
        if (h == 0) {
            h = Arrays.hashCode(toByteArray());
            // A computed hash of 0 is stored as 1, so 0 keeps meaning not yet computed and that
            // content is not rehashed on every call.
            this.state = h == 0 ? 1 : h;
        }
        return this.state;
    }

    private static final class Literal extends ByteStrings {
        private final byte[] bytes;

        Literal(byte[] bytes) {
            this.bytes = bytes;
        }

        @Override
        public int size() {
            return this.bytes.length;
        }

        @Override
        public byte byteAt(int index) {
            return this.bytes[index];
        }
    }
}
