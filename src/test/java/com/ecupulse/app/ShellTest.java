/*
 * Robolectric tests of the app shell: finishing the welcome tour with its connect button lands on
 * the garage's CONNECT section, and navigating to each AppTab then recreating the activity keeps
 * that section shown with a view. Idling the main looper after each click and recreate lets posted
 * fragment transactions run before the checks.
 */
package com.ecupulse.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ecupulse.app.ui.shell.GarageHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppTab;
import unnamed.WelcomeTourDialog;

/** The shell: the welcome tour's last button and recreating the activity (rotation). */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    /**
     * Depth-first search, the view itself before its children, returning the first TextView whose
     * text matches or null; contentEquals compares characters whatever CharSequence type getText
     * gives.
     */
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

    private static GarageHostFragment garage(MainActivity activity) {
        return (GarageHostFragment) activity.getSupportFragmentManager().findFragmentByTag("GARAGE");
    }

    @Test
    public void tourConnectMyCarOpensGarageConnect() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        WelcomeTourDialog tour = (WelcomeTourDialog) activity.getSupportFragmentManager().findFragmentByTag("welcome_tour");
        assertNotNull(tour);
        // Five clicks of next reach the tour's last page, where the test expects the CONNECT MY
        // CAR button.
        for (int page = 0; page < 5; page++) {
            tour.nextButton.performClick();
            ShadowLooper.idleMainLooper();
        }
        findText(tour.getDialog().getWindow().getDecorView(), "CONNECT MY CAR").performClick();
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("welcome_tour"));
        assertEquals(MainActivity.Destination.GARAGE, activity.getCurrentDestination());
        assertEquals(AppTab.CONNECT, garage(activity).selected);
        assertNotNull(garage(activity).getChildFragmentManager().findFragmentByTag(AppTab.CONNECT.name()).getView());
    }

    @Test
    public void everySectionSurvivesARecreate() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        for (AppTab tab : AppTab.values()) {
            controller.get().navigateTo(tab);
            ShadowLooper.idleMainLooper();
            // recreate rebuilds the activity as a rotation does, so controller.get() is read again
            // afterwards to reach the new instance.
            controller.recreate();
            ShadowLooper.idleMainLooper();
            MainActivity activity = controller.get();
            if (tab == AppTab.DRIVE) {
                assertEquals(MainActivity.Destination.DRIVE, activity.getCurrentDestination());
                assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("DRIVE").getView());
            } else {
                // Non-DRIVE tabs are garage sections, so the fragment in garage_content must carry
                // the tab's name as its tag and have a view.
                Fragment section = garage(activity).getChildFragmentManager().findFragmentById(R.id.garage_content);
                assertEquals(tab.name(), section.getTag());
                assertNotNull(tab.name(), section.getView());
            }
        }
    }
}
