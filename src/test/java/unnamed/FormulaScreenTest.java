package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ecupulse.app.MainActivity;
import com.ecupulse.app.R;
import com.ecupulse.app.ui.shell.GarageHostFragment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 34: Settings › FORMULAS checks a formula against the live values and saves it to `calculated_params`. */
@RunWith(RobolectricTestRunner.class)
public class FormulaScreenTest {

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void formulaIsCheckedAgainstLiveValuesThenSaved() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.navigateTo(AppTab.SETUP);
        ShadowLooper.idleMainLooper();
        GarageHostFragment garage = (GarageHostFragment) activity.getSupportFragmentManager().findFragmentByTag("GARAGE");
        SetupFragment setup = (SetupFragment) garage.getChildFragmentManager().findFragmentByTag(AppTab.SETUP.name());
        setup.openCategoryByTitle("FORMULAS");
        ShadowLooper.idleMainLooper();
        FormulaEditorFragment editor = (FormulaEditorFragment) setup.getChildFragmentManager().findFragmentById(R.id.setup_detail_container);

        Map<String, Double> values = new HashMap<>();
        values.put("MAF", 12.5);
        editor.liveContext = new TelemetrySnapshot(values, new HashMap<>(), System.currentTimeMillis(), Collections.emptyMap());

        editor.formulaEdit.setText("max(MAF * 2, 3) + abs(-1)");
        assertEquals("Result: 26.0", editor.validationView.getText().toString());
        editor.formulaEdit.setText("MAF * (2");
        assertEquals("Syntax error", editor.validationView.getText().toString());
        editor.formulaEdit.setText("BOOST * 2");
        assertEquals("Check the names: a parameter is missing or has no live value.", editor.validationView.getText().toString());

        // A syntax error is not saved; a valid formula is, under a fresh calc_ id.
        editor.formulaEdit.setText("MAF * (2");
        findText(editor.getView(), "Save formula").performClick();
        assertEquals(0, editor.repo.getFormulas().size());
        editor.nameEdit.setText("Airflow x2");
        editor.unitEdit.setText("g/s");
        editor.formulaEdit.setText("MAF * 2");
        findText(editor.getView(), "Save formula").performClick();
        List<CalculatedParamDef> saved = editor.repo.getFormulas();
        assertEquals(1, saved.size());
        assertEquals("MAF * 2", saved.get(0).formula);
        assertEquals("g/s", saved.get(0).unit);
        assertEquals(true, saved.get(0).id.startsWith("calc_"));
        assertEquals(true, findText(editor.listContainer, "Airflow x2") != null);
        assertEquals(null, editor.editingId);
    }
}
