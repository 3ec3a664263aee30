/*
 * Drives the About page under Settings through Robolectric. It first marks the tour and the first
 * screen's hint as seen, then opens SETUP inside the garage host and opens the ABOUT category in
 * the setup detail pane. Each button is clicked on that same view and judged by its effect: a
 * fragment tagged welcome_tour appears, the hint key leaves the onboarding preferences, and the
 * notices document replaces the detail pane with the asset's text.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.SharedPreferences;
import android.view.View;

import com.ecupulse.app.MainActivity;
import com.ecupulse.app.R;
import com.ecupulse.app.ui.shell.GarageHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** About and legal texts: Settings › ABOUT replays the tour, resets the hints and opens the notices. */
@RunWith(RobolectricTestRunner.class)
public class AboutScreenTest {
    @Test
    public void aboutReplaysTheTourResetsHintsAndShowsTheNotices() {
        SharedPreferences onboarding = RuntimeEnvironment.getApplication().getSharedPreferences("onboarding", 0);
        // commit writes synchronously, so both flags are stored before the activity is built
        // below.
        onboarding.edit().putBoolean("tour_seen", true).putBoolean("hint_" + Screen.all.get(0).key + "_seen", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.navigateTo(AppTab.SETUP);
        // Fragment transactions started by navigateTo run on the main looper, and idling it adds
        // the SETUP child fragment before it is looked up.
        ShadowLooper.idleMainLooper();
        GarageHostFragment garage = (GarageHostFragment) activity.getSupportFragmentManager().findFragmentByTag("GARAGE");
        SetupFragment setup = (SetupFragment) garage.getChildFragmentManager().findFragmentByTag(AppTab.SETUP.name());
        setup.openCategoryByTitle("ABOUT");
        ShadowLooper.idleMainLooper();
        View about = setup.getChildFragmentManager().findFragmentById(R.id.setup_detail_container).getView();

        CarProfilesScreenTest.findText(about, "REPLAY WELCOME TOUR").performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("welcome_tour"));

        CarProfilesScreenTest.findText(about, "RESET FIRST-VISIT HINTS").performClick();
        // The check uses contains rather than reading the value, so the reset must remove the key
        // and not merely write false.
        assertFalse(onboarding.contains("hint_" + Screen.all.get(0).key + "_seen"));

        CarProfilesScreenTest.findText(about, "VIEW FULL THIRD-PARTY NOTICES").performClick();
        ShadowLooper.idleMainLooper();
        TextDocumentFragment notices = (TextDocumentFragment) setup.getChildFragmentManager().findFragmentById(R.id.setup_detail_container);
        // The expected text is read through the same helper the fragment uses. The last assertion
        // rules out the helper's could-not-be-read text, which would let the on-screen check pass
        // without the real notices.
        String asset = TextDocumentFragment.readAsset(activity, "third_party_notices.txt");
        assertNotNull(CarProfilesScreenTest.findText(notices.getView(), "THIRD-PARTY NOTICES"));
        assertNotNull(CarProfilesScreenTest.findText(notices.getView(), asset));
        assertFalse(asset.startsWith("This document could not be read"));
    }
}
