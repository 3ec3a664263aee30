/*
 * Exercises Garage SNAPS against the snapshot trigger manager that the application exposes through
 * healthMonitor. The helpers search view trees, poll conditions while running the main looper, and
 * open SNAPS inside the Garage host. demoWithoutAutoLog clears the shared AndroidViewModelFactory
 * by reflection and writes the demo and logging preferences before an activity is built. The tests
 * check live capture from an armed trigger, the order and ten-item cap of stored captures, number
 * formatting on a comma locale, and pairing a capture with a pull recorded from LOGS. The After
 * hook clears demo data after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.MainActivity;
import com.ecupulse.app.ui.shell.GarageHostFragment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Captures the app's snapshot trigger manager saves show in Garage SNAPS, newest first; the
 * store keeps the ten newest; a capture taken during a recorded pull is paired with that pull's file.
 */
@RunWith(RobolectricTestRunner.class)
public class SnapshotsListTest {

    /** Demo mode off at the end, so its engine stops playing into later tests. */
    @After
    public void demoOff() {
        ((EcuPulseApp) RuntimeEnvironment.getApplication()).getConnectionManager().clearMockData();
    }

    /**
     * Pre-order search returning the first TextView of any kind whose text starts with the prefix,
     * or null.
     */
    private static View withTextStarting(View view, String text) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().startsWith(text)) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = withTextStarting(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Returns the first LabeledDividerView in pre-order, which in the detail dialog is its first
     * trace row.
     */
    private static LabeledDividerView firstTraceRow(View view) {
        if (view instanceof LabeledDividerView) return (LabeledDividerView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                LabeledDividerView found = firstTraceRow(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * At most 400 rounds of 25 ms, about ten seconds, running main-looper tasks each round; the
     * final check makes a timeout fail with the given message.
     */
    private static void await(java.util.function.BooleanSupplier done, String what) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** Opens GARAGE › SNAPS by the rail's destination and answers its screen. */
    private static SnapshotsFragment openSnaps(MainActivity activity) {
        activity.navigateTo(AppTab.SNAPS);
        // Idling lets the navigation's fragment transactions commit before the lookup below.
        ShadowLooper.idleMainLooper();
        GarageHostFragment garage = (GarageHostFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MainActivity.Destination.GARAGE.name());
        // SNAPS is a child of the Garage host, tagged with its tab's name.
        return (SnapshotsFragment) garage.getChildFragmentManager().findFragmentByTag(AppTab.SNAPS.name());
    }

    /** Demo mode on, automatic pull logging off, and a fresh view-model factory for this test's application. */
    private static Context demoWithoutAutoLog() throws Exception {
        // Clearing the static sInstance makes the next factory bind to this test's Application
        // instead of one left from an earlier test.
        Field shared = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        shared.setAccessible(true);
        shared.set(null, null);
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so both flags are stored before the activity reads them.
        app.getSharedPreferences("connection_prefs", 0).edit().putBoolean("use_mock", true).commit();
        // With automatic pull logging off, the only pulls are the ones a test writes or starts
        // itself.
        app.getSharedPreferences("logging_config", 0).edit().putBoolean("wot_auto_log_enabled", false).commit();
        return app;
    }

    /**
     * An armed custom trigger (demo coolant above 82.5 °C) captures from the live demo data, the
     * open SNAPS list shows the capture, and OPEN IN PULL opens the pull it fell in for review.
     */
    @Test
    public void armedTriggerCapturesLiveAndOpensInPull() throws Exception {
        Context app = demoWithoutAutoLog();
        File logs = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "EcuPulse");
        logs.mkdirs();
        File pull = new File(logs, "mock_ecupulse_log_now.csv");
        // The CSV has one row at 0.0 s with coolant at 82, under the trigger's 82.5 threshold.
        Files.write(pull.toPath(), "Time (s),Coolant (\u00b0C),Alarm\n0.0,82,\n".getBytes());
        // The sidecar is stamped with the current time, so captures taken during this test fall in
        // this pull; its label "PULL 1" is what the detail's OPEN IN PULL button names.
        PullSidecars.writeSidecar(new PullMetadata(pull.getName(), "PULL 1", System.currentTimeMillis(), 600.0, 0.0, false, false, true, null,
                new PullPeaks(), Collections.emptyList(), Collections.emptyList(), null, "s1", RecordingMode.MANUAL), pull);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Visiting PULLS first puts its list fragment into the Garage host, where it is looked up
        // by tag after OPEN IN PULL.
        activity.navigateTo(AppTab.PULLS);
        ShadowLooper.idleMainLooper();
        SnapshotsFragment screen = openSnaps(activity);
        // Demo mode seeds its own snapshot and trigger first; the user then arms the coolant trigger.
        await(() -> screen.snapshotAdapter.items.size() == 1, "demo snapshot not seeded");
        // Arms a threshold trigger on P2, Coolant in °C, firing above 82.5.
        new SnapshotSettingsStore(app).saveTrigger(new SnapshotTrigger("P2", "Coolant", "\u00b0C",
                ThresholdComparison.GREATER_THAN, 82.5, TriggerKind.THRESHOLD, 2000L, Collections.emptyList()));
        // Each new peak past the threshold is captured, three at most within three minutes.
        await(() -> screen.snapshotAdapter.items.size() == 4
                && screen.filesById.containsKey(((Snapshot2) screen.snapshotAdapter.items.get(0)).id), "no captures listed");
        // Index 0 is the newest capture, and it records the trigger's parameter and a value above
        // the threshold.
        Snapshot2 capture = (Snapshot2) screen.snapshotAdapter.items.get(0);
        assertEquals("P2", capture.triggerParamId);
        assertTrue(((Number) capture.values.get("P2")).doubleValue() > 82.5);

        // Raw ints passed as measure specs carry the UNSPECIFIED mode with those sizes; layout
        // then creates the row views so child 0 can be clicked.
        screen.recordList.measure(1080, 1920);
        screen.recordList.layout(0, 0, 1080, 1920);
        screen.recordList.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        // The detail is a dialog fragment tagged snapDetail in the Garage host's manager, which is
        // the parent of the SNAPS screen.
        SnapshotDetailFragment detail = (SnapshotDetailFragment) screen.getParentFragmentManager().findFragmentByTag("snapDetail");
        // The capture's traces are drawn on the detail's -2 s..+1 s grid.
        LabeledDividerView trace = firstTraceRow(detail.getDialog().getWindow().getDecorView());
        boolean drawn = false;
        // NaN points are gaps in the series; a single real point is enough to count the trace as
        // drawn.
        for (float point : trace.chartView.series) drawn |= !Float.isNaN(point);
        assertTrue("trace row blank", drawn);
        withTextStarting(detail.getDialog().getWindow().getDecorView(), "OPEN IN PULL 1").performClick();
        // OPEN IN PULL moves to the PULLS list, which opens a review of the paired CSV.
        PullsListFragment list = (PullsListFragment) screen.getParentFragmentManager().findFragmentByTag(AppTab.PULLS.name());
        await(() -> list.reviewFragment != null && list.reviewFragment.pullData != null, "no review opened");
        assertEquals(pull, list.reviewFragment.csvFile);
        // The review opens within the list, so the list itself stays visible.
        assertTrue(list.isVisible());
    }

    @Test
    public void savedCapturesShowNewestFirstAndTheTenNewestAreKept() throws Exception {
        // The view-model factory singleton keeps the Application of the JVM's first test; each test has its own.
        Field shared = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        shared.setAccessible(true);
        shared.set(null, null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // healthMonitor's value is the trigger manager, and persistWithoutTrace stores a capture
        // with no trace.
        SnapshotTriggerManager snaps = (SnapshotTriggerManager) ((EcuPulseApp) activity.getApplication()).healthMonitor.getValue();
        // Eleven captures, stamped 1,000,000 to 11,000,000 ms with engine speeds 1000 to 11000,
        // one more than the store keeps.
        for (int i = 1; i <= 11; i++) {
            snaps.persistWithoutTrace(1_000_000L * i, Collections.singletonMap("P8", 1000.0 * i),
                    Collections.singletonMap("P8", "Engine Speed"), "P8", "Engine Speed", ">", 5000.0,
                    Collections.emptyMap());
        }

        File logs = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "EcuPulse");
        logs.mkdirs();
        File pull = new File(logs, "ecupulse_log_pull.csv");
        Files.write(pull.toPath(), "Time (s),Alarm\n".getBytes());
        // The pull is stamped 10,999,000 ms, 1 s before the newest capture at 11,000,000, so that
        // capture is paired with this file.
        PullSidecars.writeSidecar(new PullMetadata(pull.getName(), "Manual", 10_999_000L, 2.0, 0.0, true, false, true, null,
                new PullPeaks(), Collections.emptyList(), Collections.emptyList(), null, "s1", RecordingMode.MANUAL), pull);

        SnapshotsFragment screen = openSnaps(activity);
        assertNotNull(screen);
        List rows = screen.snapshotAdapter.items;
        // The oldest capture, at 1,000,000 ms, is dropped; the rows run from 11,000,000 down to
        // 2,000,000.
        assertEquals(10, rows.size());
        assertEquals(11_000_000L, ((Snapshot2) rows.get(0)).timestampMillis);
        assertEquals(2_000_000L, ((Snapshot2) rows.get(9)).timestampMillis);
        assertEquals(11_000.0, ((Number) ((Snapshot2) rows.get(0)).values.get("P8")).doubleValue(), 0.0);
        assertEquals(View.GONE, screen.emptyState.getVisibility());
        // The rows show before pairing finishes, so the pairing is awaited separately.
        await(() -> !screen.pullsById.isEmpty(), "no pull paired");
        assertEquals(pull, screen.filesById.get(((Snapshot2) rows.get(0)).id));
        // Only one pull exists on disk, so the map of pulls holds exactly one entry.
        assertEquals(1, screen.pullsById.size());
    }

    /**
     * On a device whose language writes a decimal comma, a capture taken 5 ms past the second with a
     * value of 3.001 opens with its time to the millisecond (".005") and the value as "3".
     */
    @Test
    public void captureDetailShowsMillisecondsAndDecimalsOnACommaLocale() throws Exception {
        // The default locale is kept and restored in finally, so later tests in the same JVM do
        // not run in German.
        Locale deviceLocale = Locale.getDefault();
        // The German locale writes decimals with a comma, which the formatting below must not pick
        // up.
        Locale.setDefault(Locale.GERMANY);
        try {
            Field shared = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            shared.setAccessible(true);
            shared.set(null, null);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((SnapshotTriggerManager) ((EcuPulseApp) activity.getApplication()).healthMonitor.getValue()).persistWithoutTrace(1_000_005L,
                    Collections.singletonMap("P13", 3.001), Collections.singletonMap("P13", "Boost"), "P13", "Boost", ">", 2.0,
                    Collections.emptyMap());
            // The capture at 1,000,005 ms is 5 ms past a whole second, and its Boost value of
            // 3.001 is above the 2.0 threshold.
            SnapshotsFragment screen = openSnaps(activity);
            await(() -> screen.snapshotAdapter.items.size() == 1, "capture not listed");
            screen.recordList.measure(1080, 1920);
            screen.recordList.layout(0, 0, 1080, 1920);
            screen.recordList.getChildAt(0).performClick();
            ShadowLooper.idleMainLooper();
            SnapshotDetailFragment detail = (SnapshotDetailFragment) screen.getParentFragmentManager().findFragmentByTag("snapDetail");
            // Gathers the dialog's text through BluetoothConnectTest's helper; the leading newline
            // lets a value on the first line still match the newline-bounded check below.
            String shown = "\n" + BluetoothConnectTest.text(detail.getDialog().getWindow().getDecorView());
            // The milliseconds follow a dot, not the locale's comma, and come before the "2 S PRE"
            // window label.
            assertTrue(shown, shown.contains(".005 \u00b7 2 S PRE"));
            // 3.001 is shown on its own line as a bare "3", with the trailing digits dropped.
            assertTrue(shown, shown.contains("\n3\n"));
        } finally {
            Locale.setDefault(deviceLocale);
        }
    }

    /** A capture taken while LOGS records is paired with the pull as soon as STOP LOG saves it and SNAPS is shown again. */
    @Test
    public void stopLogPairsTheCaptureAtOnce() throws Exception {
        // Auto logging is off, so the only recording is the one started from LOGS below.
        Context app = demoWithoutAutoLog();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SnapshotsFragment screen = openSnaps(activity);
        await(() -> screen.snapshotAdapter.items.size() == 1, "demo snapshot not seeded");

        activity.navigateTo(AppTab.PULLS);
        ShadowLooper.idleMainLooper();
        // The LOGS screen is the PULLS tab's fragment, found in the Garage host through the SNAPS
        // screen's parent manager.
        PullsListFragment logs = (PullsListFragment) screen.getParentFragmentManager().findFragmentByTag(AppTab.PULLS.name());
        WotLogRecorder recorder = ((EcuPulseApp) app).getPullEngine();
        // logControl toggles recording: this first click starts it, and the wait confirms the
        // PullRecording state.
        logs.logControl.performClick();
        await(() -> recorder.getRecordingState().getValue() instanceof PullRecording, "not recording");
        ((SnapshotTriggerManager) ((EcuPulseApp) app).healthMonitor.getValue()).persistWithoutTrace(System.currentTimeMillis(),
                Collections.singletonMap("P8", 6600.0), Collections.singletonMap("P8", "RPM"), "P8", "RPM", ">", 6500.0, Collections.emptyMap());
        // The capture, stamped now, falls inside the running recording and joins the demo snapshot
        // in the list.
        await(() -> screen.snapshotAdapter.items.size() == 2, "capture not listed");
        // Keeps the recording running a little past the capture's timestamp before it is stopped.
        Thread.sleep(300);
        // The second click stops recording, and the state becomes SavedSession once the pull is
        // written.
        logs.logControl.performClick();
        await(() -> recorder.getRecordingState().getValue() instanceof SavedSession, "not saved");

        activity.navigateTo(AppTab.SNAPS);
        // Showing SNAPS again must map the newest capture to the just-saved pull file without a
        // restart.
        await(() -> screen.filesById.containsKey(((Snapshot2) screen.snapshotAdapter.items.get(0)).id), "capture not paired with the pull");
    }
}
