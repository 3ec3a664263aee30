package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ecupulse.app.MainActivity;
import com.ecupulse.app.R;
import com.ecupulse.app.ui.shell.GarageHostFragment;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 10: Settings › LOGGING arms auto pulls, moves the WOT start threshold and saves the log parameters as a preset. */
@RunWith(RobolectricTestRunner.class)
public class LoggingScreenTest {

    private static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void autoPullsThresholdAndPresetAreSaved() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.navigateTo(AppTab.SETUP);
        ShadowLooper.idleMainLooper();
        GarageHostFragment garage = (GarageHostFragment) activity.getSupportFragmentManager().findFragmentByTag("GARAGE");
        SetupFragment setup = (SetupFragment) garage.getChildFragmentManager().findFragmentByTag(AppTab.SETUP.name());
        setup.openCategoryByTitle("LOGGING");
        ShadowLooper.idleMainLooper();
        PresetSaver screen = (PresetSaver) setup.getChildFragmentManager().findFragmentById(R.id.setup_detail_container);
        LoggingConfigStore store = screen.loggingPrefs();

        // Auto pulls default on; the switch disarms them.
        find(screen.getView(), EmberSwitch.class, null).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(store.isAutoLogEnabled());

        // START TPS + moves the 90 % default by one step.
        find(screen.getView(), TextView.class, "+").performClick();
        assertEquals(95f, store.prefs.getFloat("trigger_start_tps", 0f), 1e-6f);
        // START − down to the 20 % STOP pushes STOP below it, and the STOP row shows the new figure.
        for (int i = 0; i < 15; i++) find(screen.getView(), TextView.class, "\u2212").performClick();
        assertEquals(15f, store.prefs.getFloat("trigger_stop_tps", 0f), 1e-6f);
        assertEquals("STOP TPS  15%", ((TextView) find(screen.getView(), TextView.class, "STOP TPS  15%")).getText().toString());

        store.saveLoggingParams(Collections.singletonList(new ParamEntry("P8", "Engine Speed", "rpm")));
        find(screen.getView(), TextView.class, "SAVE").performClick();
        ShadowLooper.idleMainLooper();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), EditText.class, null)).setText("Track");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Track"), store.getPresetNames());
    }
}
