package unnamed;

import java.nio.ByteBuffer;

/**
 * A buffer holding one media sample: its bytes, presentation time, flags (4 marks the end of the
 * stream) and supplemental data.
 */
public class BufferFlags {
    public int flags;
    public ByteBuffer data;
    public long timeUs;
    public ByteBuffer supplementalData;
    public final int bufferReplacementMode;

    public BufferFlags(int bufferReplacementMode) {
        this.bufferReplacementMode = bufferReplacementMode;
    }

    public final boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }

    public final void addFlags(int flag) {
        flags |= flag;
    }

    /** Clears the flags and empties the data and supplemental data. */
    public void clear() {
        flags = 0;
        if (data != null) {
            data.clear();
        }
        if (supplementalData != null) {
            supplementalData.clear();
        }
    }

    /** Readies the written data and supplemental data for reading. */
    public final void flip() {
        if (data != null) {
            data.flip();
        }
        if (supplementalData != null) {
            supplementalData.flip();
        }
    }
}
