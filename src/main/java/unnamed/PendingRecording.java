package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

/**
 * A recording prepared for a video capture's controller and its MediaStore output, started once
 * the audio choice is made. Stand-in for the device's recorder (the camera is a device, see
 * ProcessCameraProvider): the started recording inserts a pending MediaStore entry from the output's
 * values, encodes each frame the camera hands it (CameraController.encoderSession) through the
 * platform's MediaCodec into that entry with MediaMuxer, and tells the listener when it has started
 * and, once closed, the saved entry's uri or the failure (the entry is then removed). The stand-in
 * camera has no microphone, so the clip holds video only.
 */
public final class PendingRecording {
    public final Context context;
    public final CameraController controller;
    public final OutputFactory output;
    public boolean audioEnabled;

    public PendingRecording(Context context, CameraController controller, OutputFactory output) {
        this.context = context;
        this.controller = controller;
        this.output = output;
    }

    public final Recording start(Executor executor, RecordingListener listener) {
        return new Active(this, executor, listener);
    }

    /** The running recording; its encoder and muxer work on its own thread. */
    static final class Active implements Recording {
        final CameraController controller;
        final MediaStoreOutputOptions options;
        final Executor executor;
        final RecordingListener listener;
        final HandlerThread thread = new HandlerThread("CameraRecorder");
        final Handler handler;
        volatile boolean frameQueued;
        volatile boolean stopped;
        boolean finished;
        Uri uri;
        ParcelFileDescriptor file;
        MediaCodec codec;
        Surface surface;
        MediaMuxer muxer;
        int track = -1;
        Bitmap picture;

        Active(PendingRecording pending, Executor executor, RecordingListener listener) {
            controller = pending.controller;
            options = pending.output.options;
            this.executor = executor;
            this.listener = listener;
            thread.start();
            handler = new Handler(thread.getLooper());
            handler.post(this::open);
        }

        private void open() {
            try {
                ContentResolver resolver = options.contentResolver;
                ContentValues values = new ContentValues(options.contentValues);
                values.put("is_pending", 1);
                uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) throw new IOException("Video destination unavailable");
                file = resolver.openFileDescriptor(uri, "rw");
                MediaFormat format = MediaFormat.createVideoFormat("video/avc",
                        ProcessCameraProvider.FRAME_WIDTH, ProcessCameraProvider.FRAME_HEIGHT);
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                format.setInteger(MediaFormat.KEY_BIT_RATE, 4_000_000);
                format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
                format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
                codec = MediaCodec.createEncoderByType("video/avc");
                codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                surface = codec.createInputSurface();
                codec.start();
                muxer = new MediaMuxer(file.getFileDescriptor(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                controller.encoderSession = this;
                executor.execute(listener::onStart);
            } catch (Exception e) {
                finish(e);
            }
        }

        /** The camera's next RGBA frame; one waits at a time, later ones are dropped until it is drawn. */
        void offer(ByteBuffer pixels) {
            if (stopped || frameQueued) return;
            frameQueued = true;
            handler.post(() -> {
                frameQueued = false;
                if (stopped || finished) return;
                try {
                    if (picture == null) {
                        picture = Bitmap.createBitmap(ProcessCameraProvider.FRAME_WIDTH, ProcessCameraProvider.FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
                    }
                    picture.copyPixelsFromBuffer(pixels);
                    Canvas canvas = surface.lockCanvas(null);
                    canvas.drawBitmap(picture, 0f, 0f, null);
                    surface.unlockCanvasAndPost(canvas);
                    drain(false);
                } catch (Exception e) {
                    finish(e);
                }
            });
        }

        /** Writes the encoder's output to the muxer, which starts with the encoder's format. */
        private void drain(boolean endOfStream) {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long deadline = System.nanoTime() + 2_000_000_000L;
            while (true) {
                int index = codec.dequeueOutputBuffer(info, 10_000L);
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    track = muxer.addTrack(codec.getOutputFormat());
                    muxer.start();
                } else if (index >= 0) {
                    ByteBuffer data = codec.getOutputBuffer(index);
                    if (track >= 0 && info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                        muxer.writeSampleData(track, data, info);
                    }
                    codec.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return;
                } else if (!endOfStream || System.nanoTime() > deadline) {
                    return;
                }
            }
        }

        @Override
        public void close() {
            stopped = true;
            // Posted twice: the frames already queued are drawn first, then the surface's hand-over of the last
            // of them reaches the encoder before its end of stream.
            handler.post(() -> handler.post(() -> {
                if (finished) return;
                try {
                    codec.signalEndOfInputStream();
                    drain(true);
                    muxer.stop();
                    finish(null);
                } catch (Exception e) {
                    finish(e);
                }
            }));
        }

        /** Releases the encoder and the entry's file, publishes or removes the entry and tells the listener. */
        private void finish(Exception failure) {
            finished = true;
            controller.encoderSession = null;
            try {
                if (codec != null) codec.release();
                if (surface != null) surface.release();
                if (muxer != null) muxer.release();
                if (file != null) file.close();
                if (failure == null) {
                    ContentValues values = new ContentValues();
                    values.put("is_pending", 0);
                    options.contentResolver.update(uri, values, null, null);
                }
            } catch (Exception e) {
                if (failure == null) failure = e;
            }
            if (failure != null && uri != null) {
                try {
                    options.contentResolver.delete(uri, null, null);
                } catch (Exception ignored) {
                }
            }
            Uri saved = failure == null ? uri : null;
            Exception error = failure;
            executor.execute(() -> listener.onFinalize(saved, error));
            thread.quitSafely();
        }
    }
}
