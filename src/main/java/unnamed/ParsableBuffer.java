package unnamed;

/** A byte buffer that parsers read from. */
public final class ParsableBuffer {
    public final byte[] data;

    public ParsableBuffer(int size) {
        this.data = new byte[size];
    }
}
