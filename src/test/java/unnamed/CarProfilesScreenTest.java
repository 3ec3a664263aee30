package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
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

/** Job 32: Settings › CAR PROFILES files the current connection under each car and LOAD brings it back. */
@RunWith(RobolectricTestRunner.class)
public class CarProfilesScreenTest {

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
    public void eachCarKeepsItsConnectionAndLoadRestoresIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.navigateTo(AppTab.SETUP);
        ShadowLooper.idleMainLooper();
        GarageHostFragment garage = (GarageHostFragment) activity.getSupportFragmentManager().findFragmentByTag("GARAGE");
        SetupFragment setup = (SetupFragment) garage.getChildFragmentManager().findFragmentByTag(AppTab.SETUP.name());
        setup.openCategoryByTitle("CAR PROFILES");
        ShadowLooper.idleMainLooper();
        CarProfilesFragment screen = (CarProfilesFragment) setup.getChildFragmentManager().findFragmentById(R.id.setup_detail_container);
        ConnectionManager manager = ((EcuPulseApp) activity.getApplication()).getSettingsStore();
        assertEquals("NO ACTIVE PROFILE", screen.activeLine.getText().toString());

        manager.profileManager.setLastVin(null);
        manager.profileManager.setLastEcuId("4A1B2C");
        manager.settings.setInterface(AdapterType.ELM327_BT);
        screen.createButton.performClick();
        assertEquals("ACTIVE \u00b7 CAR 1", screen.activeLine.getText().toString());

        manager.profileManager.setLastEcuId("7E0B00");
        manager.settings.setInterface(AdapterType.TACTRIX_OPENPORT_USB);
        screen.createButton.performClick();
        assertEquals("ACTIVE \u00b7 CAR 2", screen.activeLine.getText().toString());
        assertEquals(2, manager.profileStore.listProfiles().size());

        View firstCard = screen.listColumn.getChildAt(0);
        assertEquals("CAR 1", ((ProfileMeta) manager.profileStore.listProfiles().get(0)).name);
        findText(firstCard, "LOAD").performClick();
        assertEquals("ACTIVE \u00b7 CAR 1", screen.activeLine.getText().toString());
        assertEquals(AdapterType.ELM327_BT, manager.settings.getConnectionSelection().adapterId);
        // Loading CAR 1 kept CAR 2's own connection.
        assertEquals(AdapterType.TACTRIX_OPENPORT_USB, manager.profileStore.getProfile("7E0B00").selection.adapterId);
    }
}
