/*
 * Holds the state and helpers for reading timestamps from stream data. readInt decodes a
 * big-endian 32-bit int, readPts assembles a 33-bit timestamp from 9 peeked bytes, and
 * markDurationRead ends the read by clearing the section data, setting durationRead and resetting
 * the input's peek position. firstPts, lastPts and durationUs start at the same sentinel that
 * readPts returns on failure.
 */
package unnamed;

public final class TimestampReader {
    public boolean durationRead;
    public boolean hasFirstSample;
    public boolean hasLastSample;
    public final int kind;
    public final Sink pesScratch = new Sink(0L);
    public long firstPts = -9223372036854775807L;
    public long lastPts = -9223372036854775807L;
    public long durationUs = -9223372036854775807L;
    public final BitReader sectionData = new BitReader();

    public TimestampReader(int kind) {
        this.kind = kind;
    }

    public static int readInt(byte[] bytes, int offset) {
        // For example, bytes 0x01 0x02 0x03 0x04 give 0x01020304.
        int high = (bytes[offset] & 0xff) << 24 | (bytes[offset + 1] & 0xff) << 16 | (bytes[offset + 2] & 0xff) << 8;
        return bytes[offset + 3] & 0xff | high;
    }

    public static long readPts(BitReader data) {
        int position = data.position;
        // Fewer than 9 bytes left returns the sentinel without reading anything.
        if (data.remaining() < 9) {
            return -9223372036854775807L;
        }
        byte[] bArr = new byte[9];
        data.readBytes(0, 9, bArr);
        // The position is restored, so the bytes are only peeked and not consumed.
        data.setPosition(position);
        byte first = bArr[0];
        // Each marker-bit check that fails returns the sentinel instead of a timestamp.
        if ((first & 0xc4) != 68) {
            return -9223372036854775807L;
        }
        byte third = bArr[2];
        if ((third & 4) != 4) {
            return -9223372036854775807L;
        }
        byte fifth = bArr[4];
        if ((fifth & 4) != 4) {
            return -9223372036854775807L;
        }
        if ((bArr[5] & 1) != 1) {
            return -9223372036854775807L;
        }
        if ((bArr[8] & 3) != 3) {
            return -9223372036854775807L;
        }
        long high = first;
        // Bits 5-3 of byte 0 become bits 30-32, bits 1-0 become 28-29, and byte 1 becomes bits
        // 20-27.
        long upper = (high & 3L) << 28 | (0x38L & high) >> 3 << 30 | (bArr[1] & 0xffL) << 20;
        long middle = third;
        // Byte 2 bits 7-3 and 1-0 become bits 15-19 and 13-14, byte 3 becomes bits 5-12, and byte
        // 4 bits 7-3 become bits 0-4, for 33 bits in all.
        return (middle & 3L) << 13 | (upper | (middle & 0xf8L) >> 3 << 15) | (bArr[3] & 0xffL) << 5 | (fifth & 0xf8L) >> 3;
    }

    public final void markDurationRead(ExtractorInput input) {
        int i = kind;
        // Both branches do the same thing, so kind does not change the result.
        if (i == 0) {
            byte[] empty = AudioTag.EMPTY_BYTE_ARRAY;
            this.sectionData.reset(empty, empty.length);
            this.durationRead = true;
            input.resetPeekPosition();
        } else {
            byte[] empty = AudioTag.EMPTY_BYTE_ARRAY;
            this.sectionData.reset(empty, empty.length);
            this.durationRead = true;
            input.resetPeekPosition();
        }
    }
}
