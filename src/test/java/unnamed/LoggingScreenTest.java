package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ecupulse.app.MainActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Settings › LOGGING arms auto pulls, moves the WOT start threshold and saves the log parameters as a preset. */
@RunWith(RobolectricTestRunner.class)
public class LoggingScreenTest {

    @Test
    public void autoPullsThresholdAndPresetAreSaved() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PresetSaver screen = (PresetSaver) CarProfilesScreenTest.openSetupCategory(activity, "LOGGING");
        LoggingConfigStore store = screen.loggingPrefs();

        // Auto pulls default on; the switch disarms them.
        CarSetupWizardTest.find(screen.getView(), EmberSwitch.class, null).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(store.isAutoLogEnabled());

        // START TPS + moves the 90 % default by one step.
        CarSetupWizardTest.find(screen.getView(), TextView.class, "+").performClick();
        assertEquals(95f, store.prefs.getFloat("trigger_start_tps", 0f), 1e-6f);
        // START − down to the 20 % STOP pushes STOP below it, and the STOP row shows the new figure.
        for (int i = 0; i < 15; i++) CarSetupWizardTest.find(screen.getView(), TextView.class, "\u2212").performClick();
        assertEquals(15f, store.prefs.getFloat("trigger_stop_tps", 0f), 1e-6f);
        assertEquals("STOP TPS  15%", ((TextView) CarSetupWizardTest.find(screen.getView(), TextView.class, "STOP TPS  15%")).getText().toString());

        store.saveLoggingParams(Collections.singletonList(new ParamEntry("P8", "Engine Speed", "rpm")));
        CarSetupWizardTest.find(screen.getView(), TextView.class, "SAVE").performClick();
        ShadowLooper.idleMainLooper();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) CarSetupWizardTest.find(dialog.getWindow().getDecorView(), EditText.class, null)).setText("Track");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Track"), store.getPresetNames());
    }
}
