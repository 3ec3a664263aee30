/*
 * Seeds one saved run, as a JSON record plus its CSV log, in the app's external documents folder.
 * It then launches MainActivity, moves to Garage PERF, clicks the first run row and checks what
 * the run detail fragment renders. Both waits poll the main looper, because the row and the
 * detail's fields only appear after some looper rounds. The assertions cover the title built from
 * the start time, the GPS badge, the image's spoken description of the splits and the log and
 * video buttons.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.ecupulse.app.MainActivity;
import com.ecupulse.app.R;
import com.ecupulse.app.ui.shell.GarageHostFragment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A saved run's row in Garage PERF opens the run detail, which shows the run's date, GPS
 * verdict, its splits, and offers its log only when the log file is there.
 */
@RunWith(RobolectricTestRunner.class)
public class RunDetailTest {

    @Test
    public void savedRunOpensItsDetail() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Run records go in a runs subfolder, while the CSV sits in the parent EcuPulse folder,
        // where the detail finds it by the record's csvFileName.
        File logs = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "EcuPulse");
        File runs = new File(logs, "runs");
        runs.mkdirs();
        // A header line is enough: only the file's existence is checked, through logFile and the
        // enabled log button.
        Files.write(new File(logs, "ecupulse_log_run.csv").toPath(), "Time (s),Alarm\n".getBytes());
        // A fixed instant, so the expected title below can be formatted from the same value.
        long started = 1_700_000_000_000L;
        // The record holds two splits, an invalid flag with reason WHEELSPIN, a GPS verdict of
        // SLOPE_INVALID and the log file's name.
        Files.write(new File(runs, "r1.run.json").toPath(), ("{\"id\":\"r1\",\"startedAtEpochMillis\":" + started
                + ",\"splits\":[{\"label\":\"60FT\",\"distanceM\":18.288,\"trueSec\":2.104},"
                + "{\"label\":\"1/4 MI\",\"distanceM\":402.336,\"trueSec\":12.345}],"
                + "\"valid\":false,\"invalidReason\":\"WHEELSPIN\","
                + "\"gps\":{\"sampleCount\":40,\"verdict\":\"SLOPE_INVALID\"},"
                + "\"csvFileName\":\"ecupulse_log_run.csv\"}").getBytes());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.navigateTo(AppTab.PERF);
        GarageHostFragment garage = (GarageHostFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MainActivity.Destination.GARAGE.name());
        PerfFragment perf = (PerfFragment) garage.getChildFragmentManager().findFragmentByTag(AppTab.PERF.name());
        assertNotNull(perf);
        // Waits, at most 150 rounds of 20 ms, for a first row that exists and is clickable, since
        // clicking a row that is not clickable yet would open nothing.
        for (int i = 0; i < 150 && (perf.slipContainer.getChildCount() == 0 || !perf.slipContainer.getChildAt(0).isClickable()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        perf.slipContainer.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        // The detail lives in PERF's own child fragment manager, inside perf_run_detail_container,
        // not in the activity's manager.
        RunDetailFragment detail = (RunDetailFragment) perf.getChildFragmentManager().findFragmentById(R.id.perf_run_detail_container);
        assertNotNull(detail);
        // renderTarget and logFile are filled separately, so the wait needs both before asserting.
        for (int i = 0; i < 150 && (detail.renderTarget == null || detail.logFile == null); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();

        assertEquals("r1", detail.renderTarget.id);
        // The title is the start time in the pattern "MMM d · HH:mm" with US month names,
        // upper-cased and in the JVM's default time zone; computing it the same way keeps the test
        // independent of the zone.
        assertEquals(new java.text.SimpleDateFormat("MMM d \u00b7 HH:mm", java.util.Locale.US).format(started).toUpperCase(java.util.Locale.US),
                detail.runTitle.getText().toString());
        // The badge takes the GPS verdict with its underscore turned into a space, not the run's
        // invalidReason.
        assertEquals("SLOPE INVALID", detail.statusBadge.label);
        String described = detail.slipImage.getContentDescription().toString();
        // The slip image's content description carries the invalid reason and every split; 12.345
        // s is read out rounded to two decimals as 12.35.
        assertTrue(described, described.contains("Invalid run: WHEELSPIN"));
        assertTrue(described, described.contains("1/4 MI: 12.35 seconds"));
        assertEquals("ecupulse_log_run.csv", detail.logFile.getName());
        assertTrue(detail.logButton.isEnabled());
        // No video was seeded, so its button stays disabled while the log button is enabled.
        assertFalse(detail.videoButton.isEnabled());
    }
}
