/*
 * Makes a self-contained copy of a MediaFrame. The source's valid byte range is copied into a new
 * heap buffer, and a fresh BufferInfo keeps the same size, timestamp and flags with offset 0, so
 * it describes the copy. The getters read only from the copy, and close completes the bufferData
 * completer with null. The constructor moves the source buffer's position and limit, so callers
 * should not rely on those values afterwards.
 */
package unnamed;

import android.media.MediaCodec;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public final class CodecOutputFrame implements MediaFrame {
    public final MediaCodec.BufferInfo bufferInfo;
    public final FutureCompleter bufferData;
    public final ByteBuffer buffer;

    public CodecOutputFrame(MediaFrame mediaFrame) {
        MediaCodec.BufferInfo mediaFrameBufferInfo = mediaFrame.getBufferInfo();
        MediaCodec.BufferInfo newBufferInfo = new MediaCodec.BufferInfo();
        // The offset is 0 because the copy starts at index 0 of its own buffer. For example, a
        // source with offset 16 and size 100 becomes offset 0 and size 100.
        newBufferInfo.set(0, mediaFrameBufferInfo.size, mediaFrameBufferInfo.presentationTimeUs, mediaFrameBufferInfo.flags);
        this.bufferInfo = newBufferInfo;

        // Copy only the valid region described by the source frame's buffer info
        ByteBuffer frameBuffer = mediaFrame.getBuffer();
        MediaCodec.BufferInfo sourceInfo = mediaFrame.getBufferInfo();
        ((Buffer) frameBuffer).position(sourceInfo.offset);
        // With offset 16 and size 100, the source window becomes position 16 and limit 116, so put
        // copies exactly 100 bytes into the 100-byte buffer.
        int bufferSize = sourceInfo.offset + sourceInfo.size;
        ((Buffer) frameBuffer).limit(bufferSize);

        ByteBuffer outputBuffer = ByteBuffer.allocate(sourceInfo.size);
        outputBuffer.order(frameBuffer.order());
        outputBuffer.put(frameBuffer);

        ((Buffer) outputBuffer).flip();
        this.buffer = outputBuffer;

        // Completer whose future is resolved when this frame is closed
        AtomicReference ref = new AtomicReference();
        FutureCompleter completer = new FutureCompleter();
        completer.cancellationFuture = new CompleterFuture(null);

        CompleterFuture resolver = completer.future = new CompleterFuture(completer);
        completer.tag = StringHelpers.class;

        // If publishing the completer fails, the error is set on its future instead of being
        // thrown from the constructor.
        try {
            ref.set(completer);
            completer.tag = "Data closed";
        } catch (Exception error) {
            resolver.setException(error);
        }

        FutureCompleter bufferDataTmp = (FutureCompleter) ref.get();
        this.bufferData = bufferDataTmp;
    }

    @Override
    public final long getPresentationTimeUs() {
        return bufferInfo.presentationTimeUs;
    }

    @Override
    public final long size() {
        return bufferInfo.size;
    }

    @Override
    public final ByteBuffer getBuffer() {
        return buffer;
    }

    @Override
    public final MediaCodec.BufferInfo getBufferInfo() {
        return bufferInfo;
    }

    @Override
    public final boolean isKeyFrame() {
        return (bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
    }

    @Override
    public final void close() {
        bufferData.set(null);
    }
}
