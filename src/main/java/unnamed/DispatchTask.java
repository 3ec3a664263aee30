/*
 * Runs one of several deferred jobs chosen by an opcode, with an owner object and two arguments
 * whose types depend on that opcode. Opcode 10 crops and scales an image file to fill a drive
 * fragment's root view and sets it as the background. Opcode 21 shuts down an overlay encoder's
 * audio side and then posts the task held in its second argument to the encoder's video handler.
 * Opcode 20 shuts down the video codec, muxer and GL resources and reports the outcome. Opcode 25
 * hands a surface request to a preview callback, and opcode 27 reports an encoder failure.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import java.util.Map;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaMuxer;
import android.util.Size;
import android.view.Surface;


import java.util.concurrent.atomic.AtomicReference;

// Build copy: opcodes 0-9, 11-19, 22-24, 26 and default are left out (10 is DriveFragment's background image), with their typed constructors. No app
// file constructs them, but for 13 (an emoji initializer merged into WearAssetStore) and 26 (camera video
// stream-update code merged into ListenerAdapter.register), and 19's caller, MediaSourceEventForwarder,
// is constructed nowhere; their bodies are camera/media/emoji library internals whose classes are not in
// the first commit. The whole file stands in pending/leftout/unnamed/DispatchTask.java.
public final class DispatchTask implements Runnable {

    /**
     * Selects the branch in run; any value with no matching case makes run do nothing.
     */
    public final int opcode;

    /**
     * Receiver of the job, cast per opcode: DriveFragment, OverlayVideoEncoder,
     * PixelCopySurfaceProvider or BurnInRecorder.
     */
    public final Object owner;

    /**
     * First argument, cast per opcode, such as the image path, the shared failure reference or the
     * surface request.
     */
    public final Object firstArg;

    /**
     * Second argument, cast per opcode, such as the palette, the next task, the result callback or
     * a listener.
     */
    public final Object secondArg;

    /**
     * The opcode comes last in the parameter list even though it is stored first, so callers must
     * pass the owner and arguments before it.
     */
    public DispatchTask(Object owner, Object firstArg, Object secondArg, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * Each case ends in return or break, so only one job runs per call.
     */
    @Override 
    public final void run() {
        int opcode = this.opcode;
        String str = null;
        switch (opcode) {
            case 10: {
                DriveFragment fragment = (DriveFragment) this.owner;
                String imagePath = (String) this.firstArg;
                EmberPalette palette = (EmberPalette) this.secondArg;
                Map pidMap = DriveFragment.ELM_PID_MAP;
                // Does nothing once the fragment has lost its host or before the root view has
                // been laid out, because a zero width or height leaves no target size.
                if (fragment.host == null) {
                    return;
                }
                View widthView = fragment.rootLayout;
                if (widthView == null) {
                    // Reports a root property that was never initialised; the throw null after it
                    // never runs.
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                if (widthView.getWidth() == 0) {
                    return;
                }
                View heightView = fragment.rootLayout;
                if (heightView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                if (heightView.getHeight() == 0) {
                    return;
                }
                View widthSource = fragment.rootLayout;
                if (widthSource == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                int width = widthSource.getWidth();
                View heightSource = fragment.rootLayout;
                if (heightSource == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                int height = heightSource.getHeight();

                Bitmap bitmap = null;
                if (width > 0 && height > 0) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Reads only the image dimensions without allocating pixels; outWidth and
                    // outHeight stay non-positive if the file can't be decoded, which skips to the
                    // colour fallback.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(imagePath, options);

                    int imageWidth = options.outWidth;
                    int imageHeight = options.outHeight;
                    if (imageWidth > 0 && imageHeight > 0) {

                        float widthRatio = (float) width / imageWidth;
                        float heightRatio = (float) height / imageHeight;
                        // The larger ratio makes the image cover the whole view, cropping the
                        // other axis instead of leaving bars.
                        float scaleFactor = Math.max(widthRatio, heightRatio);

                        int sampleSize = 1;

                        // Doubles the sample size while a decode at double that size would still
                        // be at least the target size on both axes. For an 8000x6000 image and a
                        // 1000x1000 view the scale is 1/6 and the target is about 1333x1000: sizes
                        // 2 and 4 pass, 8 would give 1000 wide and fails, so sampleSize is 4 and
                        // the decode is about 2000x1500.
                        while ((imageWidth / (sampleSize * 2)) >= imageWidth * scaleFactor &&
                                (imageHeight / (sampleSize * 2)) >= imageHeight * scaleFactor) {
                            sampleSize *= 2;
                        }

                        BitmapFactory.Options sampledOptions = new BitmapFactory.Options();
                        sampledOptions.inSampleSize = sampleSize;

                        Bitmap sampledBitmap = BitmapFactory.decodeFile(imagePath, sampledOptions);

                        if (sampledBitmap != null) {
                            // Rescales the sampled bitmap by the cover ratio; for 2000x1500 into
                            // 1000x1000 the ratio is 2/3, giving 1333x1000.
                            int scaledWidth = (int) (sampledBitmap.getWidth() * Math.max(
                                    (float) width / sampledBitmap.getWidth(),
                                    (float) height / sampledBitmap.getHeight()
                            ));
                            int scaledHeight = (int) (sampledBitmap.getHeight() * Math.max(
                                    (float) width / sampledBitmap.getWidth(),
                                    (float) height / sampledBitmap.getHeight()
                            ));

                            Bitmap scaledBitmap = Bitmap.createScaledBitmap(sampledBitmap, scaledWidth, scaledHeight, true);
                            // createScaledBitmap may return the source unchanged, so only a
                            // distinct source is recycled.
                            if (scaledBitmap != sampledBitmap) {
                                sampledBitmap.recycle();
                            }

                            // Centres the crop: 1333 wide into 1000 gives an x offset of 166 and a
                            // y offset of 0.
                            int xOffset = (scaledWidth - width) / 2;
                            if (xOffset < 0) {
                                xOffset = 0;
                            }

                            int yOffset = (scaledHeight - height) / 2;
                            if (yOffset < 0) {
                                yOffset = 0;
                            }

                            // Crop size is capped at the scaled size, in case float truncation
                            // made the scaled bitmap a pixel smaller than the view.
                            bitmap = Bitmap.createBitmap(
                                    scaledBitmap,
                                    xOffset,
                                    yOffset,
                                    width > scaledWidth ? scaledWidth : width,
                                    height > scaledHeight ? scaledHeight : height
                            );

                            if (bitmap != scaledBitmap)
                            {
                                scaledBitmap.recycle();
                            }
                        }
                    }
                }

                View rootLayout = fragment.rootLayout;

                if (bitmap == null) {

                    if (rootLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    }

                    // With no decoded image, the palette background colour is used instead.
                    rootLayout.setBackgroundColor(palette.background);
                    return;

                } else {

                    if (rootLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    }

                    Resources resources = fragment.getResources();

                    // Throws NullPointerException if resources is null; the returned class is not
                    // used.
                    resources.getClass();

                    BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, bitmap);

                    // Alpha 77 of 255 is about 30% black, drawn over the image as the second layer
                    // to darken it.
                    int overlayColor = Color.argb(77, 0, 0, 0);

                    ColorDrawable overlayDrawable = new ColorDrawable(overlayColor);

                    Drawable[] layers = new Drawable[]{bitmapDrawable, overlayDrawable};

                    LayerDrawable layerDrawable = new LayerDrawable(layers);

                    rootLayout.setBackground(layerDrawable);

                    return;
                }
            }
            case 27:
                onVideoEncoderFailed();
                return;
            case 25:
                setSurfaceRequest();
                break;
            case 21: {
                OverlayVideoEncoder encoder = (OverlayVideoEncoder) this.owner;
                AtomicReference failure = (AtomicReference) this.firstArg;
                DispatchTask next = (DispatchTask) this.secondArg;
                try {
                    AudioRecord audioRecord = encoder.audioRecord;
                    // Stopping the recorder first stops new audio frames from reaching the codec
                    // before end of stream is queued.
                    if (audioRecord != null) {
                        audioRecord.stop();
                    }
                    MediaCodec audioCodec = encoder.audioCodec;
                    if (audioCodec != null) {
                        long deadline = System.nanoTime() + 2000000000L;
                        int inputBufferId;
                        // Polls for a free input buffer with a 10 ms timeout, draining output
                        // between tries so the codec can free buffers; gives up after 2 s. The
                        // end-of-stream buffer below then carries a time from audioSamplesWritten:
                        // 88200 frames give 88200 * 1000000 / 44100 = 2000000 µs.
                        for (inputBufferId = audioCodec.dequeueInputBuffer(10000L); inputBufferId < 0; inputBufferId = audioCodec.dequeueInputBuffer(10000L)) {
                            encoder.drainAudio(false);
                            if (System.nanoTime() >= deadline) {
                                throw new IllegalStateException("Audio encoder stop timed out");
                            }
                        }
                        // End-of-stream buffer timestamped from the frames read so far at 44.1 kHz.
                        audioCodec.queueInputBuffer(inputBufferId, 0, 0, encoder.audioSamplesWritten * 1000000L / 44100L, 4);
                        encoder.drainAudio(true);
                        audioCodec.stop();
                        audioCodec.release();
                    }
                    encoder.audioCodec = null;
                    AudioRecord recordToRelease = encoder.audioRecord;
                    if (recordToRelease != null) {
                        recordToRelease.release();
                    }
                    encoder.audioRecord = null;
                } catch (Exception e) {
                    // Records only the first error: compareAndSet fails once another failure is
                    // stored, and the loop then exits.
                    while (!failure.compareAndSet(null, e)) {
                        if (failure.get() != null) {
                            break;
                        }
                    }
                } finally {
                    // Runs whether or not shutdown succeeded.
                    encoder.releaseAudio();
                }

                // The next task is posted even after an audio failure, so video shutdown still
                // happens and the failure reference carries the audio error into it.
                encoder.videoHandler.post(next);
                return;
            }
            case 20: {
                OverlayVideoEncoder encoder = (OverlayVideoEncoder) this.owner;
                AtomicReference failure = (AtomicReference) this.firstArg;
                SettingsSaveAction resultCallback = (SettingsSaveAction) this.secondArg;
                boolean glReleased = false;
                try {
                    MediaCodec videoCodec = encoder.videoCodec;
                    if (videoCodec != null) {
                        // With surface input, end of stream is signalled on the codec rather than
                        // through a queued buffer.
                        videoCodec.signalEndOfInputStream();
                    }

                    encoder.drainVideo(true);
                    MediaCodec codecToStop = encoder.videoCodec;
                    if (codecToStop != null) {
                        codecToStop.stop();
                    }
                    MediaCodec codecToRelease = encoder.videoCodec;
                    if (codecToRelease != null) {
                        codecToRelease.release();
                    }

                    encoder.videoCodec = null;
                    Surface inputSurface = encoder.inputSurface;
                    if (inputSurface != null) {
                        inputSurface.release();
                    }
                    encoder.inputSurface = null;
                    encoder.releaseGlResources();
                    // Set only after GL resources are released, so the finally block releases them
                    // again only if the error happened earlier.
                    glReleased = true;
                    // Checks and stops the muxer under the encoder lock. Fewer than one sample on
                    // the video track, or on the audio track when audio is enabled, throws before
                    // stop, so an incomplete file is only released in finally.
                    synchronized (encoder.lock) {
                        if (!encoder.started) {
                            throw new IllegalStateException("No complete video tracks were encoded");
                        }
                        Long videoSamples = (Long) encoder.sampleCounts.get(encoder.videoTrack);
                        if ((videoSamples != null ? videoSamples.longValue() : 0L) <= 0L) {
                            throw new IllegalStateException("No video samples were encoded");
                        }

                        if (encoder.hasAudio) {
                            Long audioSamples = (Long) encoder.sampleCounts.get(encoder.audioTrack);
                            if ((audioSamples != null ? audioSamples.longValue() : 0L) <= 0L) {
                                throw new IllegalStateException("No microphone audio was encoded");
                            }
                        }

                        MediaMuxer muxerToStop = encoder.muxer;
                        if (muxerToStop != null) {
                            muxerToStop.stop();
                        }
                        MediaMuxer muxerToRelease = encoder.muxer;
                        if (muxerToRelease != null) {
                            muxerToRelease.release();
                        }

                        encoder.muxer = null;
                    }
                }
                catch (Exception e) {
                    while (!failure.compareAndSet(null, e)) {
                        if (failure.get() != null) {
                            break;
                        }
                    }
                } finally {
                    try {
                        // Every resource is nulled on the success path, so these releases act only
                        // on what a failure left behind; their own errors are swallowed so the
                        // rest of cleanup still runs.
                        MediaCodec codec = encoder.videoCodec;
                        if (codec != null) {
                            codec.release();
                        }
                    } catch (Exception ignored) {
                    }

                    encoder.videoCodec = null;
                    try {
                        Surface surface = encoder.inputSurface;
                        if (surface != null) {
                            surface.release();
                        }
                    } catch (Exception ignored) {
                    }

                    encoder.inputSurface = null;
                    try {
                        MediaMuxer muxer = encoder.muxer;
                        if (muxer != null) {
                            muxer.release();
                        }
                    } catch (Exception ignored) {
                    }

                    encoder.muxer = null;
                    if (!glReleased) {
                        try {
                            encoder.releaseGlResources();
                        } catch (Exception ignored) {
                        }
                    }
                }

                // quitSafely lets messages already queued finish before the thread stops.
                encoder.videoThread.quitSafely();
                // An error recorded by the encoder itself takes priority over one caught during
                // shutdown. The result is Unit only when neither is set.
                Exception error = (Exception) encoder.error.get();
                if (error == null) {
                    error = (Exception) failure.get();
                }

                Object result;
                if (error != null) {
                    // Wraps the exception as a Kotlin Result failure value, which FailureUtils
                    // then carries to the callback.
                    result = kotlin.ResultKt.createFailure(error);
                } else {
                    result = Unit.INSTANCE;
                }

                resultCallback.invoke(new FailureUtils(result));
                // The audio thread is stopped only after the callback has been told the outcome.
                encoder.audioThread.quitSafely();
                return;
            }
        }
    }

    /**
     * Replaces the callback's current surface request with a new one, or declines the new one
     * while a restore is pending.
     */
    private final void setSurfaceRequest() {
        PixelCopySurfaceProvider provider = (PixelCopySurfaceProvider) this.owner;
        SurfaceRequest request = (SurfaceRequest) this.firstArg;
        Disposable2 listener = (Disposable2) this.secondArg;
        PreviewSurfaceCallback callback = provider.surfaceCallback;
        // Calls notifyNotInUse on the previous request's listener only when willNotProvideSurface
        // returns true for that request.
        if(callback.renderer != null) {
            callback.renderer.toString();
            if(callback.renderer.willNotProvideSurface()) {
                Disposable2 readyCallback = callback.readyCallback;
                if(readyCallback != null) {
                    readyCallback.notifyNotInUse();
                }

            }

        }

        // A pending restore consumes this request: the flag is cleared, the request is declined
        // and its recreation completer is completed with null, and no callback state changes.
        if(callback.pendingRestore) {
            callback.pendingRestore = false;
            request.willNotProvideSurface();
            request.recreationCompleter.set(null);
            return;
        }

        callback.renderer = request;
        callback.readyCallback = listener;
        Size size = request.size;
        callback.expectedSize = size;
        callback.started = false;
        // If starting can't proceed yet, the SurfaceView's surface is resized to the requested
        // size.
        if(!callback.tryStart()) {
            callback.host.surfaceView.getHolder().setFixedSize(size.getWidth(), size.getHeight());
        }

    }

    /**
     * Shows an encoder failure and stops burn-in, but only for the encoder that is still the
     * active session.
     */
    private final void onVideoEncoderFailed() {
        BurnInRecorder recorder = (BurnInRecorder) this.owner;
        OverlayVideoEncoder videoEncoder = (OverlayVideoEncoder) this.firstArg;
        String error = (String) this.secondArg;
        OverlayVideoEncoder currentEncoder = recorder.burnInSession;
        // A failure from an encoder that has already been replaced is ignored, so it can't stop a
        // newer session.
        if (currentEncoder != videoEncoder) {
            return;
        }
        kotlinx.coroutines.flow.MutableStateFlow state = recorder.messageState;
        // For an error of "codec error" the message becomes "VIDEO ENCODER FAILED · codec error".
        String stringBuilder = "VIDEO ENCODER FAILED · " +
                error;
        state.setValue(stringBuilder);
        recorder.stopBurnIn();

        return;
    }
}
