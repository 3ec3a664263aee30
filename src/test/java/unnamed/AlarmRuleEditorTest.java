/*
 * Drives the garage ALARMS editor end to end in Robolectric. The first test writes one recorded
 * pull as a CSV with its sidecar and sets the connection manager's channel snapshot. It then
 * builds a rule in the editor, waits for the dry-run overlay, and checks both the JSON stored in
 * alarms_v2 and the list adapter. The second test records a pull in demo mode with DRIVE's record
 * button and reruns the editor, so the dry run must find that pull. Shared helpers poll the main
 * looper, find views by exact text, and pick the picker's first entry after forcing a layout.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.MainActivity;
import com.ecupulse.app.ui.shell.GarageHostFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Garage ALARMS, "+ NEW RULE", pick a channel and a threshold, "Dry run & save" replays the rule
 * over the recorded pulls, and CONFIRM stores it in "alarms_v2" and lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmRuleEditorTest {

    /**
     * Polls up to 200 times, 20 ms apart (about 4 s in all), idling the main looper each round so
     * queued and background results can land. On timeout it returns quietly and leaves the
     * caller's next assertion to fail. The final idle runs whatever the last change queued.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search for the first TextView whose text equals the string exactly, case
     * included. It returns null when nothing matches, so a caller that clicks the result throws
     * instead.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Opening the picker is asynchronous, so its initialized flag is awaited before the list is
     * used.
     */
    private static void pickFirstParameter(RuleEditorFragment editor, ParameterEditorRow row) throws InterruptedException {
        row.title.performClick();
        ShadowLooper.idleMainLooper();
        ParameterSearchDialog picker = (ParameterSearchDialog) editor.getChildFragmentManager().findFragmentByTag("picker");
        await(() -> picker.initialized);
        View window = picker.getDialog().getWindow().getDecorView();
        // The dialog window is measured and laid out at a fixed 1080 by 1920 so the recycler
        // attaches row views; getChildAt(0) needs at least one row.
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        picker.recycler.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void newRuleIsDryRunAndSaved() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // One recorded pull whose boost goes over 18 psi once.
        File dir = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "EcuPulse");
        dir.mkdirs();
        File csv = new File(dir, "ecupulse_log_pull.csv");
        // Four rows half a second apart. Boost goes above 18 at 0.5 s, stays above at 1.0 s and
        // drops at 1.5 s: one unbroken crossing, which the dry run is expected to report as one
        // event.
        Files.write(csv.toPath(), "Time (s),Boost (psi)\n0.0,10\n0.5,21\n1.0,22\n1.5,12\n".getBytes());
        // The metadata sidecar is written beside the CSV. Its 1.5 s duration matches the last time
        // row.
        PullSidecars.writeSidecar(new PullMetadata(csv.getName(), "PULL 1", System.currentTimeMillis(), 1.5, 0.0,
                false, false, true, null, new PullPeaks(), Collections.emptyList(), Collections.emptyList(), null,
                "s1", RecordingMode.MANUAL), csv);
        // The connected car's channel definitions, which the parameter picker lists.
        ((EcuPulseApp) app).getConnectionManager().paramSnapshot = new EcuDefinitions(Collections.singletonList(
                new ChannelDescriptor("boost", "Boost", -1, 0, new Linear(1.0), "psi", null, 0, 0, 0, null, 0, false, 8128)));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.navigateTo(AppTab.ALARMS);
        GarageHostFragment garage = (GarageHostFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MainActivity.Destination.GARAGE.name());
        AlarmListFragment list = (AlarmListFragment) garage.getChildFragmentManager().findFragmentByTag(AppTab.ALARMS.name());
        withText(list.getView(), "+ NEW RULE").performClick();
        ShadowLooper.idleMainLooper();
        RuleEditorFragment editor = (RuleEditorFragment) list.getChildFragmentManager().findFragmentByTag("alarm_editor");
        assertNotNull(editor);
        // Condition rows appear later than the fragment transaction, so the test waits for the
        // first one before using it.
        await(() -> !editor.conditionRows.isEmpty());

        ParameterEditorRow row = (ParameterEditorRow) editor.conditionRows.get(0);
        pickFirstParameter(editor, row);
        // Index 1 of the step direction gives the GREATER_THAN comparison checked in the stored
        // JSON below; index 0 is the below direction the second test relies on.
        row.stepDirection.setSelectedIndex(1);
        row.valueInput.setText("18");
        editor.nameEdit.setText("Overboost");

        withText(editor.getView(), "DRY RUN & SAVE").performClick();
        // The dry run is done once the overlay is visible. The results text doubles as the
        // assertion message, so a failure prints what was reported.
        await(() -> editor.dryRunOverlay.getVisibility() == View.VISIBLE);
        assertTrue(editor.dryRunResults.getText().toString(),
                editor.dryRunResults.getText().toString().startsWith("1 WOULD-FIRE EVENT ACROSS 1 PULLS"));
        editor.confirmButton.performClick();
        ShadowLooper.idleMainLooper();

        // Rules are kept as one JSON array string under rules_json. The "[]" default makes a
        // missing key read as an empty list, so a rule that was never saved fails on assertNotNull
        // rather than on parsing.
        JSONArray stored = new JSONArray(app.getSharedPreferences("alarms_v2", Context.MODE_PRIVATE).getString("rules_json", "[]"));
        JSONObject saved = null;
        for (int i = 0; i < stored.length(); i++) {
            if ("Overboost".equals(stored.getJSONObject(i).getString("name"))) saved = stored.getJSONObject(i);
        }
        assertNotNull(saved);
        JSONObject condition = saved.getJSONArray("conditions").getJSONObject(0);
        assertEquals("boost", condition.getString("parameterId"));
        assertEquals("GREATER_THAN", condition.getString("comparison"));
        assertEquals(18.0, condition.getDouble("threshold"), 0.0);
        boolean listed = false;
        // The adapter holds items of several types. Only RuleHolder items carry a rule, and the
        // instanceof check skips the rest.
        for (Object item : list.adapter.items) {
            listed |= item instanceof RuleHolder && ((RuleHolder) item).rule.name.equals("Overboost");
        }
        assertTrue(listed);
    }

    /** The dry run replays the pulls the recorder writes: one recorded with DRIVE's REC in demo mode is listed. */
    @Test
    public void dryRunReplaysAPullRecordedInDemoMode() throws Exception {
        // use_mock switches the connection to demo data. WOT auto logging is turned off so the
        // pull under test comes from the manual record button.
        EcuPulseApp app = (EcuPulseApp) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("connection_prefs", 0).edit().putBoolean("use_mock", true).commit();
        app.getSharedPreferences("logging_config", 0).edit().putBoolean("wot_auto_log_enabled", false).commit();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            DriveFragment drive = (DriveFragment) activity.getSupportFragmentManager().findFragmentByTag(AppTab.DRIVE.name());
            WotLogRecorder recorder = app.getPullEngine();
            // The record button is pressed only after DRIVE has received its first frame.
            await(() -> drive.lastFrame != null);
            drive.recordButton.performClick();
            await(() -> recorder.getRecordingState().getValue() instanceof PullRecording);
            // About 400 ms of wall time passes between start and stop, so the pull spans some
            // time.
            Thread.sleep(400);
            drive.recordButton.performClick();
            // The recorder's state becomes PullRecording on start and SavedSession once the pull
            // is saved. Each transition is awaited before the next step.
            await(() -> recorder.getRecordingState().getValue() instanceof SavedSession);

            // LOGS lists the demo's seeded log too (its columns named as the demo's channels), so the dry run replays it.
            activity.navigateTo(AppTab.PULLS);
            File dir = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "EcuPulse");
            // Exactly one mock_Subaru .meta.json must exist before the editor opens, so the dry
            // run has the seeded log to replay.
            await(() -> dir.list((d, name) -> name.startsWith("mock_Subaru") && name.endsWith(".meta.json")).length == 1);
            activity.navigateTo(AppTab.ALARMS);
            GarageHostFragment garage = (GarageHostFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(MainActivity.Destination.GARAGE.name());
            AlarmListFragment list = (AlarmListFragment) garage.getChildFragmentManager().findFragmentByTag(AppTab.ALARMS.name());
            withText(list.getView(), "+ NEW RULE").performClick();
            ShadowLooper.idleMainLooper();
            RuleEditorFragment editor = (RuleEditorFragment) list.getChildFragmentManager().findFragmentByTag("alarm_editor");
            await(() -> !editor.conditionRows.isEmpty());
            ParameterEditorRow row = (ParameterEditorRow) editor.conditionRows.get(0);
            pickFirstParameter(editor, row);
            row.valueInput.setText("3000");
            editor.nameEdit.setText("Revs");
            withText(editor.getView(), "DRY RUN & SAVE").performClick();
            await(() -> editor.dryRunOverlay.getVisibility() == View.VISIBLE);
            String result = editor.dryRunResults.getText().toString();
            // NO PULLS TO TEST would mean no pull was found; MANUAL marks the one recorded with
            // the button.
            assertTrue(result, !result.startsWith("NO PULLS TO TEST") && result.contains("MANUAL"));
            // The rule (RPM below 3000, the editor's first direction) fires on the scripted pull's start: its column is named RPM.
            assertTrue(result, result.matches("(?s).*MOCK_SUBARU_SSM_K-LINE_\\d+_\\d+ \u00b7 1 event @ .*"));
        } finally {
            // Runs in finally so demo mode is turned off even when an assertion fails.
            app.getConnectionManager().clearMockData();
        }
    }
}
