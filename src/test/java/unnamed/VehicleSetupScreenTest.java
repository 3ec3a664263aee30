/*
 * Drives the vehicle-and-protocol setup screen under Robolectric. open navigates to the setup tab
 * and opens that category. walk gathers every TextView's text and every SegmentedControl so the
 * tests can act on segment controls and row bindings. The tests check that a platform choice is
 * stored and shown, and that an edited threshold becomes a USER override until its reset button
 * drops it. They also check that a platform change rebuilds the redline alarm from the override,
 * that a new RuleEngine picks up an edited redline, and that an exported profile imports its
 * override back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.MainActivity;
import com.ecupulse.app.R;
import com.ecupulse.app.ui.shell.GarageHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/** Settings › VEHICLE & PROTOCOL saves an edited safety threshold as a USER override; RESET drops it. */
@RunWith(RobolectricTestRunner.class)
public class VehicleSetupScreenTest {

    /**
     * Walks depth-first, appending each TextView's text followed by '|', so tests can match whole
     * adjacent values such as |PLATFORM|UNKNOWN|.
     */
    private static void walk(View view, StringBuilder texts, java.util.List<SegmentedControl> segments) {
        if (view instanceof TextView) texts.append(((TextView) view).getText()).append('|');
        if (view instanceof SegmentedControl) segments.add((SegmentedControl) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) walk(((ViewGroup) view).getChildAt(i), texts, segments);
        }
    }

    private static VehicleSetupFragment open(MainActivity activity) {
        activity.navigateTo(AppTab.SETUP);
        // Idling the main looper lets the pending fragment transactions finish before the
        // fragments are looked up by tag.
        ShadowLooper.idleMainLooper();
        GarageHostFragment garage = (GarageHostFragment) activity.getSupportFragmentManager().findFragmentByTag("GARAGE");
        SetupFragment setup = (SetupFragment) garage.getChildFragmentManager().findFragmentByTag(AppTab.SETUP.name());
        setup.openCategoryByTitle("VEHICLE & PROTOCOL");
        ShadowLooper.idleMainLooper();
        // Opening the category places the VehicleSetupFragment in SetupFragment's detail
        // container, inside that fragment's child manager.
        return (VehicleSetupFragment) setup.getChildFragmentManager().findFragmentById(R.id.setup_detail_container);
    }

    @Test
    public void savedPlatformOverrideShowsOnTheVehicleCard() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        VehicleSetupFragment screen = open(activity);
        StringBuilder before = new StringBuilder();
        java.util.List<SegmentedControl> segments = new java.util.ArrayList<>();
        walk(screen.getView(), before, segments);
        assertTrue(before.toString(), before.toString().contains("|PLATFORM|UNKNOWN|"));
        SegmentedControl platform = null;
        // The platform control is the one whose second segment label is TURBO EJ. One click on it
        // moves the selection from the initial AUTO to EJ_TURBO.
        for (SegmentedControl segment : segments) if ("TURBO EJ".equals(segment.segments[1])) platform = segment;
        platform.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(EngineType.EJ_TURBO, screen.getProfileStore().readPlatform(screen.getVehicleKey()));
        StringBuilder after = new StringBuilder();
        walk(screen.getView(), after, new java.util.ArrayList<>());
        // The card must now show EJ_TURBO and no UNKNOWN text anywhere.
        assertTrue(after.toString(), after.toString().contains("|PLATFORM|EJ_TURBO|") && !after.toString().contains("UNKNOWN"));
    }

    @Test
    public void editedThresholdIsKeptAsUserOverrideUntilReset() {
        VehicleSetupFragment screen = open(Robolectric.buildActivity(MainActivity.class).setup().get());
        MainActivity activity = (MainActivity) screen.requireActivity();

        // Row 0 is expected to be the redline binding, as the next assertion checks.
        RowBinding redline = (RowBinding) screen.rowBindings.get(0);
        assertEquals(ThresholdKey.REDLINE_RPM, redline.key);
        // Keeps the value resolved before any edit, so it can be compared with the value after
        // reset.
        Double resolved = screen.resolveProfile().redlineRpm.value;
        assertNotEquals(ThresholdSource.USER, screen.resolveProfile().redlineRpm.provenance);

        // A comma decimal is accepted; the row shows the stored value and its USER source.
        redline.row.field.setText(" 7100,5 ");
        // The DONE editor action is what commits the field's text as a threshold.
        redline.row.field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(7100.5, screen.resolveProfile().redlineRpm.value, 0.0);
        assertEquals(ThresholdSource.USER, screen.resolveProfile().redlineRpm.provenance);
        assertEquals(ThresholdSource.USER, redline.row.indicator.source);
        // Text that is no number commits nothing.
        redline.row.field.setText("abc");
        redline.row.field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(7100.5, screen.resolveProfile().redlineRpm.value, 0.0);

        // The reset button is the last child of the row view.
        TextView reset = (TextView) ((android.view.ViewGroup) redline.row.view).getChildAt(((android.view.ViewGroup) redline.row.view).getChildCount() - 1);
        assertEquals(activity.getString(R.string.lint_ui_reset_7ef2fa), reset.getText().toString());
        reset.performClick();
        // After reset the redline resolves to the value from before the edit, and the row's source
        // is no longer USER.
        assertEquals(resolved, screen.resolveProfile().redlineRpm.value);
        assertNotEquals(ThresholdSource.USER, redline.row.indicator.source);
    }
    /** The built-in redline alarm rebuilt for a platform takes the car's own redline. */
    @Test
    public void platformChangeRebuildsTheRedlineAlarmFromTheCarsRedline() {
        VehicleSetupFragment screen = open(Robolectric.buildActivity(MainActivity.class).setup().get());
        RowBinding redline = (RowBinding) screen.rowBindings.get(0);
        // A USER redline of 7200 is set first, so the rebuilt alarm's threshold shows which value
        // it was taken from.
        redline.row.field.setText("7200");
        redline.row.field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // AUTO, then TURBO EJ, then FA_DIT.
        for (int click = 0; click < 2; click++) {
            java.util.List<SegmentedControl> segments = new java.util.ArrayList<>();
            walk(screen.getView(), new StringBuilder(), segments);
            // Each pass clicks every control whose second label is TURBO EJ, and two passes move
            // the selection from AUTO through TURBO EJ to FA_DIT.
            for (SegmentedControl segment : segments) if ("TURBO EJ".equals(segment.segments[1])) segment.performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(EngineType.FA_DIT, screen.getProfileStore().readPlatform(screen.getVehicleKey()));
        // Although the platform changed twice, the rebuilt alarm's threshold is the 7200 that was
        // entered.
        assertEquals(7200.0, redlineAlarm(screen), 0.0);
    }

    /** A redline edited on the vehicle screen reaches the built-in alarm when a new process first loads the rules. */
    @Test
    public void editedRedlineReachesTheBuiltInAlarmAfterARestart() {
        VehicleSetupFragment screen = open(Robolectric.buildActivity(MainActivity.class).setup().get());
        EcuPulseApp app = (EcuPulseApp) screen.requireActivity().getApplication();
        // This refresh loads the rules once in the running process, before the redline is edited.
        app.getRuleEngine().refresh();
        RowBinding redline = (RowBinding) screen.rowBindings.get(0);
        redline.row.field.setText("7300");
        redline.row.field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A new RuleEngine on the same app and settings store loads the rules anew, and its
        // refresh must carry the 7300 redline into the stored alarm.
        new RuleEngine(app, app.getSettingsStore()).refresh();
        assertEquals(7300.0, redlineAlarm(screen), 0.0);
    }

    /**
     * Loads the rules from storage and returns the first condition threshold of def_redline, and
     * fails the test if that rule is missing.
     */
    private static double redlineAlarm(VehicleSetupFragment screen) {
        for (AlarmRule rule : new RuleStore(screen.requireContext()).loadRules()) {
            if (rule.id.equals("def_redline")) return rule.conditions.get(0).threshold;
        }
        throw new AssertionError("no redline alarm");
    }

    /** Picks file for the document button, then idles until the transfer's IO read or write is back. */
    private static void transfer(MainActivity activity, VehicleSetupFragment screen, String button, File file, java.util.function.BooleanSupplier done) throws Exception {
        // Clicking the button starts a document picker for a result, and the shadow answers it
        // with the file's URI as if the user had picked it.
        CarProfilesScreenTest.findText(screen.getView(), button).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The transfer reads or writes off the main thread, so this polls every 10 ms, idling the
        // looper each time, up to 1000 times (about ten seconds) until done holds.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void exportedProfileImportsBackItsUserThreshold() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        VehicleSetupFragment screen = (VehicleSetupFragment) CarProfilesScreenTest.openSetupCategory(activity, "VEHICLE & PROTOCOL");
        RowBinding redline = (RowBinding) screen.rowBindings.get(0);
        redline.row.field.setText("7050");
        redline.row.field.onEditorAction(EditorInfo.IME_ACTION_DONE);

        File doc = new File(activity.getCacheDir(), "limits.json");
        // The export counts as finished once the file has any content.
        transfer(activity, screen, "EXPORT PROFILE", doc, () -> doc.length() > 0);
        ViewGroup row = (ViewGroup) redline.row.view;
        // Resetting drops the override, so the import has something to restore.
        row.getChildAt(row.getChildCount() - 1).performClick();
        assertNotEquals(ThresholdSource.USER, screen.resolveProfile().redlineRpm.provenance);

        // The import counts as finished once the redline's provenance is USER again.
        transfer(activity, screen, "IMPORT PROFILE", doc, () -> screen.resolveProfile().redlineRpm.provenance == ThresholdSource.USER);
        assertEquals(7050.0, screen.resolveProfile().redlineRpm.value, 0.0);
    }
}
