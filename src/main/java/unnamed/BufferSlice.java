/*
 * Wraps a ByteBuffer and a length as a BufferSource. The constructor sets the variant: (length,
 * buffer) reports one channel and (buffer, length) reports two.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class BufferSlice implements BufferSource {
    public final int size;
    public final ByteBuffer buffer;
    /**
     * Only getChannelCount depends on this; getLength and getBuffer return the same fields for
     * either value.
     */
    public final int variant;

    @Override // unnamed.BufferSource
    public final int getLength() {
        switch (this.variant) {
            case 0:
                return this.size;
        }
        return this.size;
    }

    @Override // unnamed.BufferSource
    public final int getChannelCount() {
        switch (this.variant) {
            case 0:
                return 1;
        }
        return 2;
    }

    @Override // unnamed.BufferSource
    public final ByteBuffer getBuffer() {
        switch (this.variant) {
            case 0:
                return this.buffer;
        }
        return this.buffer;
    }

    public BufferSlice(ByteBuffer buffer, int length) {
        this.variant = 1;
        this.buffer = buffer;
        this.size = length;
    }

    public BufferSlice(int length, ByteBuffer buffer) {
        this.variant = 0;
        this.size = length;
        this.buffer = buffer;
    }
}
