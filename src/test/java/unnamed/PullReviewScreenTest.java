/*
 * Drives the real MainActivity under Robolectric to check a pull's review. openFirstPull writes a
 * 30-row CSV into the app's Documents folder and opens the garage's PULLS tab. It then taps the
 * first list row and waits until the review fragment holds pullData. One test checks the numbers
 * of that analysis. The other checks that the same object reaches the review's track stack,
 * heatmap, tiles, scatter and table views, and that the back control detaches the review.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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

/** Tapping a pull in LOGS opens its review, which reads the log and finds its full-throttle window and knock. */
@RunWith(RobolectricTestRunner.class)
public class PullReviewScreenTest {

    /**
     * Rows 0-4 log 20% throttle and rows 5-29 log 100%. Rows 10 up to 10+knockRows-1 log -2.8
     * knock correction and the rest log 0; with knockRows = 3 that is rows 10-12. Rpm climbs 3000
     * to 5900 in 100 steps over 0.0-2.9 s, so row 29 gives the 5900 maximum.
     */
    private static void pull(File file, int knockRows) throws Exception {
        StringBuilder csv = new StringBuilder("Time (s),Engine Speed (rpm),Throttle Opening Angle (%),Feedback Knock Correction (degrees),Engine Load (g/rev)\n");
        for (int i = 0; i < 30; i++) {
            csv.append(i * 0.1).append(',').append(3000 + i * 100).append(',').append(i < 5 ? 20 : 100).append(',')
                    .append(i >= 10 && i < 10 + knockRows ? "-2.8" : "0").append(',').append(1 + i * 0.05).append('\n');
        }
        Files.write(file.toPath(), csv.toString().getBytes());
    }

    /**
     * Depth-first, in child order: returns the view itself when it has a click listener, else the
     * first descendant that has one, else null.
     */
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

    /**
     * Same depth-first walk, but matches a TextView whose text equals the string exactly;
     * contentEquals compares against the CharSequence, so styled text also matches.
     */
    private static android.view.View withText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void tappedPullOpensItsReview() throws Exception {
        PullsListFragment logs = openFirstPull();
        PullReviewFragment review = logs.reviewFragment;
        TuningAnalysis data = review.pullData;
        assertEquals(5900f, data.rpmMax, 1e-3f);
        // The window is the full-throttle part (rows 5-29); knock steps down once, at row 10.
        assertEquals(25, data.knockSamples);
        int steps = 0;
        for (boolean step : data.knockSteps) if (step) steps++;
        assertEquals(1, steps);
        // With the window starting at row 5, index 5 is row 10, where knock first drops from 0 to
        // -2.8; rows 11 and 12 stay at -2.8 and add no step.
        assertEquals(true, data.knockSteps[5]);
        assertEquals(1, data.wotWindows.size());
    }

    /** The loaded analysis reaches the tracks, the knock map, SCATTER, TABLE, the tiles and the headline; "‹" closes the review. */
    @Test
    public void reviewShowsItsAnalysisAndBackCloses() throws Exception {
        PullsListFragment logs = openFirstPull();
        PullReviewFragment review = logs.reviewFragment;
        // assertSame: the track stack holds the very analysis object the review loaded, not an
        // equal copy.
        assertSame(review.pullData, review.trackStack.session);
        assertTrue(review.trackStack.laneRows.size() > 0);
        assertTrue(review.heatmap.valid);
        int knock = 0;
        for (int[] band : review.heatmap.knockCounts) for (int count : band) knock += count;
        // The heatmap counts one knock in total, in line with the single step, not the three knock
        // rows.
        assertEquals(1, knock);
        assertTrue(review.headlineStatsView.getText().toString(), review.headlineStatsView.getText().toString().contains("1 KNOCK"));
        StatusNumeralView knockTile = (StatusNumeralView) review.paramTiles.get(2);
        // The replace maps a two-decimal rendering onto one decimal, so the tile may show either
        // precision and still pass.
        assertEquals("\u22122.8", knockTile.numeral.replace("\u22122.80", "\u22122.8"));
        assertEquals("NOT LOGGED", ((StatusNumeralView) review.paramTiles.get(0)).captionText);

        review.setViewMode(ViewMode.SCATTER);
        ShadowLooper.idleMainLooper();
        // 25 matches the window's sample count, rows 5-29.
        assertEquals(25, review.scatterChart.getData().getEntryCount());
        review.setViewMode(ViewMode.TABLE);
        ShadowLooper.idleMainLooper();
        assertNotNull(review.tableView.data);

        // The back control is found by its text, then clicked.
        withText(review.getView(), "\u2039").performClick();
        ShadowLooper.idleMainLooper();
        assertNull(logs.reviewFragment);
        assertFalse(review.isAdded());
    }

    private static PullsListFragment openFirstPull() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "EcuPulse");
        dir.mkdirs();
        pull(new File(dir, "ecupulse_log_a.csv"), 3);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.navigateTo(AppTab.PULLS);
        GarageHostFragment garage = (GarageHostFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MainActivity.Destination.GARAGE.name());
        PullsListFragment logs = (PullsListFragment) garage.getChildFragmentManager().findFragmentByTag(AppTab.PULLS.name());
        // Polls at most 100 rounds, each idling the main looper and sleeping 20 ms, until the list
        // shows a log.
        for (int i = 0; i < 100 && logs.visibleLogs.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        // The recycler gets a 1080x1920 measure and layout pass here so it binds a row that can be
        // clicked.
        logs.recycler.measure(1080, 1920);
        logs.recycler.layout(0, 0, 1080, 1920);
        assertNotNull("no row shown", logs.recycler.getChildAt(0));
        // Clicks the first view in the first row that has a click listener, which may be the row
        // itself or a child.
        clickable(logs.recycler.getChildAt(0)).performClick();
        ShadowLooper.idleMainLooper();

        PullReviewFragment review = logs.reviewFragment;
        assertNotNull(review);
        // Up to 150 rounds of 20 ms sleeps, about 3 s, for the review to finish loading its
        // analysis.
        for (int i = 0; i < 150 && review.pullData == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull("the review never loaded", review.pullData);
        ShadowLooper.idleMainLooper();
        return logs;
    }
}
