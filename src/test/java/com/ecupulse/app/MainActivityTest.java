package com.ecupulse.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        garage.performClick();
        assertEquals(MainActivity.Destination.GARAGE, activity.getCurrentDestination());
    }
}
