/*
 * Registers FakeMediaStore under the "media" authority, so MediaCleanupCoroutine's queries reach a
 * provider whose answer the test sets through static fields. Chapter sidecars are written into the
 * app's external files folder, named after their video with .chapters.txt. The cleanup is run to
 * completion, then the test checks which files are left. The static fields are shared by both
 * tests; the second test resets noCursor in a finally block.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;
import java.io.FileWriter;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Recordings: before the list loads, a chapters sidecar whose video MediaStore no longer
 * lists is deleted; one whose video is still there is kept, and a failed query or one that gives no
 * cursor deletes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingSidecarCleanupTest {

    /** The media store as the test sets it: the listed video names, a failing query, or no cursor. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Static, so the test can set them while Robolectric creates the provider instance itself.
         */
        static String[] videos = new String[0];
        static boolean failing;
        static boolean noCursor;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Checked first: a failing query throws before any cursor is built.
            if (failing) throw new IllegalStateException("media store unavailable");
            if (noCursor) return null;
            // Only display names are returned; the projection, selection, arguments and sort order
            // are ignored.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name"});
            for (String name : videos) cursor.addRow(new Object[]{name});
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static File sidecar(Context context, String video) throws Exception {
        // The .mp4 suffix becomes .chapters.txt, so each sidecar's name carries its video's name.
        File file = new File(context.getExternalFilesDir(null), video.replace(".mp4", ".chapters.txt"));
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("0:05.0 LAUNCH\n");
        }
        return file;
    }

    private static void cleanUp(Context context) throws Exception {
        // runBlocking runs the cleanup coroutine on the calling thread and returns only when it
        // has finished.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new MediaCleanupCoroutine(context, null, 2));
    }

    @Test
    public void orphanSidecarsAreRemovedAndLiveOnesKept() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        File kept = sidecar(context, "EcuPulse_20260101_120000.mp4");
        File orphan = sidecar(context, "EcuPulse_20260102_120000.mp4");
        // Shares the orphan's base name but is not a chapters sidecar, so it must survive.
        File other = new File(context.getExternalFilesDir(null), "EcuPulse_20260102_120000.csv");
        assertTrue(other.createNewFile());

        // With the query throwing, both sidecars must be kept.
        FakeMediaStore.failing = true;
        cleanUp(context);
        assertTrue(kept.exists());
        assertTrue(orphan.exists());

        FakeMediaStore.failing = false;
        // Only the kept sidecar's video is listed, so the other sidecar is now an orphan.
        FakeMediaStore.videos = new String[]{"EcuPulse_20260101_120000.mp4"};
        cleanUp(context);
        assertTrue(kept.exists());
        assertFalse(orphan.exists());
        assertTrue(other.exists());
    }

    @Test
    public void aQueryWithoutCursorDeletesNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        File sidecar = sidecar(context, "EcuPulse_20260103_120000.mp4");

        FakeMediaStore.noCursor = true;
        // The finally block resets noCursor even if the cleanup throws.
        try {
            cleanUp(context);
        } finally {
            FakeMediaStore.noCursor = false;
        }
        assertTrue(sidecar.exists());
    }
}
