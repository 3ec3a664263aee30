package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.MainActivity;
import com.ecupulse.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The VIDEO page after the last gauge page, its overlay preset for the connected car and the record button. */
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
        ConnectionSelection car = new ConnectionSelection(VehicleFamily.GENERIC_OBD, DiagnosticProtocol.OBD_GENERIC,
                AdapterType.ELM327_BT, true, new AutoDetectLocks(false, false, false));
        context.getSharedPreferences("connection_prefs", 0).edit()
                .putString("connection_selection_v2", car.toJson().toString()).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        VideoRecordingFragment video = openVideoPage(activity);
        assertTrue("the shown VIDEO page is ready for the camera", video.isUiReady());
        // The action-camera source is dev-only: its source switch stays hidden, so the phone camera is the source.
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
        app.recordingState.setValue(new VideoRecording(System.currentTimeMillis(), "EcuPulse_20260101_120000", 8));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, video.recBadge.getVisibility());
        app.recordingState.setValue(SavedState.INSTANCE);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, video.recBadge.getVisibility());
        assertTrue(video.recordButton.state instanceof SummaryState);
        assertEquals("SAVED", ((SummaryState) video.recordButton.state).summary);
    }

    /** Taps a view by touch: a press and release at its centre on the window, as a finger would. */
    static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The preview takes the camera frames' shape, so the controls below it are on screen and
     * answer touch (at density 1): REC asks for the microphone, the mic switch turns audio off. */
    @Test
    public void controlsBelowThePreviewAnswerTouch() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        VideoRecordingFragment video = openVideoPage(activity);
        for (int i = 0; i < 100 && video.previewView.getHeight() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(video.previewView.getWidth() * 720 / 1280, video.previewView.getHeight());
        touch(video.recordButton);
        assertEquals(Boolean.TRUE, video.pendingAction);
        assertEquals(Manifest.permission.RECORD_AUDIO, Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        ArrayList<View> mic = new ArrayList<>();
        video.getView().findViewsWithText(mic, "Record microphone audio", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        video.scroll.scrollTo(0, video.scroll.getChildAt(0).getHeight()); // scrolled to the end
        touch(mic.get(0));
        assertFalse(video.overlayConfigRepo.prefs.getBoolean("record_audio_with_video", true));
        assertTrue(video.statusFooter.getGlobalVisibleRect(new Rect()));
    }
}
