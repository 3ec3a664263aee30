/*
 * Writes one encoded sample to a Media3 muxer each time get() is called. It checks that the muxer
 * holder is open, turns MediaCodec buffer flags into muxer sample flags, and passes the buffer,
 * size and presentation time to writeSampleData. A WriteFailure goes to Checks.failWrapped and
 * makes get() return null, while success returns Unit.INSTANCE.
 */
package unnamed;

import androidx.camera.video.internal.muxer.Media3MuxerImpl;
import androidx.media3.muxer.Muxer;

import kotlin.Unit;
import android.media.MediaCodec;

import java.nio.ByteBuffer;

public final class EncodedFrameWriter implements ValueSupplier {
    public final Media3MuxerImpl source;
    public final int trackIndex;
    public final ByteBuffer buffer;
    public final MediaCodec.BufferInfo bufferInfo;
    public EncodedFrameWriter(Media3MuxerImpl source, int trackIndex, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
        this.source = source;
        this.trackIndex = trackIndex;
        this.buffer = buffer;
        this.bufferInfo = bufferInfo;
    }

    @Override
    public final Object get() {
        int trackIndex = this.trackIndex;
        ByteBuffer buffer = this.buffer;
        MediaCodec.BufferInfo bufferInfo = this.bufferInfo;
        FileCloser muxer = (FileCloser) this.source.mediaMuxerCompat;
        // The open check sits outside the try block, so anything it throws never reaches the
        // WriteFailure handler.
        AppUtils.checkStateSimple(muxer.open);
        try {
            Muxer sink = (Muxer) muxer.closeable;
            long presentationTimeUs = bufferInfo.presentationTimeUs;
            int size = bufferInfo.size;
            int flags = bufferInfo.flags;
            // Only the key-frame (1) and end-of-stream (4) flags are passed on
            int sampleFlags = 1;
            // For example, flags 5 (key frame plus end of stream) keeps sampleFlags 1 and gives
            // outFlags 5, and flags 2 gives 0.
            if ((flags & 1) != 1) {
                sampleFlags = 0;
            }
            int outFlags = (flags & 4) == 4 ? sampleFlags | 4 : sampleFlags;
            sink.writeSampleData(trackIndex, buffer, new SampleBufferInfo(size, outFlags, presentationTimeUs));
        } catch (WriteFailure e) {
            Checks.failWrapped(e);
            return null;
        }
        return Unit.INSTANCE;
    }
}
