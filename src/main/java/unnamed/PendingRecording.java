package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * A recording prepared for a video capture's controller and its MediaStore output, started once
 * the audio choice is made. Stand-in: the device camera is not rebuilt, so the started recording
 * writes nothing and reports, when closed, that no video was saved.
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
        return () -> executor.execute(() -> listener.accept(new IllegalStateException("No camera: nothing was recorded")));
    }
}
