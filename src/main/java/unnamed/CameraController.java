package unnamed;

import java.util.concurrent.Executor;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The video recorder: the video output of a VideoCapture use case, holding its media spec, the
 * encoder, output and surface factories and the executors its encoder session runs on.
 * Stand-in side: the device camera is not rebuilt (see ProcessCameraProvider), so no surface
 * request reaches it; while a recording runs, encoderSession holds it (PendingRecording) and the
 * camera hands it its frames.
 */
public final class CameraController implements FrameCallback {
    // Factories are only handed on; nothing creates an encoder without a camera.
    public static final Checks DEFAULT_ENCODER_FACTORY = new Checks(30);
    public static final Checks DEFAULT_OUTPUT_FACTORY = new Checks(31);
    public static final Checks DEFAULT_SURFACE_FACTORY = new Checks(32);
    /** Automatic aspect ratio (-1), H.264 video, default audio, automatic output format (-1). */
    public static final MediaSpec DEFAULT_MEDIA_SPEC =
            new MediaSpec(new VideoSpec(QualitySelector.DEFAULT, -1, "video/avc"), new AudioSpec(-1, -1, -1), -1);

    public final MutableStateFlow mediaSpecState;
    public final MutableStateFlow mediaSpecSource;
    public final Checks encoderFactory;
    public final Checks audioEncoderFactory;
    public final Checks outputFactory;
    public final Checks surfaceFactory;
    public final Executor executor;
    public final Executor sequentialExecutor;
    public Object videoCapabilities;
    public volatile Object encoderSession;
    public String cameraId;
    public boolean mirrored;
    public Throwable pendingError;
    /** 0 idle; 5 failed by an EventInfo error, 6 by any other error. */
    public int state;

    public CameraController(MediaSpec mediaSpec, Checks videoEncoderFactory, Checks audioEncoderFactory,
                            Checks outputFactory, Checks surfaceFactory) {
        this.mediaSpecState = StateFlowKt.MutableStateFlow(mediaSpec);
        this.mediaSpecSource = mediaSpecState;
        this.encoderFactory = videoEncoderFactory;
        this.audioEncoderFactory = audioEncoderFactory;
        this.outputFactory = outputFactory;
        this.surfaceFactory = surfaceFactory;
        this.executor = MathUtil.directExecutor();
        this.sequentialExecutor = executor;
    }

    /** The value an observable state of the recorder holds now. */
    public static Object currentValue(Object state) {
        return ((StateFlow) state).getValue();
    }

    @Override
    public final void accept(CapturedFrame capturedFrame) {
        // No camera stream: a frame target handed in is closed at once.
        try {
            capturedFrame.close();
        } catch (Exception ignored) {
        }
    }

    @Override
    public final Object getOutputSpec() {
        return mediaSpecState.getValue();
    }

    /** Re-applies the current settings (mirroring) to the stream; without a stream nothing runs. */
    public final void refresh(boolean force) {
        if (force) encoderSession = null;
    }

    /** Ends the current recording; the encoder session is dropped when asked. */
    public final void finish(boolean releaseEncoder) {
        if (releaseEncoder) encoderSession = null;
    }
}
