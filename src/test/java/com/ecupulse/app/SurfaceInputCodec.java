package com.ecupulse.app;

import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * Host set-up for recording video under Robolectric, shared by ScreenLauncher and the tests that record
 * (through their {@code @Config(shadows = SurfaceInputCodec.class)}). Robolectric's MediaCodec encodes byte
 * buffers only and has no input surface; this shadow gives an encoder one, an image reader's surface of the
 * encoder's size, which takes canvas frames in both of Robolectric's graphics modes (LEGACY and the NATIVE mode
 * that ScreenLauncher draws in). Each frame posted on that surface goes into the encoder as one input buffer holding the frame's number, which Robolectric's codec hands on as
 * an encoded sample for its MediaMuxer to write; the end-of-stream signal goes in as an empty last buffer.
 */
@Implements(MediaCodec.class)
public class SurfaceInputCodec extends ShadowMediaCodec {
    private static final long FRAME_US = 33_333L;
    @RealObject private MediaCodec codec;
    private long frames;
    private ImageReader reader;

    @Implementation
    protected Surface createInputSurface() {
        MediaFormat format = codec.getInputFormat();
        reader = ImageReader.newInstance(format.getInteger(MediaFormat.KEY_WIDTH), format.getInteger(MediaFormat.KEY_HEIGHT),
                PixelFormat.RGBA_8888, 2);
        // Called on the encoder's thread, so posted frames come back on it.
        reader.setOnImageAvailableListener(posted -> {
            posted.acquireNextImage().close();
            queue(8, 0);
        }, null);
        return reader.getSurface();
    }

    @Implementation
    protected void signalEndOfInputStream() {
        queue(0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    }

    private void queue(int size, int flags) {
        int index = codec.dequeueInputBuffer(0);
        if (index < 0) return;
        ByteBuffer buffer = codec.getInputBuffer(index);
        buffer.clear();
        if (size > 0) buffer.putLong(frames);
        codec.queueInputBuffer(index, 0, size, frames++ * FRAME_US, flags);
    }
}
