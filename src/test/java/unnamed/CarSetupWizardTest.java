/*
 * Drives the car setup wizard inside a Robolectric-built MainActivity, with the onboarding tour
 * recorded as seen before the activity is built. Each test launches the wizard through
 * launchSetupWizard and idles the main looper so the fragment transactions run. It then finds the
 * wizard dialog by its "car_setup" tag and clicks NEXT until it reaches the step it needs, using
 * find to reach controls by type and label. The tests expect a first-connect wizard that cannot be
 * cancelled and is not duplicated, a wideband opt-in that lands on the wideband settings, and a
 * LIMITS redline written into the stored redline rule.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.MainActivity;
import com.ecupulse.app.R;
import com.ecupulse.app.ui.shell.GarageHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Car setup wizard: a new ECU opens the wizard once, first-connect cannot be backed out of, NEXT steps on. */
@RunWith(RobolectricTestRunner.class)
public class CarSetupWizardTest {

    @Test
    public void newEcuOpensTheWizardOnceAndNextStepsOn() {
        // commit() writes synchronously, so the flag is stored before setup() runs the activity
        // lifecycle. Each test repeats it because Robolectric gives every test a fresh
        // application.
        RuntimeEnvironment.getApplication().getSharedPreferences("onboarding", 0).edit().putBoolean("tour_seen", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.launchSetupWizard(WizardMode.FIRST_CONNECT, "SUBARU_A2WC", "WRX");
        // Work queued on the paused main looper by the launch only runs when the looper is idled,
        // and the tag lookup below depends on it having run.
        ShadowLooper.idleMainLooper();
        SetupWizardFragment wizard = (SetupWizardFragment) activity.getSupportFragmentManager().findFragmentByTag("car_setup");
        // A first-connect wizard must not be dismissable. At step 0, BACK is INVISIBLE rather than
        // GONE, so it keeps its layout space.
        assertFalse(wizard.isCancelable());
        assertEquals(0, wizard.step);
        assertEquals(View.INVISIBLE, wizard.backButton.getVisibility());

        // One NEXT click moves step from 0 to 1, and at step 1 BACK is expected to be visible.
        wizard.nextButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, wizard.step);
        assertEquals(View.VISIBLE, wizard.backButton.getVisibility());

        // A second detection while the wizard is up leaves the same wizard on its step.
        activity.launchSetupWizard(WizardMode.FIRST_CONNECT, "SUBARU_A2WC", "WRX");
        ShadowLooper.idleMainLooper();
        // assertSame checks identity: the second launch must leave the existing fragment in place,
        // and step stays at 1 instead of restarting at 0.
        assertSame(wizard, activity.getSupportFragmentManager().findFragmentByTag("car_setup"));
        assertEquals(1, wizard.step);
    }

    /**
     * Depth-first search that returns the first view that is an instance of type and, when text is
     * non-null, whose text equals text; it returns null if nothing matches. The TextView cast only
     * runs when text is given, so a non-TextView type must be paired with null text, as the
     * EmberSwitch lookup does.
     */
    static View find(View view, Class<?> type, String text) {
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
    public void finishingWithTheWidebandOptInOpensTheWidebandSettings() {
        RuntimeEnvironment.getApplication().getSharedPreferences("onboarding", 0).edit().putBoolean("tour_seen", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // SETUP already stands (its view made), then the wizard is run again from the drive screen.
        activity.navigateTo(AppTab.SETUP);
        activity.navigateTo(AppTab.DRIVE);
        ShadowLooper.idleMainLooper();
        activity.launchSetupWizard(WizardMode.RERUN, "SUBARU_A2WC", "WRX");
        ShadowLooper.idleMainLooper();
        SetupWizardFragment wizard = (SetupWizardFragment) activity.getSupportFragmentManager().findFragmentByTag("car_setup");
        // Clicks NEXT until a FINISH SETUP label appears, for at most 10 clicks, so the loop
        // always ends even if that label never shows.
        for (int i = 0; i < 10 && find(wizard.getView(), TextView.class, "FINISH SETUP") == null; i++) {
            wizard.nextButton.performClick();
            ShadowLooper.idleMainLooper();
        }
        // The first EmberSwitch in the wizard view is taken as the wideband opt-in. It is toggled
        // before FINISH so that finishing routes to the wideband settings.
        find(wizard.getView(), EmberSwitch.class, null).performClick();
        find(wizard.getView(), TextView.class, "FINISH SETUP").performClick();
        ShadowLooper.idleMainLooper();

        // The outcome sits two fragment managers deep: GARAGE holds SETUP in its child manager,
        // and SETUP holds the detail pane in setup_detail_container.
        GarageHostFragment garage = (GarageHostFragment) activity.getSupportFragmentManager().findFragmentByTag("GARAGE");
        SetupFragment setup = (SetupFragment) garage.getChildFragmentManager().findFragmentByTag(AppTab.SETUP.name());
        assertTrue(setup.isVisible());
        // The failure message is the detail fragment actually found, so a failure shows what
        // opened instead.
        assertTrue(String.valueOf(setup.getChildFragmentManager().findFragmentById(R.id.setup_detail_container)),
                setup.getChildFragmentManager().findFragmentById(R.id.setup_detail_container) instanceof WidebandAfrFragment);
    }

    /** The redline set on the LIMITS step reaches the built-in redline alarm, though the rules were seeded before. */
    @Test
    public void limitsSetInTheWizardReachTheBuiltInAlarms() {
        RuntimeEnvironment.getApplication().getSharedPreferences("onboarding", 0).edit().putBoolean("tour_seen", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The rule engine has loaded the car's rules (as monitoring does while connected).
        ((EcuPulseApp) activity.getApplication()).getRuleEngine().refresh();
        activity.launchSetupWizard(WizardMode.RERUN, "SUBARU_A2WC", "WRX");
        ShadowLooper.idleMainLooper();
        SetupWizardFragment wizard = (SetupWizardFragment) activity.getSupportFragmentManager().findFragmentByTag("car_setup");
        // Steps forward by step kind rather than by index, so the test does not depend on how many
        // steps come before LIMITS for this car.
        while (wizard.steps.get(wizard.step) != StepKind.LIMITS) {
            wizard.nextButton.performClick();
            ShadowLooper.idleMainLooper();
        }
        // The first EditText on the LIMITS step is taken as the redline field. The DONE editor
        // action submits the typed 7000 as the keyboard would.
        EditText redline = (EditText) find(wizard.getView(), EditText.class, null);
        redline.setText("7000");
        redline.onEditorAction(EditorInfo.IME_ACTION_DONE);
        for (int i = 0; i < 10 && find(wizard.getView(), TextView.class, "FINISH SETUP") == null; i++) {
            wizard.nextButton.performClick();
            ShadowLooper.idleMainLooper();
        }
        find(wizard.getView(), TextView.class, "FINISH SETUP").performClick();
        ShadowLooper.idleMainLooper();
        Double threshold = null;
        // Rules are read back through a new RuleStore, so the assertion sees what the store loads,
        // and only the first condition of def_redline is checked. If that rule is missing,
        // threshold stays null and unboxing it in the assertion throws.
        for (AlarmRule rule : new RuleStore(activity).loadRules()) {
            if (rule.id.equals("def_redline")) threshold = rule.conditions.get(0).threshold;
        }
        assertEquals(7000.0, threshold, 0.0);
    }
}
