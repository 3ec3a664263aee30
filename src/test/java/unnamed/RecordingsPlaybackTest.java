/*
 * Runs MainActivity under Robolectric with OneClipMediaStore answering every "media" query with
 * one 65 s clip, and writes a chapters sidecar for that clip. It opens the video page through
 * VideoRecordingScreenTest.openVideoPage. The test goes from RECORDINGS to the list, to the clip's
 * player, and back out with two back presses. After each step it checks which child fragment fills
 * the recordings container and whether the container or the page's scroll view is shown. await and
 * shown idle the main looper so that fragment transactions and background loads settle before each
 * check.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ecupulse.app.MainActivity;
import com.ecupulse.app.R;

import java.io.File;
import java.io.FileWriter;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** RECORDINGS on the VIDEO page lists the clips with their chapters, opens one, and back returns step by step. */
@RunWith(RobolectricTestRunner.class)
public class RecordingsPlaybackTest {

    /** The media store holding one EcuPulse clip of 65 s. */
    public static class OneClipMediaStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The row gives id 7, the display name, date_added in seconds, a duration of 65000 ms
            // and a size of 1048576 bytes.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_display_name", "date_added", "duration", "_size"});
            cursor.addRow(new Object[]{7L, "EcuPulse_20260101_120000.mp4", 1767268800L, 65000L, 1048576L});
            return cursor;
        }

        @Override public String getType(Uri uri) { return "video/mp4"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Polls up to 200 rounds with 10 ms sleeps, about 2 s, then asserts, so a timeout fails right
     * here.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Idles first so pending child fragment transactions commit, then returns whatever fragment
     * fills the recordings container, or null.
     */
    private static Fragment shown(VideoRecordingFragment video) {
        ShadowLooper.idleMainLooper();
        return video.getChildFragmentManager().findFragmentById(R.id.video_recordings_container);
    }

    @Test
    public void listOpensAClipWithChaptersAndBackStepsOut() throws Exception {
        Robolectric.setupContentProvider(OneClipMediaStore.class, "media");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The sidecar shares the clip's base name, which is how it is paired with the clip.
        File sidecar = new File(activity.getExternalFilesDir(null), "EcuPulse_20260101_120000.chapters.txt");
        try (FileWriter writer = new FileWriter(sidecar)) {
            // Two timed lines and one that is not a chapter; the list must end up with exactly the
            // two valid chapters.
            writer.write("0:05.0 LAUNCH\n1:05.3 MARK\nnot a chapter\n");
        }
        VideoRecordingFragment video = VideoRecordingScreenTest.openVideoPage(activity);

        video.recordingsButton.performClick();
        RecordingsListFragment list = (RecordingsListFragment) shown(video);
        assertEquals(View.VISIBLE, video.recordingsContainer.getVisibility());
        // Opening the list hides the page's scroll view behind the recordings container.
        assertEquals(View.GONE, video.scroll.getVisibility());
        await(() -> !list.recordings.isEmpty());
        RecordingItem clip = (RecordingItem) list.recordings.get(0);
        assertEquals("EcuPulse_20260101_120000.mp4", clip.displayName);
        assertEquals(65000L, clip.durationMs);
        assertEquals(2, clip.chapters.size());
        // 1:05.3 is 65 s plus 300 ms, so 65,300 ms.
        assertEquals(65300L, ((ChapterMarker) clip.chapters.get(1)).atMs);

        // A tap on the row opens the clip's player with its chapter strip.
        RecyclerView rows = findRecycler(list.getView());
        // EXACTLY specs give the recycler a fixed 1080x1920 size, so it binds a row that can be
        // clicked.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(0).performClick();
        VideoDetailFragment detail = (VideoDetailFragment) shown(video);
        // The player receives the clip's uri as its "uri" argument.
        assertEquals(clip.uri.toString(), detail.requireArguments().getString("uri"));
        // Waits until both chapter markers appear in the player's chapter strip.
        await(() -> detail.chapterRow.getChildCount() == 2);
        assertEquals(View.VISIBLE, detail.chapterScroll.getVisibility());

        // Back leaves the clip for the list, then closes the list.
        activity.getOnBackPressedDispatcher().onBackPressed();
        // The first back press pops the player and leaves the list in the container.
        assertTrue(shown(video) instanceof RecordingsListFragment);
        // The second back press closes the list and brings the page's scroll view back.
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, video.recordingsContainer.getVisibility());
        assertEquals(View.VISIBLE, video.scroll.getVisibility());
    }

    /**
     * Depth-first, in child order: returns the first RecyclerView found, or null.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
