package com.ecupulse.app;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.view.Surface;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * Host set-up for recording video under Robolectric, shared by ScreenLauncher and the tests that record
 * (through their {@code @Config(shadows = SurfaceInputCodec.class)}). Robolectric's MediaCodec encodes byte
 * buffers only and has no input surface; this shadow gives an encoder one. Each frame posted on that surface
 * goes into the encoder as one input buffer holding the frame's number, which Robolectric's codec hands on as
 * an encoded sample for its MediaMuxer to write; the end-of-stream signal goes in as an empty last buffer.
 */
@Implements(MediaCodec.class)
public class SurfaceInputCodec extends ShadowMediaCodec {
    private static final long FRAME_US = 33_333L;
    @RealObject private MediaCodec codec;
    private long frames;

    @Implementation
    protected Surface createInputSurface() {
        SurfaceTexture texture = new SurfaceTexture(0);
        // Called on the encoder's thread, so posted frames come back on it.
        texture.setOnFrameAvailableListener(posted -> queue(8, 0));
        return new Surface(texture);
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
