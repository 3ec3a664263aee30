/*
 * Test of automatic video recording during a pull. It turns on demo data and stores an overlay
 * with one RPM parameter and the auto-record flag. It also grants the camera and reports plenty of
 * free storage before the main activity starts. It then polls until the pull engine reports a pull
 * whose origin is AUTO_PULL, and until the app's video recorder has an output file. Finally it
 * checks the names of the video file and its chapter file.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.MainActivity;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/** With "AUTO REC WITH PULL" on, an automatic pull starts a burn-in video without the VIDEO page opened. */
@RunWith(RobolectricTestRunner.class)
public class AutoRecordWithPullTest {

    /** Demo mode off at the end, as the user turns it off, so its engine stops playing into later tests. */
    @After
    public void demoOff() {
        ((com.ecupulse.app.EcuPulseApp) org.robolectric.RuntimeEnvironment.getApplication()).getConnectionManager().clearMockData();
    }

    /**
     * Runs up to 600 rounds of a main-looper idle plus a 25 ms sleep, so about 15 s of sleeping at
     * most. The condition is checked once more after the loop, so success on the last round still
     * passes. The text of `what` becomes the failure message.
     */
    private static void await(BooleanSupplier done, Object what) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue(String.valueOf(what), done.getAsBoolean());
    }

    @Test
    public void anAutoPullStartsTheBurnInVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes the flag synchronously, so it is stored before the activity reads it at
        // start-up.
        app.getSharedPreferences("connection_prefs", 0).edit().putBoolean("use_mock", true).commit();
        OverlayConfigStore overlay = new OverlayConfigStore(app);
        overlay.saveParams(Arrays.asList(new ParamEntry("rpm", "RPM", "rpm")));
        // The auto-record flag goes into the same preferences the overlay store uses.
        overlay.prefs.edit().putBoolean("auto_record_with_pull", true).commit();
        Shadows.shadowOf(app).grantPermissions("android.permission.CAMERA");
        // Total, free and available storage are all set to 1,000,000 blocks for the external files
        // directory, so a free-space check before recording passes.
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1_000_000, 1_000_000, 1_000_000);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        EcuPulseApp ecuPulse = (EcuPulseApp) activity.getApplication();
        WotLogRecorder pulls = ecuPulse.getPullEngine();
        // The demo engine's throttle sweep fires the armed trigger.
        await(() -> pulls.getRecordingState().getValue() instanceof PullRecording
                && ((PullRecording) pulls.getRecordingState().getValue()).origin == RecordingMode.AUTO_PULL, "no auto pull");
        // The && short-circuits, so the getter and outputFile are read only once the recorder
        // field reports it is initialized.
        await(() -> ecuPulse.videoRecorder.isInitialized() && ecuPulse.getVideoRecorder().outputFile != null,
                "the pull started no video");
        BurnInRecorder video = ecuPulse.getVideoRecorder();
        // The name must be the fixed prefix, eight digits, an underscore, six digits and ".mp4".
        // The actual name is the failure message.
        assertTrue(video.outputFile.getName(), video.outputFile.getName().matches("EcuPulse_\\d{8}_\\d{6}\\.mp4"));
        assertTrue(video.chapterFile.getName().endsWith(".chapters.txt"));
    }
}
