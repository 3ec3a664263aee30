/*
 * Finds the SYNC TO WATCH switch on the WEAR OS settings page by its label text. It turns the
 * switch on and then off, and checks after each change that the wear_sync sync_enabled pref and
 * the app's sync coordinator follow it. The looper is idled after each change so that both effects
 * can be observed.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Watch sync: Settings › WEAR OS "SYNC TO WATCH" saves the choice and starts, then stops, the sync. */
@RunWith(RobolectricTestRunner.class)
public class WatchSyncTest {

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the given
     * string. It returns null when none matches, so a renamed label makes the getParent() call
     * below throw.
     */
    private static TextView label(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView hit = label(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    @Test
    public void syncToWatchSwitchStartsAndStopsTheSync() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WatchSyncFragment watch = (WatchSyncFragment) CarProfilesScreenTest.openSetupCategory(activity, "WEAR OS");

        // The switch sits beside the label in the same row. The loop keeps the last EmberSwitch it
        // finds there, and sync stays null if there is none.
        ViewGroup row = (ViewGroup) label(watch.getView(), "SYNC TO WATCH").getParent();
        EmberSwitch sync = null;
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof EmberSwitch) sync = (EmberSwitch) row.getChildAt(i);
        }
        EcuPulseApp app = (EcuPulseApp) activity.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("wear_sync", 0);

        // The checked state is changed through updateChecked rather than a click, with both flags
        // true.
        sync.updateChecked(true, true);
        ShadowLooper.idleMainLooper();
        assertTrue(prefs.getBoolean("sync_enabled", false));
        assertTrue(app.getSyncCoordinator().started);

        sync.updateChecked(false, true);
        ShadowLooper.idleMainLooper();
        assertFalse(prefs.getBoolean("sync_enabled", true));
        assertFalse(app.getSyncCoordinator().started);
    }
}
