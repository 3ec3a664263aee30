/*
 * Holds the shared state of a stream processor that hands out one output buffer at a time.
 * configure stores the input format and whatever the subclass's configureInternal returns as the
 * output format, and the processor is active while that result is not NOT_SET. Subclasses fill a
 * buffer from allocateBuffer, which also becomes the pending output that callers drain through
 * getOutput. flush clears pending output and the end-of-stream flag and copies the current formats
 * into the last* fields, while reset returns every format and buffer to its starting value. Both
 * then call their hook.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class BufferedProcessor implements StreamProcessor {
    public ByteBuffer outputBuffer;
    public StreamFormat inputFormat;
    public StreamFormat outputFormat;
    public StreamFormat lastInputFormat;
    public StreamFormat lastOutputFormat;
    public ByteBuffer scratchBuffer;
    public boolean endOfStream;

    public BufferedProcessor() {
        StreamFormat notSet = StreamFormat.NOT_SET;
        this.inputFormat = notSet;
        this.outputFormat = notSet;
        this.lastInputFormat = notSet;
        this.lastOutputFormat = notSet;
        ByteBuffer emptyBuffer = StreamProcessor.EMPTY_BUFFER;
        this.outputBuffer = emptyBuffer;
        this.scratchBuffer = emptyBuffer;
    }

    @Override
    public boolean isActive() {
        return this.outputFormat != StreamFormat.NOT_SET;
    }

    @Override
    public boolean isEnded() {
        // Ended only once end of stream was queued and getOutput has taken the last buffer, so
        // output produced after queueEndOfStream keeps this false until it is drained.
        return this.endOfStream && this.outputBuffer == StreamProcessor.EMPTY_BUFFER;
    }

    @Override
    public ByteBuffer getOutput() {
        ByteBuffer outputBuffer = this.outputBuffer;
        // Taking the buffer swaps in the empty buffer, so a second call returns EMPTY_BUFFER until
        // allocateBuffer runs again.
        this.outputBuffer = StreamProcessor.EMPTY_BUFFER;
        return outputBuffer;
    }

    @Override
    public final StreamFormat configure(StreamFormat inputFormat) throws UnhandledFormatException {
        this.inputFormat = inputFormat;
        this.outputFormat = configureInternal(inputFormat);
        return isActive() ? this.outputFormat : StreamFormat.NOT_SET;
    }

    public abstract StreamFormat configureInternal(StreamFormat inputFormat) throws UnhandledFormatException;

    public void onQueueEndOfStream() {
    }

    public void onFlush() {
    }

    public void onReset() {
    }

    @Override
    public final void queueEndOfStream() {
        this.endOfStream = true;
        onQueueEndOfStream();
    }

    public final ByteBuffer allocateBuffer(int capacity) {
        // The scratch buffer is reused when it is large enough, and clear sets position to 0 and
        // limit to capacity: a 4096-byte buffer asked for 1000 bytes stays 4096 with limit 4096.
        if (this.scratchBuffer.capacity() < capacity) {
            this.scratchBuffer = ByteBuffer.allocateDirect(capacity).order(ByteOrder.nativeOrder());
        } else {
            ((Buffer) this.scratchBuffer).clear();
        }
        ByteBuffer byteBuffer = this.scratchBuffer;
        this.outputBuffer = byteBuffer;
        return byteBuffer;
    }

    @Override
    public final void flush(FlushOptions options) {
        this.outputBuffer = StreamProcessor.EMPTY_BUFFER;
        this.endOfStream = false;
        this.lastInputFormat = this.inputFormat;
        this.lastOutputFormat = this.outputFormat;
        onFlush();
    }

    @Override
    public final void reset() {
        this.outputBuffer = StreamProcessor.EMPTY_BUFFER;
        this.endOfStream = false;
        this.scratchBuffer = StreamProcessor.EMPTY_BUFFER;
        StreamFormat notSet = StreamFormat.NOT_SET;
        this.inputFormat = notSet;
        this.outputFormat = notSet;
        this.lastInputFormat = notSet;
        this.lastOutputFormat = notSet;
        onReset();
    }
}
