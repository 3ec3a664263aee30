/*
 * Reassembles sections that may span several packets and hands each complete one to the consumer.
 * onPacket copies bytes into one shared buffer: first a three-byte header, whose low twelve length
 * bits plus three give the section size, then the body until that size is reached. needsSync is
 * set by reset, propagate, a stuffing byte or a failed checksum. While it is set, data is
 * discarded until a packet with flag bit 0 arrives, whose first byte points to where the next
 * section begins. propagate initialises the consumer and also forces this resync.
 */
package unnamed;

public final class FrameDecoder2 implements PacketPayloadReader {
    public final SectionConsumer consumer;
    public final BitReader buffer;
    /**
     * Taken from bit 7 of the second header byte. When true, the section ends in four checksum
     * bytes that are verified and then cut off.
     */
    public boolean compressed;
    /**
     * Bytes of the current section copied so far; values below 3 mean the header is still
     * incomplete.
     */
    public int chunkPos;
    public int chunkLength;
    public boolean needsSync;

    public FrameDecoder2(SectionConsumer consumer) {
        this.consumer = consumer;
        this.buffer = new BitReader(32);
    }

    @Override
    public final void reset() {
        this.needsSync = true;
    }

    @Override
    public final void onPacket(int flags, BitReader packet) {
        int pointerTarget;
        boolean payloadStart = (flags & 1) != 0;
        if (payloadStart) {
            // The pointer byte is read before position is sampled, so the target counts from just
            // after it. For example, pointer 5 read at position 4 leaves position 5 and gives
            // target 10.
            pointerTarget = packet.readUnsignedByte() + packet.position;
        } else {
            pointerTarget = -1;
        }
        if (this.needsSync) {
            // While out of sync, a packet without a payload start holds only the tail of an
            // unknown section, so it is dropped.
            if (!payloadStart) {
                return;
            }
            this.needsSync = false;
            packet.setPosition(pointerTarget);
            this.chunkPos = 0;
        }
        while (packet.bytesLeft() > 0) {
            if (this.chunkPos < 3) {
                if (this.chunkPos == 0) {
                    int tableId = packet.readUnsignedByte();
                    // Steps back so the table byte is read again as the first header byte.
                    packet.setPosition(packet.position - 1);
                    // 0xFF marks stuffing; wait for the next payload start
                    if (tableId == 255) {
                        this.needsSync = true;
                        return;
                    }
                }
                int toRead = Math.min(packet.bytesLeft(), 3 - this.chunkPos);
                BitReader sectionData = this.buffer;
                // Copies at the current offset into the buffer, so a header split across packets
                // is joined.
                packet.readBytes(this.chunkPos, toRead, sectionData.data);
                int pos = this.chunkPos + toRead;
                this.chunkPos = pos;
                if (pos == 3) {
                    sectionData.setPosition(0);
                    sectionData.setLimit(3);
                    sectionData.skipBytes(1);
                    int first = sectionData.readUnsignedByte();
                    int second = sectionData.readUnsignedByte();
                    this.compressed = (first & 128) != 0;
                    // Example: second and third header bytes 0xB0 0x1D give (0 << 8 | 29) + 3 = 32
                    // bytes including the header, with compressed set.
                    int sectionLength = (((first & 15) << 8) | second) + 3;
                    this.chunkLength = sectionLength;
                    if (sectionData.data.length < sectionLength) {
                        // Growth doubles the array but is capped at 4098, the largest possible
                        // size (0xFFF + 3).
                        sectionData.ensureCapacity(Math.min(4098, Math.max(sectionLength, sectionData.data.length * 2)));
                    }
                }
            } else {
                // Reads only up to the end of the section, so any following bytes stay in the
                // packet and the loop starts the next header.
                int toRead = Math.min(packet.bytesLeft(), this.chunkLength - this.chunkPos);
                BitReader sectionData = this.buffer;
                packet.readBytes(this.chunkPos, toRead, sectionData.data);
                int pos = this.chunkPos + toRead;
                this.chunkPos = pos;
                if (pos == this.chunkLength) {
                    if (this.compressed) {
                        // A nonzero result over all section bytes, checksum included, drops the
                        // section and waits for the next payload start.
                        if (MathUtils.checksum(0, this.chunkLength, -1, sectionData.data) != 0) {
                            this.needsSync = true;
                            return;
                        }
                        // The trailing four checksum bytes are hidden from the consumer.
                        sectionData.setLimit(this.chunkLength - 4);
                    } else {
                        sectionData.setLimit(this.chunkLength);
                    }
                    sectionData.setPosition(0);
                    // The buffer is reused for the next section, so its contents hold only until
                    // decoding continues.
                    this.consumer.consume(sectionData);
                    this.chunkPos = 0;
                }
            }
        }
    }

    @Override
    public final void propagate(Sink sink, Callback callback, IdGenerator idGenerator) {
        this.consumer.init(sink, callback, idGenerator);
        this.needsSync = true;
    }
}
