package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import com.ecupulse.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Hardware buttons: MEDIA NEXT turns the DRIVE page while the setting is on, and nothing once it is off. */
@RunWith(RobolectricTestRunner.class)
public class HardwareButtonTest {

    /** Saves a two-page DRIVE layout for the default preset, so the pager has a next page to turn to. */
    static void saveTwoPages() {
        String page = "{\"columns\":2,\"rows\":2,\"cells\":[{\"kind\":\"IAT\",\"col\":0,\"row\":0}]}";
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        app.getSharedPreferences("drive_layout", 0).edit()
                .putString("custom_pages_" + DrivePreset.STREET_PULL.id + "_1", "{\"pages\":[" + page + "," + page + "]}")
                .commit();
    }


    @Test
    public void mediaNextTurnsTheDrivePage() {
        saveTwoPages();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        DriveFragment drive = (DriveFragment) activity.getSupportFragmentManager().findFragmentByTag(AppTab.DRIVE.name());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT));
        ShadowLooper.idleMainLooper();
        assertEquals(1, drive.gaugePager.getCurrentItem());

        new SettingsStore(activity, 0).prefs.edit().putBoolean("hardware_buttons_enabled", false).commit();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
        ShadowLooper.idleMainLooper();
        assertEquals(1, drive.gaugePager.getCurrentItem());
    }
}
