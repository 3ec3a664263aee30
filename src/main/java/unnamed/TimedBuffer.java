/*
 * BufferFlags of the given size, with an added lastTimestamp field.
 */
package unnamed;

public final class TimedBuffer extends BufferFlags {
    public long lastTimestamp;

    public TimedBuffer(int bufferSize) {
        super(bufferSize);
    }
}
