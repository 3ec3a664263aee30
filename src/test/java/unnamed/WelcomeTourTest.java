/*
 * Launches MainActivity on fresh prefs and finds the tour dialog by its welcome_tour fragment tag.
 * It pages forward with NEXT, then closes the tour through the view labelled SKIP. It checks that
 * onboarding tour_seen is stored as true, and that a second activity built afterwards shows no
 * tour.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ecupulse.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Welcome tour: shown on first launch, NEXT turns the page, SKIP closes it for good. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTourTest {

    /**
     * Depth-first search returning the first TextView whose text exactly equals the given string,
     * or null. SKIP is located this way.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = withText(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    @Test
    public void firstLaunchShowsTheTourOnceAndSkipEndsIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idled so any pending transaction that shows the tour has run before the tag lookup.
        ShadowLooper.idleMainLooper();
        WelcomeTourDialog tour = (WelcomeTourDialog) activity.getSupportFragmentManager().findFragmentByTag("welcome_tour");

        tour.nextButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, tour.viewPager.getCurrentItem());

        withText(tour.getView(), "SKIP").performClick();
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("welcome_tour"));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("onboarding", 0).getBoolean("tour_seen", false));

        // The new activity reads the same saved prefs, so it stands for the next launch.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("welcome_tour"));
    }
}
