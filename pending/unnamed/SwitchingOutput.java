/*
 * Passes sample data to one of two sinks, chosen on every call by an atomic ready flag. While
 * ready is false, data calls go to the wrapped TrackSink; once it is true, they go to an internal
 * BufferSink. Format calls always reach the wrapped sink, whatever the flag says. Time offsets are
 * ignored.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SwitchingOutput
implements SampleSink {
    public final TrackSink fallback;
    public final TrackSink primary;
    public final AtomicBoolean ready;
    public final BufferSink buffer;

    /**
     * primary and fallback both hold the same sink. Because ready starts false, every call reaches
     * that sink until something outside this class sets the flag.
     */
    public SwitchingOutput(TrackSink trackSink) {
        this.ready = new AtomicBoolean(false);
        this.primary = trackSink;
        this.fallback = trackSink;
        this.buffer = new BufferSink();
    }

    @Override
    public final void sampleMetadata(long time, int flags, int size, int offset, SampleInfo sampleInfo) {
        this.resolveDelegate().sampleMetadata(time, flags, size, offset, sampleInfo);
    }

    @Override
    public final void sampleData(BitReader bitReader, int length, int mode) {
        this.resolveDelegate().sampleData(bitReader, length, mode);
    }

    @Override
    public final int readData(DataReader dataReader, int length, boolean allowEnd) {
        return this.resolveDelegate().readData(dataReader, length, allowEnd);
    }

    @Override
    public final void format(Format format) {
        // This bypasses resolveDelegate, so the format reaches the wrapped sink even when ready is
        // true.
        this.primary.format(format);
    }

    @Override
    public final void setTimeOffset(long offset) {
    }

    @Override
    public final void appendData(int length, BitReader bitReader) {
        this.resolveDelegate().appendData(length, bitReader);
    }

    @Override
    public final int readChunk(DataReader dataReader, int length, boolean allowEnd) {
        return this.resolveDelegate().readChunk(dataReader, length, allowEnd);
    }

    // Once ready is set, samples go to the buffer instead of the wrapped output
    public final SampleSink resolveDelegate() {
        if (this.ready.get()) {
            return this.buffer;
        }
        return this.fallback;
    }
}
