package unnamed;

/**
 * Reads big-endian (and some little-endian) values from a byte array, from position up to limit.
 * buffer is the same array as data.
 */
public final class BitReader {
    public byte[] data;
    public byte[] buffer;
    public int position;
    public int limit;

    public BitReader() {
        this(new byte[0], 0);
    }

    public BitReader(int limit) {
        this(new byte[limit], limit);
    }

    /** Reads all of data. */
    public BitReader(byte[] data) {
        this(data, data.length);
    }

    public BitReader(byte[] data, int limit) {
        this.data = data;
        this.buffer = data;
        this.limit = limit;
    }

    /** Empties the reader for limit bytes, growing the array when it is too small. */
    public void reset(int limit) {
        reset(data.length < limit ? new byte[limit] : data, limit);
    }

    public void reset(byte[] data, int limit) {
        this.data = data;
        this.buffer = data;
        this.limit = limit;
        this.position = 0;
    }

    /** Grows the array to at least capacity bytes, keeping its contents. */
    public void ensureCapacity(int capacity) {
        if (capacity > data.length) {
            data = java.util.Arrays.copyOf(data, capacity);
            buffer = data;
        }
    }

    public int bytesLeft() {
        return limit - position;
    }

    public int limit() {
        return limit;
    }

    public void setLimit(int limit) {
        if (limit < 0 || limit > data.length) {
            throw new IllegalArgumentException("limit " + limit);
        }
        this.limit = limit;
    }

    public void setPosition(int position) {
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException("position " + position);
        }
        this.position = position;
    }

    public void skipBytes(int count) {
        setPosition(position + count);
    }

    public void skip(int count) {
        skipBytes(count);
    }

    /** Reads are always whole bytes here, so there is nothing to align. */
    public void alignToByte() {
    }

    /** Copies length bytes into buffer at offset and moves past them. */
    public void readBytes(int offset, int length, byte[] buffer) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public int readInt() {
        return (readUnsignedByte() << 24) | (readUnsignedByte() << 16) | (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public long readUnsignedInt() {
        return readInt() & 0xFFFFFFFFL;
    }

    public long readLittleEndianUnsignedInt() {
        return (readUnsignedByte() | (readUnsignedByte() << 8) | (readUnsignedByte() << 16) | ((long) readUnsignedByte() << 24)) & 0xFFFFFFFFL;
    }

    /** A length or count field of a Vorbis comment header: 32 bits, little-endian, unsigned. */
    public long readVarint() {
        return readLittleEndianUnsignedInt();
    }

    /** The next length bytes decoded with the charset. */
    public String readString(int length, java.nio.charset.Charset charset) {
        String value = new String(data, position, length, charset);
        position += length;
        return value;
    }

    /** Reads an unsigned int that must fit in an int. */
    public int readUnsignedIntToInt() {
        int value = readInt();
        if (value < 0) {
            throw new IllegalStateException("Top bit not zero: " + value);
        }
        return value;
    }

    public long readLong() {
        return ((long) readInt() << 32) | readUnsignedInt();
    }

    public long readLittleEndianLong() {
        return readLittleEndianUnsignedInt() | (readLittleEndianUnsignedInt() << 32);
    }

    /** Reads an unsigned long that must fit in a long. */
    public long readUnsignedLongToLong() {
        long value = readLong();
        if (value < 0) {
            throw new IllegalStateException("Top bit not zero: " + value);
        }
        return value;
    }
}
