package unnamed;

import androidx.activity.result.ActivityResultCallback;

/**
 * The answer to a permission request by kind: 5 the PERF screen's run permissions (location, and
 * camera and microphone for the run video): the run is started once they are answered.
 */
public final class PermissionResultCallback implements ActivityResultCallback {
    public final int kind;
    public final PerfFragment fragment;

    public PermissionResultCallback(int kind, PerfFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        // The run button was disabled while the request was open; the run starts whatever the
        // answer (onRunClicked warns about what is missing).
        PerfFragment owner = fragment;
        owner.runButton.setEnabled(true);
        owner.onRunClicked();
    }
}
