/*
 * BufferFlags with a mutable timestampUs field; the int goes straight to the superclass.
 */
package unnamed;

public class TimestampedBuffer extends BufferFlags {
    public long timestampUs;

    public TimestampedBuffer(int i) {
        super(i);
    }
}
