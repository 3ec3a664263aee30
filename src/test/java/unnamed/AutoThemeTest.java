package unnamed;

import static org.junit.Assert.assertEquals;

import android.hardware.SensorEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Appearance AUTO (job 35): ambient light picks the palette once a new range has held for 3 s. */
@RunWith(RobolectricTestRunner.class)
public class AutoThemeTest {

    private static SensorEvent lux(float value) {
        SensorEvent event = ReflectionHelpers.callConstructor(SensorEvent.class, ClassParameter.from(int.class, 1));
        event.values[0] = value;
        return event;
    }

    @After
    public void resetTheme() {
        ThemeHolder.setMode(ThemeMode.DAY);
    }

    @Test
    public void lightLevelSwitchesThePaletteAfterItHolds() {
        LightSensorListener listener = new LightSensorListener(RuntimeEnvironment.getApplication());

        listener.onSensorChanged(lux(4f));
        listener.onSensorChanged(lux(6f));
        assertEquals(ThemeMode.DAY, ThemeHolder.current().mode);

        listener.lastChangeTime -= 3000L;
        listener.onSensorChanged(lux(6f));
        assertEquals(ThemeMode.NIGHT, ThemeHolder.current().mode);
        assertEquals(EmberPalette.NIGHT, ThemeHolder.current());

        // A brief flash of sunlight restarts the clock instead of switching.
        listener.onSensorChanged(lux(9000f));
        listener.lastChangeTime -= 2000L;
        listener.onSensorChanged(lux(9500f));
        assertEquals(ThemeMode.NIGHT, ThemeHolder.current().mode);
        listener.lastChangeTime -= 1000L;
        listener.onSensorChanged(lux(9500f));
        assertEquals(ThemeMode.SUN, ThemeHolder.current().mode);

        // A mode chosen by hand stops the sensor from switching.
        listener.dayNightState = ThemeMode.SUN;
        listener.onSensorChanged(lux(100f));
        listener.lastChangeTime -= 5000L;
        listener.onSensorChanged(lux(100f));
        assertEquals(ThemeMode.SUN, ThemeHolder.current().mode);
    }
}
