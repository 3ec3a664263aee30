/*
 * Writes logs into the app's Documents folder and drives the garage PULLS list through
 * MainActivity under Robolectric. The log helper writes a one-row CSV, plus a sidecar when given a
 * start time, holding one knock flag when it should count as flagged. names, openLogs and withText
 * read the list's state and find views. Each test polls the main looper with short sleeps until
 * listing or summarising settles. It then checks, in turn, the summary sidecar written for a bare
 * log, the zip built by Export, or the count text and the filter cycle.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.view.View;

import com.ecupulse.app.MainActivity;
import com.ecupulse.app.ui.shell.GarageHostFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.TreeSet;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Garage LOGS lists the CSV logs of Documents/EcuPulse with their sidecars, counts the demo
 * ones, and the ALL / FLAGGED / TODAY segments filter them.
 */
@RunWith(RobolectricTestRunner.class)
public class PullsLibraryListTest {

    /**
     * A null startedAt leaves the CSV without a sidecar. flagged puts a single KNOCK flag into the
     * sidecar, otherwise its flag list is empty. The session id is "s-" plus the file name, and
     * Severity2.values()[0] takes whichever constant is declared first.
     */
    private static File log(File dir, String name, Long startedAt, boolean flagged) throws Exception {
        File csv = new File(dir, name);
        Files.write(csv.toPath(), "Time (s),Engine Speed (rpm),Alarm\n0.0,3000,\n".getBytes());
        if (startedAt != null) {
            PullSidecars.writeSidecar(new PullMetadata(name, "PULL 1", startedAt, 1.0, 0.0, false, false, true, null,
                    new PullPeaks(),
                    flagged ? Collections.singletonList(new PullFlag(EngineAlertType.KNOCK, 0.5, 4000.0, -2.0, Severity2.values()[0]))
                            : Collections.emptyList(),
                    Collections.emptyList(), null, "s-" + name, RecordingMode.MANUAL), csv);
        }
        return csv;
    }

    /**
     * File names of visibleLogs in list order, joined by spaces and trimmed, so the result is
     * empty when nothing is shown.
     */
    private static String names(PullsListFragment logs) {
        StringBuilder out = new StringBuilder();
        for (Object o : logs.visibleLogs) out.append(((PullItem) o).file.getName()).append(' ');
        return out.toString().trim();
    }

    /**
     * Returns the PULLS child fragment of the garage host right away; its logs may not be loaded
     * yet, so callers poll.
     */
    private static PullsListFragment openLogs() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.navigateTo(AppTab.PULLS);
        GarageHostFragment garage = (GarageHostFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MainActivity.Destination.GARAGE.name());
        return (PullsListFragment) garage.getChildFragmentManager().findFragmentByTag(AppTab.PULLS.name());
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string; null when none
     * matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A log without a sidecar (imported or bare) is summarised once and its row shows the summary; binding its rows does not crash. */
    @Test
    public void bareLogGetsItsSummary() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "EcuPulse");
        dir.mkdirs();
        File bare = new File(dir, "imported.csv");
        StringBuilder csv = new StringBuilder("Time (s),Engine Speed (rpm),Throttle Opening Angle (%)\n");
        for (int i = 0; i < 20; i++) csv.append(i * 0.1).append(',').append(3000 + i * 150).append(",100\n");
        Files.write(bare.toPath(), csv.toString().getBytes());
        // A second log, this one with a sidecar, so the loop below waits for two summarised items.
        log(dir, "ecupulse_log_meta.csv", System.currentTimeMillis(), false);

        PullsListFragment logs = openLogs();
        // Each round idles the looper and lays out the recycler so rows bind, then stops once both
        // items carry meta and paramCount; at most 150 rounds of 20 ms.
        for (int i = 0; i < 150; i++) {
            ShadowLooper.idleMainLooper();
            logs.recycler.measure(1080, 1920);
            logs.recycler.layout(0, 0, 1080, 1920);
            boolean summarised = logs.allLogs.size() == 2;
            // &= keeps summarised false as soon as any item lacks meta or paramCount.
            for (Object o : logs.allLogs) summarised &= ((PullItem) o).meta != null && ((PullItem) o).paramCount != null;
            if (summarised) break;
            Thread.sleep(20);
        }
        // The bare log's summary is saved beside it as the CSV name with .meta.json appended.
        assertTrue(new File(dir, "imported.csv.meta.json").isFile());
        String analyzing = logs.getString(com.ecupulse.app.R.string.lint_ui_analyzing_9f9bea);
        // Two rows are bound and none still shows the analyzing text; on failure the message
        // prints the child count and the items.
        assertTrue(logs.recycler.getChildCount() + " " + logs.allLogs, logs.recycler.getChildCount() == 2 && withText(logs.recycler, analyzing) == null);
        assertEquals("imported.csv", PullSidecars.readSidecar(bare).fileName);
    }

    /** EXPORT under ALL zips every listed log with the sidecars it has, a log without one included. */
    @Test
    public void exportUnderAllZipsEveryLog() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "EcuPulse");
        dir.mkdirs();
        log(dir, "ecupulse_log_a.csv", System.currentTimeMillis(), true);
        // A header alone: nothing to summarise, so it keeps no sidecar.
        Files.write(new File(dir, "ecupulse_log_empty.csv").toPath(), "Time (s),Engine Speed (rpm)\n".getBytes());
        PullsListFragment logs = openLogs();
        for (int i = 0; i < 100 && logs.visibleLogs.size() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(FilterMode.ALL, logs.filter);
        // Export is found by its label and clicked while the filter is ALL.
        withText(logs.getView(), "Export").performClick();
        File exports = new File(logs.requireContext().getCacheDir(), "exports");
        // Ends early once loaded turns false, else after 100 rounds of 20 ms.
        for (int i = 0; i < 100 && logs.loaded; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // No toast may have been shown during the export.
        assertNull(ShadowToast.getTextOfLatestToast());
        // The zip is read from the first file in the cache's exports folder.
        File[] zips = exports.listFiles();
        // TreeSet sorts the entry names, so the expected string does not depend on the order in
        // which they were zipped.
        TreeSet<String> entries = new TreeSet<>();
        try (ZipFile zip = new ZipFile(zips[0])) {
            zip.stream().forEach(e -> entries.add(e.getName()));
        }
        // The flagged log brings its sidecar; the header-only log goes in alone.
        assertEquals("[ecupulse_log_a.csv, ecupulse_log_a.csv.meta.json, ecupulse_log_empty.csv]", entries.toString());
    }

    @Test
    public void logsAreListedCountedAndFiltered() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "EcuPulse");
        dir.mkdirs();
        long now = System.currentTimeMillis();
        // Stamped now, with a sidecar and the mock_ prefix.
        log(dir, "mock_ecupulse_log_today.csv", now, false);
        // Three days back, 3 x 86,400,000 ms, and flagged.
        log(dir, "ecupulse_log_old.csv", now - 3 * 86_400_000L, true);
        log(dir, "ecupulse_log_bare.csv", null, false);
        // Not a CSV, so it must stay out of the list.
        new File(dir, "notes.txt").createNewFile();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.navigateTo(AppTab.PULLS);
        GarageHostFragment garage = (GarageHostFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MainActivity.Destination.GARAGE.name());
        PullsListFragment logs = (PullsListFragment) garage.getChildFragmentManager().findFragmentByTag(AppTab.PULLS.name());
        assertNotNull(logs);
        // Waits until the three CSVs are listed, at most 100 rounds of 20 ms.
        for (int i = 0; i < 100 && logs.allLogs.size() < 3; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();

        assertEquals(3, logs.visibleLogs.size());
        assertEquals(3, logs.adapter.items.size());
        // Three CSVs give two logs and one demo: the mock_ file counts as the demo, and notes.txt
        // counts nowhere.
        assertEquals("2 LOGS \u00b7 1 DEMO", logs.countView.getText().toString());

        // Each click moves the filter on one step, ALL to FLAGGED here and FLAGGED to TODAY below.
        logs.segmentControl.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(FilterMode.FLAGGED, logs.filter);
        // Only the old log's sidecar carries a flag.
        assertEquals("ecupulse_log_old.csv", names(logs));

        logs.segmentControl.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(FilterMode.TODAY, logs.filter);
        // The bare log, though just created, is left out, and the old one is three days back, so
        // only the sidecar stamped now remains.
        assertEquals("mock_ecupulse_log_today.csv", names(logs));
        // The no-matches message stays hidden because one log matches.
        assertEquals(View.GONE, logs.noMatchesView.getVisibility());
    }
}
