package unnamed;

import java.util.Arrays;

/**
 * Collects the bytes of one unit of a video stream that begins with the given start code, with
 * its 00 00 01 prefix: start opens a unit when the code matches, append adds the bytes from
 * offset up to limit, and end closes it, dropping the given number of trailing bytes.
 */
public final class StartCodeBuffer {
    public final int targetType;
    public boolean filling;
    public boolean completed;
    public byte[] buffer;
    public int length;

    public StartCodeBuffer(int targetType) {
        this.targetType = targetType;
        this.buffer = new byte[131];
        this.buffer[2] = 1;
    }

    public void reset() {
        filling = false;
        completed = false;
    }

    public void start(int type) {
        filling = type == targetType;
        if (filling) {
            length = 3;
            completed = false;
        }
    }

    public void append(int offset, int limit, byte[] data) {
        if (!filling) return;
        int count = limit - offset;
        if (buffer.length < length + count) buffer = Arrays.copyOf(buffer, (length + count) * 2);
        System.arraycopy(data, offset, buffer, length, count);
        length += count;
    }

    public boolean end(int discardPadding) {
        if (!filling) return false;
        length -= discardPadding;
        filling = false;
        completed = true;
        return true;
    }
}
