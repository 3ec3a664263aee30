/*
 * DataInput reader over any InputStream that decodes multi-byte numbers in a selectable byte order
 * and keeps a running count of consumed bytes in position. All reads go through the wrapped
 * DataInputStream. The short, int and long variants assemble single bytes themselves so they can
 * honour either order, while readChar, readUTF and readBoolean use DataInputStream's own forms.
 * Skipping prefers skip() and falls back to reads into a lazily created 8 KB buffer. mark, reset
 * and skipBytes throw UnsupportedOperationException.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

public class EndianDataInputStream extends InputStream implements DataInput {
    /**
     * Scratch buffer for skipFully, created on first need and reused afterwards.
     */
    public byte[] buffer;
    public final DataInputStream dataStream;
    /**
     * Order used by readShort, readUnsignedShort, readInt and readLong, and by the float and
     * double reads built on them. Any value other than the two ByteOrder constants makes those
     * reads go to ByteOrderErrors.fail.
     */
    public ByteOrder byteOrder;
    /**
     * Total input size when known: the byte array's length, or the value copied from a wrapped
     * EndianDataInputStream; otherwise -1.
     */
    public int length;
    /**
     * Bytes consumed so far. Fixed-width reads add their width before reading, so the count
     * advances even when the read then throws.
     */
    public int position;

    public EndianDataInputStream(InputStream input) {
        this(input, ByteOrder.BIG_ENDIAN);
    }

    public EndianDataInputStream(byte[] bytes) {
        this(new ByteArrayInputStream(bytes), ByteOrder.BIG_ENDIAN);
        this.length = bytes.length;
    }

    public EndianDataInputStream(InputStream input, ByteOrder endianness) {
        this.dataStream = new DataInputStream(input);
        this.dataStream.mark(0);
        this.position = 0;
        this.byteOrder = endianness;
        this.length = input instanceof EndianDataInputStream ? ((EndianDataInputStream) input).length : -1;
    }

    // Falls back to reading into a scratch buffer when skip() makes no progress.
    public final void skipFully(int bytesToSkip) throws IOException {
        int bytesSkipped = 0;
        DataInputStream dataStream = this.dataStream;
        while (bytesSkipped < bytesToSkip) {
            int n = bytesToSkip - bytesSkipped;
            int count = (int) dataStream.skip(n);
            if (count <= 0) {
                if (this.buffer == null) {
                    this.buffer = new byte[8192];
                }
                // Example: skipping 10000 bytes from a stream whose skip returns 0 reads 8192
                // bytes and then 1808 bytes.
                int readSize = Math.min(8192, n);
                count = dataStream.read(this.buffer, 0, readSize);
                if (count == -1) {
                    throw new EOFException(CompatUtil.concatStringInt("Reached EOF while skipping ", bytesToSkip, " bytes."));
                }
            }
            bytesSkipped += count;
        }
        // position is updated once at the end, so an EOFException partway through leaves it
        // unchanged.
        this.position += bytesSkipped;
    }

    @Override // java.io.DataInput
    public final void readFully(byte[] bytes, int off, int len) throws IOException {
        this.position += len;
        this.dataStream.readFully(bytes, off, len);
    }

    @Override // java.io.DataInput
    public final void readFully(byte[] bytes) throws IOException {
        this.position += bytes.length;
        this.dataStream.readFully(bytes);
    }

    @Override // java.io.DataInput
    public final int readInt() throws IOException {
        this.position += 4;
        InputStream dataStream = this.dataStream;
        int ch1 = dataStream.read();
        int ch2 = dataStream.read();
        int ch3 = dataStream.read();
        int ch4 = dataStream.read();
        // OR-ing the four results is negative only when some read returned -1, so one check
        // detects end of stream.
        if ((ch1 | ch2 | ch3 | ch4) < 0) {
            throw new EOFException();
        }
        if (this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
            // Example: bytes 01 02 03 04 give 0x04030201 in little-endian order and 0x01020304 in
            // big-endian order.
            return (ch4 << 24) + (ch3 << 16) + (ch2 << 8) + ch1;
        }
        if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
            return (ch1 << 24) + (ch2 << 16) + (ch3 << 8) + ch4;
        }
        ByteOrderErrors.fail(this.byteOrder, "Invalid byte order: ");
        return 0;
    }

    @Override // java.io.DataInput
    public final int skipBytes(int n) {
        throw new UnsupportedOperationException("skipBytes is currently unsupported");
    }

    @Override // java.io.DataInput
    public final boolean readBoolean() throws IOException {
        this.position++;
        return this.dataStream.readBoolean();
    }

    @Override // java.io.DataInput
    public final byte readByte() throws IOException {
        this.position++;
        // Reads the raw int so that end of stream can become EOFException; the cast keeps the low
        // eight bits as a signed byte.
        int b = this.dataStream.read();
        if (b < 0) {
            throw new EOFException();
        }
        return (byte) b;
    }

    @Override // java.io.DataInput
    public final char readChar() throws IOException {
        this.position += 2;
        // Ignores byteOrder and uses DataInputStream's big-endian decoding.
        return this.dataStream.readChar();
    }

    @Override // java.io.DataInput
    public final double readDouble() throws IOException {
        // double and float take their byte order from readLong and readInt.
        return Double.longBitsToDouble(readLong());
    }

    @Override // java.io.DataInput
    public final float readFloat() throws IOException {
        return Float.intBitsToFloat(readInt());
    }

    @Override // java.io.DataInput
    public final String readLine() {
        return null;
    }

    @Override // java.io.DataInput
    public final long readLong() throws IOException {
        this.position += 8;
        InputStream dataStream = this.dataStream;
        int ch1 = dataStream.read();
        int ch2 = dataStream.read();
        int ch3 = dataStream.read();
        int ch4 = dataStream.read();
        int ch5 = dataStream.read();
        int ch6 = dataStream.read();
        int ch7 = dataStream.read();
        int ch8 = dataStream.read();
        if ((ch1 | ch2 | ch3 | ch4 | ch5 | ch6 | ch7 | ch8) < 0) {
            throw new EOFException();
        }
        if (this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
            // Each byte is widened to long before shifting, because an int shift of 32 or more
            // would wrap its shift count.
            return ((long) ch8 << 56) + ((long) ch7 << 48) + ((long) ch6 << 40) + ((long) ch5 << 32)
                    + ((long) ch4 << 24) + ((long) ch3 << 16) + ((long) ch2 << 8) + ch1;
        }
        if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
            return ((long) ch1 << 56) + ((long) ch2 << 48) + ((long) ch3 << 40) + ((long) ch4 << 32)
                    + ((long) ch5 << 24) + ((long) ch6 << 16) + ((long) ch7 << 8) + ch8;
        }
        ByteOrderErrors.fail(this.byteOrder, "Invalid byte order: ");
        return 0L;
    }

    @Override // java.io.DataInput
    public final short readShort() throws IOException {
        this.position += 2;
        InputStream dataStream = this.dataStream;
        int ch1 = dataStream.read();
        int ch2 = dataStream.read();
        if ((ch1 | ch2) < 0) {
            throw new EOFException();
        }
        if (this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
            // The sum is cast to short, so values of 0x8000 and above come back negative.
            return (short) ((ch2 << 8) + ch1);
        }
        if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
            return (short) ((ch1 << 8) + ch2);
        }
        ByteOrderErrors.fail(this.byteOrder, "Invalid byte order: ");
        return (short) 0;
    }

    @Override // java.io.DataInput
    public final String readUTF() throws IOException {
        // Counts the two-byte length prefix first, then the encoded body computed from the decoded
        // string.
        this.position += 2;
        String s = this.dataStream.readUTF();
        this.position += utfLength(s);
        return s;
    }

    // Number of bytes the modified UTF-8 encoding of s occupies, excluding the length prefix.
    private static int utfLength(String s) {
        int n = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Example: 'a' counts 1, U+00E9 counts 2, U+20AC counts 3, and U+0000 counts 2 because
            // it falls outside the range 1 to 0x7F.
            n += (c >= 0x0001 && c <= 0x007F) ? 1 : (c <= 0x07FF ? 2 : 3);
        }
        return n;
    }

    @Override // java.io.InputStream
    public final int read() throws IOException {
        int b = this.dataStream.read();
        // End of stream (-1) does not advance position.
        if (b >= 0) {
            this.position++;
        }
        return b;
    }

    @Override // java.io.DataInput
    public final int readUnsignedByte() throws IOException {
        this.position++;
        return this.dataStream.readUnsignedByte();
    }

    @Override // java.io.DataInput
    public final int readUnsignedShort() throws IOException {
        this.position += 2;
        InputStream dataStream = this.dataStream;
        int ch1 = dataStream.read();
        int ch2 = dataStream.read();
        if ((ch1 | ch2) < 0) {
            throw new EOFException();
        }
        if (this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
            // Unlike readShort, the result is not cast, so it ranges from 0 to 65535.
            return (ch2 << 8) + ch1;
        }
        if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
            return (ch1 << 8) + ch2;
        }
        ByteOrderErrors.fail(this.byteOrder, "Invalid byte order: ");
        return 0;
    }

    @Override // java.io.InputStream
    public final void mark(int readlimit) {
        throw new UnsupportedOperationException("Mark is currently unsupported");
    }

    @Override // java.io.InputStream
    public final void reset() {
        throw new UnsupportedOperationException("Reset is currently unsupported");
    }

    @Override // java.io.InputStream
    public final int available() throws IOException {
        return this.dataStream.available();
    }

    @Override // java.io.InputStream
    public final int read(byte[] bytes, int off, int len) throws IOException {
        int read = this.dataStream.read(bytes, off, len);
        // Only positive counts advance position; -1 at end of stream and 0 leave it unchanged.
        if (read > 0) {
            this.position += read;
        }
        return read;
    }
}
