/*
 * Plain mutable state for one stream: its source reader, its sink, a BitReader over a new 64-byte
 * array, a byte counter and three flags.
 */
package unnamed;

public final class StreamState {

    public final ElementaryStreamReader source;

    public final BitReader buffer;

    public final Sink sink;

    public long bytesRead;

    public boolean eofReached;

    public boolean flushed;

    public boolean closed;

    public StreamState(ElementaryStreamReader source, Sink sink) {
        this.source = source;
        this.sink = sink;

        this.buffer = new BitReader(new byte[64], 64);
    }
}
