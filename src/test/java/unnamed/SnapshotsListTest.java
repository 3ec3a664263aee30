package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 13: captures the app's snapshot trigger manager saves show in Garage SNAPS, newest first; the
 * store keeps the ten newest; a capture taken during a recorded pull is paired with that pull's file.
 */
@RunWith(RobolectricTestRunner.class)
public class SnapshotsListTest {

    @Test
    public void savedCapturesShowNewestFirstAndTheTenNewestAreKept() throws Exception {
        // The view-model factory singleton keeps the Application of the JVM's first test; each test has its own.
        Field shared = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        shared.setAccessible(true);
        shared.set(null, null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SnapshotTriggerManager snaps = (SnapshotTriggerManager) ((EcuPulseApp) activity.getApplication()).healthMonitor.getValue();
        for (int i = 1; i <= 11; i++) {
            snaps.persistWithoutTrace(1_000_000L * i, Collections.singletonMap("P8", 1000.0 * i),
                    Collections.singletonMap("P8", "Engine Speed"), "P8", "Engine Speed", ">", 5000.0,
                    Collections.emptyMap());
        }

        File logs = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "EcuPulse");
        logs.mkdirs();
        File pull = new File(logs, "ecupulse_log_pull.csv");
        Files.write(pull.toPath(), "Time (s),Alarm\n".getBytes());
        PullSidecars.writeSidecar(new PullMetadata(pull.getName(), "Manual", 10_999_000L, 2.0, 0.0, true, false, true, null,
                new PullPeaks(), Collections.emptyList(), Collections.emptyList(), null, "s1", RecordingMode.MANUAL), pull);

        activity.navigateTo(AppTab.SNAPS);
        ShadowLooper.idleMainLooper();
        GarageHostFragment garage = (GarageHostFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MainActivity.Destination.GARAGE.name());
        SnapshotsFragment screen = (SnapshotsFragment) garage.getChildFragmentManager().findFragmentByTag(AppTab.SNAPS.name());
        assertNotNull(screen);
        List rows = screen.snapshotAdapter.items;
        assertEquals(10, rows.size());
        assertEquals(11_000_000L, ((Snapshot2) rows.get(0)).timestampMillis);
        assertEquals(2_000_000L, ((Snapshot2) rows.get(9)).timestampMillis);
        assertEquals(11_000.0, ((Number) ((Snapshot2) rows.get(0)).values.get("P8")).doubleValue(), 0.0);
        assertEquals(View.GONE, screen.emptyState.getVisibility());
        for (int i = 0; i < 100 && screen.pullsById.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(pull, screen.filesById.get(((Snapshot2) rows.get(0)).id));
        assertEquals(1, screen.pullsById.size());
    }
}
