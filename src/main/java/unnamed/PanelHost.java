package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.ecupulse.app.MainActivity;

import java.io.File;

/**
 * What a run's detail hands back to the PERF screen that opened it: kind 0 plays the run's video
 * (a RecordingItem) in the system's video player, kind 1 opens the run's pull log (a File) for
 * review in LOGS.
 */
public final class PanelHost {
    public final PerfFragment fragment;
    public final int kind;

    public PanelHost(PerfFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    public final void accept(Object item) {
        if (kind == 0) {
            RecordingItem recording = (RecordingItem) item;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(recording.uri, "video/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                fragment.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                FileLogger.log(LogCategory.UI, "no video player for " + recording.uri);
            }
            return;
        }
        SetupState.pendingReviewPath = ((File) item).getAbsolutePath();
        SetupState.navigate(AppTab.PULLS);
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).navigateTo(AppTab.PULLS);
        }
    }
}
