package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.os.Environment;
import android.view.View;

import com.ecupulse.app.MainActivity;
import com.ecupulse.app.ui.shell.GarageHostFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 11: Garage LOGS lists the CSV logs of Documents/EcuPulse with their sidecars, counts the demo
 * ones, and the ALL / FLAGGED / TODAY segments filter them.
 */
@RunWith(RobolectricTestRunner.class)
public class PullsLibraryListTest {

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

    private static String names(PullsListFragment logs) {
        StringBuilder out = new StringBuilder();
        for (Object o : logs.visibleLogs) out.append(((PullItem) o).file.getName()).append(' ');
        return out.toString().trim();
    }

    @Test
    public void logsAreListedCountedAndFiltered() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "EcuPulse");
        dir.mkdirs();
        long now = System.currentTimeMillis();
        log(dir, "mock_ecupulse_log_today.csv", now, false);
        log(dir, "ecupulse_log_old.csv", now - 3 * 86_400_000L, true);
        log(dir, "ecupulse_log_bare.csv", null, false);
        new File(dir, "notes.txt").createNewFile();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.navigateTo(AppTab.PULLS);
        GarageHostFragment garage = (GarageHostFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MainActivity.Destination.GARAGE.name());
        PullsListFragment logs = (PullsListFragment) garage.getChildFragmentManager().findFragmentByTag(AppTab.PULLS.name());
        assertNotNull(logs);
        for (int i = 0; i < 100 && logs.allLogs.size() < 3; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();

        assertEquals(3, logs.visibleLogs.size());
        assertEquals(3, logs.adapter.items.size());
        assertEquals("2 LOGS \u00b7 1 DEMO", logs.countView.getText().toString());

        logs.segmentControl.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(FilterMode.FLAGGED, logs.filter);
        assertEquals("ecupulse_log_old.csv", names(logs));

        logs.segmentControl.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(FilterMode.TODAY, logs.filter);
        assertEquals("mock_ecupulse_log_today.csv", names(logs));
        assertEquals(View.GONE, logs.noMatchesView.getVisibility());
    }
}
