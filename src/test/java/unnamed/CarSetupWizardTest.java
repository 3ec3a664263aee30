package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.ecupulse.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Car setup wizard (job 31): a new ECU opens the wizard once, first-connect cannot be backed out of, NEXT steps on. */
@RunWith(RobolectricTestRunner.class)
public class CarSetupWizardTest {

    @Test
    public void newEcuOpensTheWizardOnceAndNextStepsOn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("onboarding", 0).edit().putBoolean("tour_seen", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.launchSetupWizard(WizardMode.FIRST_CONNECT, "SUBARU_A2WC", "WRX");
        ShadowLooper.idleMainLooper();
        SetupWizardFragment wizard = (SetupWizardFragment) activity.getSupportFragmentManager().findFragmentByTag("car_setup");
        assertFalse(wizard.isCancelable());
        assertEquals(0, wizard.step);
        assertEquals(View.INVISIBLE, wizard.backButton.getVisibility());

        wizard.nextButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, wizard.step);
        assertEquals(View.VISIBLE, wizard.backButton.getVisibility());

        // A second detection while the wizard is up leaves the same wizard on its step.
        activity.launchSetupWizard(WizardMode.FIRST_CONNECT, "SUBARU_A2WC", "WRX");
        ShadowLooper.idleMainLooper();
        assertSame(wizard, activity.getSupportFragmentManager().findFragmentByTag("car_setup"));
        assertEquals(1, wizard.step);
    }
}
