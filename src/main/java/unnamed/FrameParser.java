/*
 * append stores incoming bytes in a fixed buffer as unsigned values from 0 to 255. Each nextFrame
 * call scans forward from readStart until it has a whole checksummed frame or runs out of data.
 * The scan position, the sync position, the frame end and the state all persist between calls, so
 * a frame can arrive across several appends. state is 0 while hunting for a sync byte, 1 right
 * after one, 3 while waiting for the frame body and -1 after a rejected frame.
 */
package unnamed;

// Incremental frame extractor: 0x5A sync byte, length, type, payload, checksum
public final class FrameParser {
    /**
     * Holds an int[], with 16384 entries when the no-argument constructor is used.
     */
    public final Object buffer;
    public int writePos;
    public int readStart;
    public int syncPos;
    public int frameEnd;
    public int state;

    public FrameParser() {
        buffer = new int[16384];
    }

    public FrameParser(int tag, int writePos, int readStart, int syncPos, int frameEnd, byte[] buffer, int state) {
        this.writePos = writePos;
        this.readStart = readStart;
        this.syncPos = syncPos;
        this.frameEnd = frameEnd;
        // Widening the saved bytes to unsigned ints lets them compare directly with 0x5A and with
        // the checksum.
        this.buffer = toUnsigned(buffer);
        this.state = state;
    }

    private static int[] toUnsigned(final byte[] src) {
        if (src == null) {
            return null;
        }
        final int[] out = new int[src.length];
        for (int i = 0; i < src.length; ++i) {
            out[i] = src[i] & 0xFF;
        }
        return out;
    }

    /** Forgets every buffered byte and any partial frame. */
    public void reset() {
        this.writePos = 0;
        this.readStart = 0;
        this.syncPos = 0;
        this.frameEnd = 0;
        this.state = 0;
    }

    /**
     * Appends the first n bytes of array, first dropping consumed bytes if the new ones would
     * overflow the buffer.
     */
    public void append(final byte[] array, int n) {
        final int writePos = this.writePos;
        final int[] buffer = (int[]) this.buffer;
        int length = buffer.length;
        int j = 0;
        // Compaction only happens when the incoming bytes would not fit and some data has already
        // been consumed. A partial frame is kept from its sync byte and its positions are shifted.
        if (writePos + n > length) {
            int readStart = this.readStart;
            int keep = this.state != 0 ? Math.min(readStart, this.syncPos) : readStart;
            // Example: with 16384 slots, writePos 16380, readStart 16000, a frame in progress from
            // syncPos 15990 and n = 10, keep is 15990. The 390 buffered bytes move to the front,
            // and writePos, readStart and syncPos become 390, 10 and 0.
            if (keep > 0) {
                // Compact: move unread data and any partial frame to the front
                int remaining = writePos - keep;
                System.arraycopy(buffer, keep, buffer, 0, remaining);
                this.writePos = remaining;
                this.readStart = readStart - keep;
                this.syncPos = this.state != 0 ? this.syncPos - keep : 0;
                this.frameEnd -= keep;
            }
        }
        for (; j < n; ++j) {
            int writePos2 = this.writePos;
            // Bytes that still find no room are skipped without any error.
            if (writePos2 < buffer.length) {
                this.writePos = writePos2 + 1;
                buffer[writePos2] = array[j] & 0xFF;
            }
        }
    }

    /**
     * Returns the next valid frame, or null when the buffered data runs out first; a later call
     * after more appends resumes from the same state.
     */
    public ParsedFrame nextFrame() {
        final int[] buffer = (int[]) this.buffer;
        while (true) {
            int readStart = this.readStart;
            if (readStart >= writePos) {
                return null;
            }
            switch (this.state) {
                // Restarting right after the rejected sync byte lets a 0x5A inside a bad frame
                // start the next one.
                case -1: {
                    // Resynchronise one byte after the last sync byte
                    this.readStart = this.syncPos + 1;
                    this.state = 0;
                    continue;
                }
                case 0: {
                    if (buffer[readStart] == 0x5A) {
                        syncPos = readStart;
                        state = 1;
                    }
                    this.readStart = readStart + 1;
                    continue;
                }
                case 1: {
                    int n2 = buffer[readStart];
                    // A repeated 0x5A is treated as a new sync byte, not as a length.
                    if (n2 == 0x5A) {
                        this.syncPos = readStart;
                        this.readStart = readStart + 1;
                        continue;
                    }
                    // A length of 0 is rejected, and scanning resumes after the sync byte.
                    if (n2 < 1) {
                        this.state = -1;
                        continue;
                    }
                    // A length with the high bit set covers 256 to 383: 0x85 becomes 0x105, which
                    // is 261.
                    if ((n2 & 0x80) != 0x0) {
                        n2 = (0x100 | (n2 & 0x7F));
                    }
                    // frameEnd is the index of the checksum, which follows the sync byte, the
                    // length byte and n2 bytes of type plus payload. For example, length 2 at
                    // syncPos 0 puts the checksum at index 4.
                    this.frameEnd = this.syncPos + 2 + n2;
                    this.state = 3;
                    this.readStart = readStart + 1;
                    continue;
                }
                case 3: {
                    if (readStart < this.frameEnd) {
                        this.readStart = readStart + 1;
                        continue;
                    }
                    // Because + binds tighter than &, the checksum is the low 8 bits of the sum of
                    // every byte from the sync byte up to the checksum. For 5A 02 10 20 the sum is
                    // 0x8C, so the checksum byte must be 8C.
                    int cs = 0;
                    for (int i = this.syncPos; i < readStart; ++i) {
                        cs = (cs + buffer[i] & 0xFF);
                    }
                    if (cs != buffer[this.readStart]) {
                        this.state = -1;
                        continue;
                    }
                    // The type's high bit becomes the frame's flag, and the payload is every byte
                    // between the type and the checksum; in the example above that is the single
                    // byte 20.
                    final int responseType = buffer[this.syncPos + 2];
                    final int payloadStart = this.syncPos + 3;
                    final int remain = this.readStart - payloadStart;
                    byte[] frame;
                    if (remain > 0) {
                        frame = new byte[remain];
                        for (int i = 0; i < remain; ++i) {
                            frame[i] = (byte) buffer[payloadStart + i];
                        }
                    }
                    else {
                        frame = new byte[0];
                    }
                    ++this.readStart;
                    this.state = 0;
                    return new ParsedFrame(responseType, (responseType & 0x80) != 0x0, frame);
                }
                default: {
                    this.state = 0;
                    continue;
                }
            }
        }
    }
}
