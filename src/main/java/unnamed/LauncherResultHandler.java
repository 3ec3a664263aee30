package unnamed;

import androidx.activity.result.ActivityResultCallback;

/**
 * The answer to the video screen's permission requests: kind 0 the camera (the preview is shown
 * again, or the screen says that access is needed), kind 1 the microphone (nothing to redo here:
 * the recorder reads the microphone permission when a recording starts).
 */
public final class LauncherResultHandler implements ActivityResultCallback {
    public final VideoRecordingFragment fragment;
    public final int kind;

    public LauncherResultHandler(VideoRecordingFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(Object result) {
        boolean granted = Boolean.TRUE.equals(result);
        VideoRecordingFragment fragment = this.fragment;
        if (kind == 0) {
            fragment.cameraPermissionPending = false;
            fragment.cameraPermissionDenied = !granted;
            if (fragment.getView() != null) {
                fragment.showPreview();
            }
        }
    }
}
