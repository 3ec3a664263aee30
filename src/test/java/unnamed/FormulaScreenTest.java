/*
 * Exercises FormulaEditorFragment inside MainActivity: open walks from SETUP to the FORMULAS
 * category, and the tests set text, read validationView and press "Save formula". The first test
 * turns on demo data through the use_mock preference and builds a formula from a parameter chip.
 * It then checks that the saved id appears as a Double in the live session's snapshot. The second
 * test supplies its own liveContext and checks the result, syntax and missing-name messages and
 * what is saved. demoOff clears mock data after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ecupulse.app.MainActivity;
import com.ecupulse.app.R;
import com.ecupulse.app.ui.shell.GarageHostFragment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Settings › FORMULAS checks a formula against the live values and saves it to `calculated_params`. */
@RunWith(RobolectricTestRunner.class)
public class FormulaScreenTest {

    /**
     * Clears the mock data on the application's connection manager after each test.
     */
    @After
    public void demoOff() {
        ((com.ecupulse.app.EcuPulseApp) RuntimeEnvironment.getApplication()).getConnectionManager().clearMockData();
    }

    /**
     * The fragments are nested: GARAGE in the activity, SETUP in its child manager, and the editor
     * in the setup detail container. The looper is idled after each step so each transaction has
     * run before the next lookup.
     */
    private static FormulaEditorFragment open(MainActivity activity) {
        activity.navigateTo(AppTab.SETUP);
        ShadowLooper.idleMainLooper();
        GarageHostFragment garage = (GarageHostFragment) activity.getSupportFragmentManager().findFragmentByTag("GARAGE");
        SetupFragment setup = (SetupFragment) garage.getChildFragmentManager().findFragmentByTag(AppTab.SETUP.name());
        setup.openCategoryByTitle("FORMULAS");
        ShadowLooper.idleMainLooper();
        return (FormulaEditorFragment) setup.getChildFragmentManager().findFragmentById(R.id.setup_detail_container);
    }

    /**
     * Pumps the main looper between 20 ms sleeps until the given wall-clock time has passed, so
     * posted UI work and live updates can catch up.
     */
    private static void settle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void chipFormulaGetsALiveValueAndBecomesALiveChannel() throws Exception {
        // commit writes the flag synchronously, before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("connection_prefs", 0)
                .edit().putBoolean("use_mock", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FormulaEditorFragment editor = open(activity);
        settle(600);
        // The first parameter chip of the demo car, then "* 2".
        editor.paramChipRow.getChildAt(0).performClick();
        editor.formulaEdit.append(" * 2");
        settle(300);
        // Validation is run again so the message uses the live values that arrived during the last
        // settle.
        editor.updateValidation();
        String formula = editor.formulaEdit.getText().toString();
        String shown = editor.validationView.getText().toString();
        // The chip inserts a quoted P("...") reference. The message carries the formula and the
        // shown text so a failure reports both.
        assertEquals(formula + " " + shown, true, formula.startsWith("P(\"") && shown.startsWith("Result: "));

        editor.nameEdit.setText("Doubled");
        CarProfilesScreenTest.findText(editor.getView(), "Save formula").performClick();
        // The id is read right after the click; the settle that follows gives the live session
        // time to publish a snapshot containing the new channel.
        String id = ((CalculatedParamDef) editor.repo.getFormulas().get(0)).id;
        settle(300);
        ConnectionManager manager = ((com.ecupulse.app.EcuPulseApp) activity.getApplication()).getConnectionManager();
        // The snapshot comes from the first entry of the snapshot flow's replay cache.
        Map<?, ?> live = manager.getLiveSession().snapshots.getReplayCache().get(0).values;
        assertEquals(live.toString(), true, live.get(id) instanceof Double);
    }
    @Test
    public void formulaIsCheckedAgainstLiveValuesThenSaved() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FormulaEditorFragment editor = (FormulaEditorFragment) CarProfilesScreenTest.openSetupCategory(activity, "FORMULAS");

        Map<String, Double> values = new HashMap<>();
        values.put("MAF", 12.5);
        // Setting liveContext directly fixes the values formulas see: with MAF 12.5, max(12.5 * 2,
        // 3) + abs(-1) = 25 + 1 = 26.
        editor.liveContext = new TelemetrySnapshot(values, new HashMap<>(), System.currentTimeMillis(), Collections.emptyMap());

        editor.formulaEdit.setText("max(MAF * 2, 3) + abs(-1)");
        // Setting the text alone updates validationView; no explicit validation call is made here.
        assertEquals("Result: 26.0", editor.validationView.getText().toString());
        editor.formulaEdit.setText("MAF * (2");
        assertEquals("Syntax error", editor.validationView.getText().toString());
        editor.formulaEdit.setText("BOOST * 2");
        // BOOST is absent from the snapshot, so the formula parses but yields no value.
        assertEquals("Check the names: a parameter is missing or has no live value.", editor.validationView.getText().toString());

        // A syntax error is not saved; a valid formula is, under a fresh calc_ id.
        editor.formulaEdit.setText("MAF * (2");
        CarProfilesScreenTest.findText(editor.getView(), "Save formula").performClick();
        assertEquals(0, editor.repo.getFormulas().size());
        editor.nameEdit.setText("Airflow x2");
        editor.unitEdit.setText("g/s");
        editor.formulaEdit.setText("MAF * 2");
        CarProfilesScreenTest.findText(editor.getView(), "Save formula").performClick();
        List<CalculatedParamDef> saved = editor.repo.getFormulas();
        assertEquals(1, saved.size());
        assertEquals("MAF * 2", saved.get(0).formula);
        assertEquals("g/s", saved.get(0).unit);
        // After a save, the name appears in the list and editingId is null, so the form is no
        // longer editing an entry.
        assertEquals(true, saved.get(0).id.startsWith("calc_"));
        assertEquals(true, CarProfilesScreenTest.findText(editor.listContainer, "Airflow x2") != null);
        assertEquals(null, editor.editingId);
    }
}
