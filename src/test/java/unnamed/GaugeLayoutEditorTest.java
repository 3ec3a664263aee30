/*
 * Tests the gauge layout editor that DRIVE opens as a child fragment tagged gauge_layout_editor.
 * openDrive and openEditor build MainActivity and fetch the fragments. storedCells reads what the
 * settings hold for the editor's preset, orientation and tablet flag. LayoutPresetAction(editor,
 * 2).get() is what stores the edited pages. The tests cover saving a trimmed layout, reverting to
 * the template once every page is empty, picking and copying a background image, and reaching the
 * parameter search from a gauge's menu.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.ecupulse.app.MainActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** DRIVE's EDIT opens the layout editor; the layout it saves is what DRIVE shows once it closes. */
@RunWith(RobolectricTestRunner.class)
public class GaugeLayoutEditorTest {

    /**
     * The DRIVE fragment is looked up by its tab name after the looper has run the pending
     * transactions.
     */
    private static DriveFragment openDrive() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return (DriveFragment) activity.getSupportFragmentManager().findFragmentByTag(AppTab.DRIVE.name());
    }

    /**
     * The editor is shown through DRIVE's child fragment manager and is found only after the
     * looper runs.
     */
    private static GaugeLayoutEditor openEditor(DriveFragment drive) {
        drive.openLayoutEditor();
        ShadowLooper.idleMainLooper();
        GaugeLayoutEditor editor = (GaugeLayoutEditor) drive.getChildFragmentManager().findFragmentByTag("gauge_layout_editor");
        assertNotNull(editor);
        return editor;
    }

    /**
     * Counts cells in the first stored grid rather than in editor.pages, so the number reflects
     * what was saved.
     */
    private static int storedCells(GaugeLayoutEditor editor) {
        List grids = editor.getSettings().resolveGrids(editor.currentPreset, editor.orientation, editor.isTablet);
        return ((DriveGrid) grids.get(0)).cells.size();
    }

    @Test
    public void savedLayoutShowsOnDriveAfterClose() {
        DriveFragment drive = openDrive();
        GaugeLayoutEditor editor = openEditor(drive);
        // editor.pages is edited in place; the save below picks up the removed last cell, so a
        // first page of 6 cells would store and show 5.
        List first = (List) editor.pages.get(0);
        int before = first.size();
        first.remove(before - 1);
        // The next assertion shows this call has stored the edited pages.
        new LayoutPresetAction(editor, 2).get();
        assertEquals(before - 1, storedCells(editor));
        // DRIVE's pageList reflects the saved layout only after the editor is dismissed and the
        // looper has run.
        editor.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(before - 1, ((DriveGrid) drive.pageList.get(0)).cells.size());
    }

    /** Saving only empty pages drops the stored layout: the preset falls back to its template. */
    @Test
    public void emptyLayoutRevertsToTemplate() {
        DriveFragment drive = openDrive();
        GaugeLayoutEditor editor = openEditor(drive);
        // The template size is taken from the freshly opened editor, before any edit.
        int template = ((List) editor.pages.get(0)).size();
        ((List) editor.pages.get(0)).remove(0);
        new LayoutPresetAction(editor, 2).get();
        assertEquals(template - 1, storedCells(editor));
        for (Object page : editor.pages) {
            ((List) page).clear();
        }
        // With every page empty, the editor's own first page is refilled to the template size as
        // well, not left empty.
        new LayoutPresetAction(editor, 2).get();
        assertEquals(template, storedCells(editor));
        assertEquals(template, ((List) editor.pages.get(0)).size());
    }

    /** The background button picks an image document; the picked image is copied into the app's files and DRIVE shows it. */
    @Test
    public void backgroundImageIsPickedAndCopied() {
        DriveFragment drive = openDrive();
        GaugeLayoutEditor editor = openEditor(drive);
        // The click starts an ACTION_OPEN_DOCUMENT request for any image type, which the shadow
        // activity records as the next started activity for result.
        editor.bgLabel.performClick();
        ShadowActivity activity = Shadows.shadowOf(drive.requireActivity());
        ShadowActivity.IntentForResult pick = activity.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        assertArrayEquals(new String[]{"image/*"}, pick.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));

        // A real 40 x 30 PNG is served for a content URI through the shadow content resolver, so
        // the copy has bytes to read.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri image = Uri.parse("content://photos/1");
        Shadows.shadowOf(drive.requireContext().getContentResolver())
                .registerInputStreamSupplier(image, () -> new ByteArrayInputStream(png.toByteArray()));
        // The result is delivered against the recorded intent with the picked URI as its data.
        activity.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        ShadowLooper.idleMainLooper();

        // The copied path is stored under bg_image_ plus the preset id; the file name must start
        // with drive_bg_ and the file must exist.
        String path = editor.getSettings().prefs.getString("bg_image_" + editor.currentPreset.id, null);
        assertTrue(path, new File(path).getName().startsWith("drive_bg_") && new File(path).isFile());
        // Picking an image also switches the preset's background mode to image.
        assertEquals("image", editor.getSettings().getBackgroundMode(editor.currentPreset));
        editor.dismiss();
        ShadowLooper.idleMainLooper();
        // The picture fills the measured screen under a dark veil.
        android.graphics.drawable.LayerDrawable shown = (android.graphics.drawable.LayerDrawable) drive.rootLayout.getBackground();
        android.graphics.Bitmap picture = ((BitmapDrawable) shown.getDrawable(0)).getBitmap();
        // Layer 0 holds the picture, scaled to the root layout's width and height rather than
        // keeping its 40 x 30 size.
        assertEquals(drive.rootLayout.getWidth(), picture.getWidth());
        assertEquals(drive.rootLayout.getHeight(), picture.getHeight());
    }

    /** A gauge's "Change parameter" lists the gauge kinds and, last, "SEARCH ALL PARAMETERS…", which opens the parameter search. */
    @Test
    public void changeParameterOffersTheParameterSearch() {
        DriveFragment drive = openDrive();
        GaugeLayoutEditor editor = openEditor(drive);
        // Item 0 of gauge 0's menu is "Change parameter", which opens the list of gauge kinds.
        editor.showGaugeMenu(0);
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        menu.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        ListView kinds = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The search entry is expected last, so its index comes from the adapter count rather than
        // a fixed position.
        int last = kinds.getAdapter().getCount() - 1;
        assertEquals("SEARCH ALL PARAMETERS\u2026", kinds.getAdapter().getItem(last).toString());
        kinds.performItemClick(null, last, last);
        ShadowLooper.idleMainLooper();
        // The picker opens in the editor's child fragment manager under the tag param_picker.
        assertTrue(editor.getChildFragmentManager().findFragmentByTag("param_picker") instanceof ParameterSearchDialog);
    }
}
