package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Location;
import android.os.Environment;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.MainActivity;
import com.ecupulse.app.logging.LoggingForegroundService;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** In demo mode the DRIVE REC button records a manual pull log to a mock_ CSV with its .meta.json; the logging service a recording starts lets a lost GPS fix go stale. */
@RunWith(RobolectricTestRunner.class)
public class DemoPullRecordingTest {

    /** Demo mode off at the end, as the user turns it off, so its engine stops playing into later tests. */
    @After
    public void demoOff() {
        ((EcuPulseApp) RuntimeEnvironment.getApplication()).getConnectionManager().clearMockData();
    }

    private static void await(BooleanSupplier done, Object what) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue(String.valueOf(what), done.getAsBoolean());
    }

    @Test
    public void driveRecWritesAMockLogWithItsSidecar() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("connection_prefs", 0).edit().putBoolean("use_mock", true).commit();
        // No auto pull: the demo engine's throttle sweep would otherwise start one.
        app.getSharedPreferences("logging_config", 0).edit().putBoolean("wot_auto_log_enabled", false).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DriveFragment drive = (DriveFragment) activity.getSupportFragmentManager().findFragmentByTag(AppTab.DRIVE.name());
        WotLogRecorder recorder = ((EcuPulseApp) activity.getApplication()).getPullEngine();
        await(() -> drive.lastFrame != null, "no demo frame reached DRIVE");

        drive.recordButton.performClick();
        await(() -> recorder.getRecordingState().getValue() instanceof PullRecording, "not recording");
        Thread.sleep(400);
        drive.recordButton.performClick();
        await(() -> recorder.getRecordingState().getValue() instanceof SavedSession, "not saved");

        File dir = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "EcuPulse");
        File csv = new File(dir, ((SavedSession) recorder.getRecordingState().getValue()).meta.fileName);
        assertTrue(csv.getName(), csv.getName().startsWith("mock_ecupulse_log_") && csv.getName().endsWith(".csv"));
        List<String> lines = Files.readAllLines(csv.toPath());
        // The columns are the demo's logging channels (seeded with the demo data), then the alarm column.
        assertTrue(lines.get(0), lines.get(0).startsWith("Time (s),") && lines.get(0).contains("RPM (rpm)") && lines.get(0).endsWith(",Alarm"));
        assertTrue("rows: " + lines.size(), lines.size() > 2);
        assertTrue(new File(dir, csv.getName() + ".meta.json").isFile());

        // Settings › LOGGING names the demo's channels, the SUB22 ones by their catalog.
        String logging = BluetoothConnectTest.text(CarProfilesScreenTest.openSetupCategory(activity, "LOGGING").getView());
        assertTrue(logging, logging.contains("Calculated Engine Load (g/rev)") && logging.contains("Injector Duty Cycle (%)"));
    }

    @Test
    public void gpsFixGoesStaleWhenUpdatesStop() {
        LoggingForegroundService service = Robolectric.buildService(LoggingForegroundService.class).create().get();
        Location fix = new Location("gps");
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        service.onLocationChanged(fix);
        assertTrue(LoggingForegroundService.gpsFix.getValue());

        // A tunnel: the provider stays on and no further update comes.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertFalse(LoggingForegroundService.gpsFix.getValue());
    }
}
