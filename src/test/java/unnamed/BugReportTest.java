/*
 * Test of the DIAGNOSTICS bug report. It sets the car identity on the settings store, opens the
 * category with CarProfilesScreenTest's helpers, taps REPORT A BUG, and checks the mail intent
 * that is started. A second tap runs after the shadow application is told to check activities. No
 * mail app resolves the intent then, so the screen shows a fallback message instead of starting
 * anything.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Support: Settings › DIAGNOSTICS "REPORT A BUG" mails support with the car's ROM and CAL ids. */
@RunWith(RobolectricTestRunner.class)
public class BugReportTest {
    @Test
    public void reportABugMailsTheIdsOrSaysThereIsNoEmailApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The ids the connected car reported (ConnectionManager.onConnected).
        ((EcuPulseApp) activity.getApplication()).getSettingsStore().identity = new TrackDescriptor("A2WC510N", "4b12785207", null);
        // The first TrackDescriptor value shows up as the CAL ID. The second shows up upper-cased
        // as the ROM ID: "4b12785207" becomes "4B12785207".
        SupportFragment support = (SupportFragment) CarProfilesScreenTest.openSetupCategory(activity, "DIAGNOSTICS");

        CarProfilesScreenTest.findText(support.getView(), "REPORT A BUG").performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // getNextStartedActivity also removes the intent it returns, so the null check after the
        // second tap sees only that tap.
        Intent mail = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mailto URI carries no recipient. The recipient travels in EXTRA_EMAIL.
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"support@app.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.startsWith("Describe the bug"));
        assertTrue(body, body.contains("\nROM ID: 4B12785207\nCAL ID: A2WC510N\n"));

        // With no email app the screen says where to write instead.
        Shadows.shadowOf(activity.getApplication()).checkActivities(true);
        CarProfilesScreenTest.findText(support.getView(), "REPORT A BUG").performClick();
        // Idling lets any posted UI update, such as the fallback message, run before the search.
        ShadowLooper.idleMainLooper();
        assertNull(shadow.getNextStartedActivity());
        // The message is searched from the window's decor view, not from the fragment's view.
        assertNotNull(CarProfilesScreenTest.findText(activity.getWindow().getDecorView(), "No email app installed \u2014 write support@app.example"));
    }
}
