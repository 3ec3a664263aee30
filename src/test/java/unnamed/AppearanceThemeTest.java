/*
 * Tests for the Settings appearance screen and the activity's light sensor listener. They check
 * that each choice is written to the "appearance" preferences, reaches the static ThemeHolder
 * state and the window, and is applied again by a second activity. ThemeHolder outlives
 * activities, so the After hook puts it back to its defaults. The sensor test sends lux readings
 * through the shadow sensor manager. It moves the listener's lastChangeTime back instead of
 * sleeping, so a reading looks as if the previous range had held for that long.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;

import com.ecupulse.app.MainActivity;
import com.ecupulse.app.R;
import com.ecupulse.app.ui.shell.GarageHostFragment;

import kotlin.Pair;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Appearance: Settings › APPEARANCE sets the gauge theme, lighting mode and keep-screen-on. */
@RunWith(RobolectricTestRunner.class)
public class AppearanceThemeTest {

    /**
     * Puts the static accent and mode back to their defaults, so an ICE accent or a pinned NIGHT
     * cannot leak into the next test. The first test also calls it mid-way, before building a
     * second activity, to act like a fresh process.
     */
    @After
    public void resetTheme() {
        ThemeHolder.accentColor.set(null);
        ThemeHolder.setMode(ThemeMode.DAY);
    }

    /**
     * Depth-first search that tests the view itself before its children, in child index order, and
     * returns the first match or null. If a screen holds several controls of the type, the first
     * one in layout order wins.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Each idle lets the posted fragment transaction commit before the next lookup. Without it the
     * GARAGE or SETUP fragment may not be found yet, and the chain of casts fails. The result is
     * whatever fragment the detail container holds after the APPEARANCE category opens.
     */
    private static AppearanceFragment openAppearance(MainActivity activity) {
        activity.navigateTo(AppTab.SETUP);
        ShadowLooper.idleMainLooper();
        GarageHostFragment garage = (GarageHostFragment) activity.getSupportFragmentManager().findFragmentByTag("GARAGE");
        SetupFragment setup = (SetupFragment) garage.getChildFragmentManager().findFragmentByTag(AppTab.SETUP.name());
        setup.openCategoryByTitle("APPEARANCE");
        ShadowLooper.idleMainLooper();
        return (AppearanceFragment) setup.getChildFragmentManager().findFragmentById(R.id.setup_detail_container);
    }

    @Test
    public void pickedThemeModeAndScreenOnAreSavedAndAppliedAtTheNextStart() {
        // setup() drives the activity through create, start and resume, so any stored appearance
        // is already applied when the assertions run.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppearanceFragment screen = openAppearance(activity);
        SharedPreferences prefs = activity.getSharedPreferences("appearance", Context.MODE_PRIVATE);
        // Nothing is stored yet, so this checks that keep-screen-on defaults to on.
        assertTrue(activity.getWindow().getDecorView().getKeepScreenOn());

        ((View) ((Pair) screen.themeRows.get(GaugeTheme.ICE.ordinal())).getSecond()).performClick();
        assertEquals("ice", prefs.getString("gauge_theme", null));
        // intValue() makes both sides plain ints, so assertEquals compares values.
        assertEquals(GaugeTheme.ICE.accentColor.intValue(), ThemeHolder.current().accent);

        // The lighting segments run AUTO, DAY, NIGHT, SUN: two taps from AUTO pin NIGHT.
        SegmentedControl lighting = find(screen.getView(), SegmentedControl.class);
        lighting.performClick();
        lighting.performClick();
        assertEquals("night", prefs.getString("lighting_override", null));
        assertEquals(ThemeMode.NIGHT, ThemeHolder.current().mode);
        // assertSame shows that pinning a mode also pushes the same enum constant into the
        // activity's light listener.
        assertSame(ThemeMode.NIGHT, activity.lightListener.dayNightState);

        find(screen.getView(), EmberSwitch.class).performClick();
        // The getBoolean default is true, so the assertion also fails if the tap never wrote the
        // key.
        assertFalse(prefs.getBoolean("keep_screen_on", true));
        assertFalse(activity.getWindow().getDecorView().getKeepScreenOn());

        // A fresh start applies the saved choices before the Appearance screen is opened.
        resetTheme();
        // The second activity reads the stored preferences during its own setup. Because
        // resetTheme ran just before, the ICE accent and NIGHT mode can only come from those
        // preferences.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(GaugeTheme.ICE.accentColor.intValue(), ThemeHolder.current().accent);
        assertEquals(ThemeMode.NIGHT, ThemeHolder.current().mode);
        assertFalse(next.getWindow().getDecorView().getKeepScreenOn());
    }

    /**
     * SensorEvent has no public constructor. Reflection calls the constructor that takes the
     * values length, here 1, so values[0] carries the lux reading.
     */
    private static SensorEvent lux(float value) {
        SensorEvent event = ReflectionHelpers.callConstructor(SensorEvent.class, ClassParameter.from(int.class, 1));
        event.values[0] = value;
        return event;
    }

    @Test
    public void autoFollowsTheLightSensorOnceANewRangeHolds() {
        // The light sensor is added before the activity is built, so the activity finds one when
        // it registers its listener, which hasListener then confirms.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = Shadows.shadowOf(sensors);
        shadow.addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        LightSensorListener listener = activity.lightListener;
        assertTrue(shadow.hasListener(listener));

        // The 4 lux and 6 lux readings arrive with no time between them, so the mode stays DAY.
        // Moving lastChangeTime back 3000 ms makes the next 6 lux reading count as held long
        // enough, and the mode switches.
        shadow.sendSensorEventToListeners(lux(4f));
        shadow.sendSensorEventToListeners(lux(6f));
        assertEquals(ThemeMode.DAY, ThemeHolder.current().mode);
        listener.lastChangeTime -= 3000L;
        shadow.sendSensorEventToListeners(lux(6f));
        // This compares the whole palette, not just the mode, so the AUTO switch applies the NIGHT
        // palette itself.
        assertEquals(EmberPalette.NIGHT, ThemeHolder.current());

        // A brief flash of sunlight restarts the clock instead of switching.
        shadow.sendSensorEventToListeners(lux(9000f));
        // After the 9000 lux reading, going back 2000 ms is not enough for SUN. Going back another
        // 1000 ms makes 3000 ms in all, the same span that switched to NIGHT above, and the mode
        // becomes SUN.
        listener.lastChangeTime -= 2000L;
        shadow.sendSensorEventToListeners(lux(9500f));
        assertEquals(ThemeMode.NIGHT, ThemeHolder.current().mode);
        listener.lastChangeTime -= 1000L;
        shadow.sendSensorEventToListeners(lux(9500f));
        assertEquals(ThemeMode.SUN, ThemeHolder.current().mode);

        // A mode pinned in Settings › APPEARANCE stops the sensor; the listener is dropped when the app pauses.
        AppearanceFragment screen = openAppearance(activity);
        // With the order AUTO, DAY, NIGHT, SUN, one tap from AUTO pins DAY.
        find(screen.getView(), SegmentedControl.class).performClick();
        assertEquals(ThemeMode.DAY, ThemeHolder.current().mode);
        // Under AUTO, 5 lux held for 5000 ms would have switched the mode to NIGHT. DAY staying
        // shows that readings are ignored while a mode is pinned.
        shadow.sendSensorEventToListeners(lux(5f));
        listener.lastChangeTime -= 5000L;
        shadow.sendSensorEventToListeners(lux(5f));
        assertEquals(ThemeMode.DAY, ThemeHolder.current().mode);
        // pause() moves the activity to onPause, where the listener is expected to unregister.
        controller.pause();
        assertFalse(shadow.hasListener(listener));
    }
}
