package unnamed;

import android.view.Surface;

import java.util.concurrent.Executor;

/**
 * The image analysis use case: each camera frame goes to its analyzer on the analyzer's executor.
 * The burn-in recorder draws these frames, with the data overlay, into the video encoder.
 */
public class ImageAnalysis extends AnalysisHost {
    public final Object lock = new Object();
    /** The analyzer slot frames are handed to; its consumer is null until one is set. */
    public final ImageAnalyzer analyzer = new ImageAnalyzer();
    /** Told about frames once the pipeline runs; null until set. */
    public Object listener;
    public Executor executor;
    /** 0 idle, 1 pipeline running. */
    public int state;
    /** Display rotation (Surface.ROTATION_*) the output is rotated for. */
    public int targetRotation = Surface.ROTATION_0;
    private int pendingRotation = -1;

    public ImageAnalysis(UseCaseConfigBase config) {
        super(config);
        this.targetRotation = config.getTargetRotation(Surface.ROTATION_0);
    }

    /**
     * True when rotation is a display rotation other than the current target; it is then taken
     * on by refreshTarget.
     */
    public boolean isRotationSupported(int rotation) {
        if (rotation < Surface.ROTATION_0 || rotation > Surface.ROTATION_270 || rotation == targetRotation) {
            return false;
        }
        pendingRotation = rotation;
        return true;
    }

    public void refreshTarget() {
        if (pendingRotation >= 0) {
            targetRotation = pendingRotation;
            pendingRotation = -1;
        }
    }

    /** Frames flow once the use case is attached to a camera. */
    public void startPipeline() {
        state = 1;
        attached = true;
    }

    public void releaseResources() {
        synchronized (lock) {
            state = 0;
            attached = false;
            listener = null;
            executor = null;
        }
    }
}
