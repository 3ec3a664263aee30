package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.MainActivity;
import com.ecupulse.app.R;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job 19: the VIDEO page after the last gauge page, its overlay preset for the connected car and the record button. */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordingScreenTest {

    static VideoRecordingFragment openVideoPage(MainActivity activity) {
        ShadowLooper.idleMainLooper();
        DriveFragment drive = (DriveFragment) activity.getSupportFragmentManager().findFragmentByTag(AppTab.DRIVE.name());
        drive.gaugePager.setCurrentItem(drive.pageList.size(), false);
        ShadowLooper.idleMainLooper();
        for (Fragment f : drive.getChildFragmentManager().getFragments()) {
            if (f instanceof VideoRecordingFragment) return (VideoRecordingFragment) f;
        }
        throw new AssertionError("no VIDEO page");
    }

    @Test
    public void videoPageShowsTheCarsOverlayAndDrivesTheRecordButton() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectionSelection car = new ConnectionSelection(EcuFamily2.GENERIC_OBD, DiagnosticProtocol.OBD_GENERIC,
                AdapterType.ELM327_BT, true, new AutoDetectLocks(false, false, false));
        context.getSharedPreferences("connection_prefs", 0).edit()
                .putString("connection_selection_v2", car.toJson().toString()).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        VideoRecordingFragment video = openVideoPage(activity);
        assertTrue("the shown VIDEO page is ready for the camera", video.isUiReady());
        // The action-camera source is dev-only (job 21): its source switch stays hidden, so the phone camera is the source.
        assertEquals(View.GONE, video.sourceControl.getVisibility());

        // The car's built-in preset is selected and its parameters listed; the "new" chip comes last.
        String preset = PresetKeys.presetNameFor(car);
        List params = PresetKeys.parametersFor(car);
        assertEquals(preset, video.overlayConfigRepo.prefs.getString("selected_overlay_preset", null));
        assertEquals(params, video.overlayConfigRepo.loadParams());
        assertEquals(params.size(), video.paramsContainer.getChildCount());
        assertEquals(preset.toUpperCase(Locale.US), ((TextView) video.presetChipsRow.getChildAt(0)).getText().toString());
        assertEquals(2, video.presetChipsRow.getChildCount());

        // Without the camera permission a tap asks for it instead of recording.
        video.recordButton.performClick();
        assertEquals(activity.getString(R.string.video_permission_required), video.statusFooter.getText().toString());
        assertTrue(video.cameraPermissionPending);

        // The recorder's state drives the REC badge, the footer and the button.
        EcuPulseApp app = (EcuPulseApp) activity.getApplication();
        app.recordingState.setValue(new ConnectedState(System.currentTimeMillis(), "EcuPulse_20260101_120000", 8));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, video.recBadge.getVisibility());
        app.recordingState.setValue(SavedState.INSTANCE);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, video.recBadge.getVisibility());
        assertTrue(video.recordButton.state instanceof SummaryState);
        assertEquals("SAVED", ((SummaryState) video.recordButton.state).summary);
    }
}
