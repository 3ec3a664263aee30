package unnamed;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * One encoded frame from a codec; close it to hand its buffer back.
 */
public interface MediaFrame extends AutoCloseable {
    long getPresentationTimeUs();

    long size();

    ByteBuffer getBuffer();

    MediaCodec.BufferInfo getBufferInfo();

    boolean isKeyFrame();

    @Override
    void close();
}
