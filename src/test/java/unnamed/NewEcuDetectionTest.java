package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 5: the ids a connect reads reach MainActivity: a car seen for the first time opens the setup
 * wizard; once it is set up, a different calibration id opens the "ECU identity changed" dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class NewEcuDetectionTest {

    private static final String VIN = "JF1VA1E64H9812345";

    /** What a connect does: the link is coming up, then the connector reports the car's VIN and ECU id (ConditionalPairAction). */
    private static void connectReports(ConnectionManager manager, String ecuId) {
        manager.connectionState.setValue(ConnectingState2.INSTANCE);
        manager.onVehicleDetected(VIN, ecuId);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void newCarOpensWizardAndChangedCalibrationAsksForReview() {
        RuntimeEnvironment.getApplication().getSharedPreferences("onboarding", 0).edit().putBoolean("tour_seen", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectionManager manager = ((EcuPulseApp) activity.getApplication()).getConnectionManager();

        connectReports(manager, "A2WC510N");
        SetupWizardFragment wizard = (SetupWizardFragment) activity.getSupportFragmentManager().findFragmentByTag("car_setup");
        assertNotNull(wizard);
        assertEquals(WizardMode.FIRST_CONNECT, wizard.getMode());
        assertEquals(VIN, wizard.getProfileKey());

        // NEXT through to FINISH SETUP saves the car with the ids it was set up for.
        for (int i = 0; i < 12 && activity.getSupportFragmentManager().findFragmentByTag("car_setup") != null; i++) {
            wizard.nextButton.performClick();
            ShadowLooper.idleMainLooper();
        }
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("car_setup"));
        assertTrue(manager.profileStore.hasProfile(VIN));

        // The same car after a reflash: no wizard, the review dialog instead.
        connectReports(manager, "A2WC520N");
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("car_setup"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("ECU identity changed", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }
}
