/*
 * Parses a packet description from the bytes of a buffer.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface FrameReader2 {
    PacketInfo read(ByteBuffer buffer);
}
