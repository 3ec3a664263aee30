/*
 * Robolectric tests of the main activity's navigation rail: it starts on DRIVE with two
 * destinations and GARAGE first, a click switches destination, and opening a garage section,
 * switching its tab and pressing back are all mirrored in SetupState.tab. Each test builds its own
 * activity through setup, which runs it up to the resumed state.
 */
package com.ecupulse.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;

import com.ecupulse.app.ui.shell.GarageHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppTab;
import unnamed.SetupState;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithDriveAndGarageDestinations() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup rail = activity.findViewById(R.id.main_nav);
        assertNotNull(rail);
        assertEquals(2, rail.getChildCount());
        assertEquals(MainActivity.Destination.DRIVE, activity.getCurrentDestination());
        View garage = rail.findViewWithTag(MainActivity.Destination.GARAGE);
        // The welcome tour's page 2 points to GARAGE at the bottom left.
        assertSame(garage, rail.getChildAt(0));
        garage.performClick();
        assertEquals(MainActivity.Destination.GARAGE, activity.getCurrentDestination());
    }

    @Test
    public void garageSectionOpensThenBackReturnsToDrive() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // navigateTo with a garage tab must open GARAGE and select that section in the host
        // fragment found by the destination's name.
        activity.navigateTo(AppTab.SNAPS);
        GarageHostFragment garage = (GarageHostFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MainActivity.Destination.GARAGE.name());
        assertNotNull(garage);
        assertEquals(AppTab.SNAPS, garage.selected);
        assertEquals(AppTab.SNAPS, SetupState.tab.getValue());

        garage.binding.tabs.get(AppTab.ALARMS).performClick();
        assertEquals(AppTab.ALARMS, SetupState.tab.getValue());

        // Back from a garage section returns to DRIVE, not to the previous tab, and sets the
        // shared tab back to DRIVE.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(MainActivity.Destination.DRIVE, activity.getCurrentDestination());
        assertEquals(AppTab.DRIVE, SetupState.tab.getValue());
    }
}
