/*
 * Tests of the VIDEO page in demo mode, run against a fake media store. Each test stores the mock
 * flag, grants the camera and microphone, and reports free storage. It also registers the
 * MediaRows provider and starts the main activity. Then it taps REC, polls the recorder's state
 * holder and session fields until recording runs or a saved or failed state arrives, and checks
 * the media rows, the chapter file and the recordings list. The After hook turns demo data off and
 * gives back the back lens that the camera test removes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.MainActivity;
import com.ecupulse.app.R;
import com.ecupulse.app.SurfaceInputCodec;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/** REC on the VIDEO page in demo mode records the camera with the overlay burned in, into the media store
 * with its chapters, and the recordings list shows the clip; without a camera the page says so. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SurfaceInputCodec.class)
public class BurnInVideoRecordingTest {

    /** The media store: rows with a file each; pending rows stay hidden from queries, as on a device. */
    public static class MediaRows extends ContentProvider {
        /**
         * A static list, so it is shared across provider instances. onCreate clears it when each
         * test registers the provider. A row's _id is its list index plus one.
         */
        static final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { rows.clear(); return true; }

        /**
         * Each row's bytes live in the cache file "media" plus its id, so row 1 is the file
         * "media1".
         */
        static File file(long id) {
            return new File(RuntimeEnvironment.getApplication().getCacheDir(), "media" + id);
        }

        /**
         * Assigns the next id, rows.size() + 1, and date_added in seconds. It returns the URI with
         * that id appended, so the first insert returns ".../1".
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ContentValues row = new ContentValues(values);
            row.put("_id", rows.size() + 1L);
            row.put("date_added", System.currentTimeMillis() / 1000);
            rows.add(row);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // The id in the URI minus one is the list index. The new values are merged into the
            // row, so setting is_pending to 0 makes the row visible to queries.
            rows.get((int) ContentUris.parseId(uri) - 1).putAll(values);
            return 1;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                // Rows are read only through the projection. _size is computed from the row file's
                // current length, and every other column is copied from the row. Selection,
                // arguments and sort order are ignored.
                if (row.getAsInteger("is_pending") != 0) continue;
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = projection[i].equals("_size") ? file(row.getAsLong("_id")).length() : row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Opening the row's URI opens its cache file, so whatever the recorder writes through
            // the resolver lands in file(id).
            return ParcelFileDescriptor.open(file(ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
        }

        @Override public String getType(Uri uri) { return "video/mp4"; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    }

    @After
    public void demoOff() {
        ((EcuPulseApp) RuntimeEnvironment.getApplication()).getConnectionManager().clearMockData();
        // lensFacings is static, so the back lens cleared by the missing-camera test is added back
        // for later tests.
        ProcessCameraProvider.INSTANCE.lensFacings.add(CameraSelector.LENS_FACING_BACK);
    }

    /**
     * Polls until the deadline passes. It then idles the looper once more and asserts, so work
     * posted in the last round still counts.
     */
    private static void await(BooleanSupplier done, long ms) throws InterruptedException {
        long deadline = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }

    private static VideoRecordingFragment videoPage(int freeMb) {
        EcuPulseApp app = (EcuPulseApp) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("connection_prefs", 0).edit().putBoolean("use_mock", true).commit();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Converts megabytes to blocks: 1 MiB divided by the shadow block size gives the blocks
        // per MB.
        int blocks = freeMb * (1024 * 1024 / ShadowStatFs.BLOCK_SIZE);
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), blocks, blocks, blocks);
        // Registers the provider under the "media" authority.
        Robolectric.setupContentProvider(MediaRows.class, "media");
        page = Robolectric.buildActivity(MainActivity.class).setup();
        return VideoRecordingScreenTest.openVideoPage(page.get());
    }

    /**
     * The activity controller is kept static so videoPage can set it and the microphone test can
     * pause and resume the activity.
     */
    private static ActivityController<MainActivity> page;

    @Test
    public void recordsTheOverlayClipWithItsChaptersIntoTheList() throws Exception {
        EcuPulseApp app = (EcuPulseApp) RuntimeEnvironment.getApplication();
        VideoRecordingFragment video = videoPage(2048);
        BurnInRecorder recorder = video.getRecorder();
        video.recordButton.performClick();
        await(() -> recorder.burnInSession != null && recorder.burnInSession.started, 5000);
        // The burn overlay is on unless toggled, so the recording mode is OVERLAY.
        assertEquals(SessionState.OVERLAY, ((VideoRecording) recorder.stateHolder.getValue()).mode);
        String name = ((VideoRecording) recorder.stateHolder.getValue()).displayName;
        // The mark: an alarm on the live revs goes off while recording (monitoring started as its service does).
        app.getRuleEngine().store.upsertRule(new AlarmRule("revs", "Revs up", true, Arrays.asList(
                new RuleCondition("P8", "RPM", ComparisonOp.GREATER_THAN, 500.0)), MatchMode.ALL, null,
                AlarmSeverity.MED, new AlarmActions(false, false, null, null, false, false, false), false, false, 0.0, 0L));
        // The rule fires while the demo engine's revs are above 500, which adds a chapter line
        // while recording.
        app.getRuleEngine().start();
        File chapters = new File(app.getExternalFilesDir(null), name + ".chapters.txt");
        // The chapter file appears once the alarm fires. The one-second sleep gives the recording
        // real time to run before it is stopped.
        await(chapters::exists, 5000);
        Thread.sleep(1000);
        // The overlay drawn on the frames carries the live (demo) values.
        assertTrue(recorder.overlayTop.get().length() > 0);
        // The second tap on REC stops the recording.
        video.recordButton.performClick();
        await(() -> recorder.stateHolder.getValue() instanceof SavedState, 5000);
        assertEquals(video.getString(R.string.video_saved), video.statusFooter.getText().toString());

        // Row 1 is the clip: its display name is the recording's name plus ".mp4", it is no longer
        // pending, and its file has bytes.
        ContentValues row = MediaRows.rows.get(0);
        assertEquals(name + ".mp4", row.getAsString("_display_name"));
        assertEquals(0, (int) row.getAsInteger("is_pending"));
        assertTrue(MediaRows.file(1).length() > 0);
        // The chapter line ends with the name of the alarm rule that fired.
        assertTrue(new String(Files.readAllBytes(chapters.toPath())).contains(" Revs up\n"));

        video.recordingsButton.performClick();
        ShadowLooper.idleMainLooper();
        RecordingsListFragment list = (RecordingsListFragment) video.getChildFragmentManager().findFragmentById(R.id.video_recordings_container);
        // The list loads after its fragment is shown, so the test waits until it is filled.
        await(() -> !list.recordings.isEmpty(), 3000);
        RecordingItem clip = (RecordingItem) list.recordings.get(0);
        assertEquals(name + ".mp4", clip.displayName);
        assertTrue(clip.sizeBytes > 0);
        // One chapter, from the single alarm.
        assertEquals(1, clip.chapters.size());
    }

    @Test
    public void recordsThePlainClipWithBurnOverlayOffIntoTheList() throws Exception {
        VideoRecordingFragment video = videoPage(2048);
        BurnInRecorder recorder = video.getRecorder();
        // Turning the overlay off makes the recording use the camera controller's encoder session
        // in STANDARD mode.
        video.burnOverlayToggle.performClick();
        video.recordButton.performClick();
        await(() -> recorder.videoCapture != null
                && ((CameraController) recorder.videoCapture.getController()).encoderSession != null, 5000);
        assertEquals(SessionState.STANDARD, ((VideoRecording) recorder.stateHolder.getValue()).mode);
        Thread.sleep(1000);
        video.recordButton.performClick();
        await(() -> recorder.stateHolder.getValue() instanceof SavedState, 5000);
        assertTrue(MediaRows.file(1).length() > 0);

        video.recordingsButton.performClick();
        ShadowLooper.idleMainLooper();
        RecordingsListFragment list = (RecordingsListFragment) video.getChildFragmentManager().findFragmentById(R.id.video_recordings_container);
        await(() -> !list.recordings.isEmpty(), 3000);
        // The list entry carries the same display name as the media row.
        assertEquals(((RecordingItem) list.recordings.get(0)).displayName, MediaRows.rows.get(0).getAsString("_display_name"));
    }

    @Test
    public void lowStorageAndAMissingCameraShowOnThePage() throws Exception {
        // 300 MB free is below the 500 MB the status message says a recording needs.
        VideoRecordingFragment video = videoPage(300);
        video.recordButton.performClick();
        await(() -> video.statusFooter.getText().toString().equals("STORAGE LOW — 300 MB FREE, NEED 500 MB"), 2000);

        // 1 << 20 is 1,048,576 blocks for total, free and available, enough to pass the storage
        // check. Clearing every lens then leaves no camera to open.
        ShadowStatFs.registerStats(video.requireContext().getExternalFilesDir(null), 1 << 20, 1 << 20, 1 << 20);
        ProcessCameraProvider.INSTANCE.lensFacings.clear();
        video.recordButton.performClick();
        await(() -> video.statusFooter.getText().toString().equals("CAMERA NOT AVAILABLE"), 3000);
        assertTrue(video.getRecorder().stateHolder.getValue() instanceof VideoFailed);
    }

    /** REC asks for the microphone; allowing it in the system dialog, which pauses the activity,
     * runs the postponed start on resume, and the clip is saved. */
    @Test
    public void allowingTheMicrophoneRunsThePostponedRecording() throws Exception {
        VideoRecordingFragment video = videoPage(2048);
        // Denying the microphone makes REC ask for it first.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        VideoRecordingScreenTest.touch(video.recordButton);
        // The recorded request supplies the code and permissions that are passed back below.
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(page.get()).getLastRequestedPermission();
        // Pausing stands for the system dialog covering the activity. The permission is granted
        // while paused, and the result is delivered with 0, which is PERMISSION_GRANTED.
        page.pause();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        page.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        // On resume the postponed start runs, which the wait for a started session confirms.
        page.resume();
        BurnInRecorder recorder = video.getRecorder();
        await(() -> recorder.burnInSession != null && recorder.burnInSession.started, 5000);
        VideoRecordingScreenTest.touch(video.recordButton);
        await(() -> recorder.stateHolder.getValue() instanceof SavedState, 5000);
        assertTrue(MediaRows.file(1).length() > 0);
    }
}
