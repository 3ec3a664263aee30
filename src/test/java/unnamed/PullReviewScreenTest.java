package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Environment;

import com.ecupulse.app.MainActivity;
import com.ecupulse.app.ui.shell.GarageHostFragment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job 12: tapping a pull in LOGS opens its review, which reads the log and finds its full-throttle window and knock. */
@RunWith(RobolectricTestRunner.class)
public class PullReviewScreenTest {

    private static void pull(File file, int knockRows) throws Exception {
        StringBuilder csv = new StringBuilder("Time (s),Engine Speed (rpm),Throttle Opening Angle (%),Feedback Knock Correction (degrees)\n");
        for (int i = 0; i < 30; i++) {
            csv.append(i * 0.1).append(',').append(3000 + i * 100).append(',').append(i < 5 ? 20 : 100).append(',')
                    .append(i >= 10 && i < 10 + knockRows ? "-2.8" : "0").append('\n');
        }
        Files.write(file.toPath(), csv.toString().getBytes());
    }

    private static android.view.View clickable(android.view.View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = clickable(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void tappedPullOpensItsReview() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "EcuPulse");
        dir.mkdirs();
        pull(new File(dir, "ecupulse_log_a.csv"), 3);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.navigateTo(AppTab.PULLS);
        GarageHostFragment garage = (GarageHostFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MainActivity.Destination.GARAGE.name());
        PullsListFragment logs = (PullsListFragment) garage.getChildFragmentManager().findFragmentByTag(AppTab.PULLS.name());
        for (int i = 0; i < 100 && logs.visibleLogs.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        logs.recycler.measure(1080, 1920);
        logs.recycler.layout(0, 0, 1080, 1920);
        assertNotNull("no row shown", logs.recycler.getChildAt(0));
        clickable(logs.recycler.getChildAt(0)).performClick();
        ShadowLooper.idleMainLooper();

        PullReviewFragment review = logs.reviewFragment;
        assertNotNull(review);
        for (int i = 0; i < 150 && review.pullData == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        TuningAnalysis data = review.pullData;
        assertNotNull("the review never loaded", data);
        assertEquals(5900f, data.rpmMax, 1e-3f);
        // The window is the full-throttle part (rows 5-29); knock steps down once, at row 10.
        assertEquals(25, data.knockSamples);
        int steps = 0;
        for (boolean step : data.knockSteps) if (step) steps++;
        assertEquals(1, steps);
        assertEquals(true, data.knockSteps[5]);
        assertEquals(1, data.wotWindows.size());
    }
}
