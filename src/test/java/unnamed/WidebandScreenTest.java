package unnamed;

import static org.junit.Assert.assertEquals;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Settings › WIDEBAND turns the live pin voltage into AFR and flags a reading outside 10-20. */
@RunWith(RobolectricTestRunner.class)
public class WidebandScreenTest {

    @Test
    public void livePinVoltageShowsAsAfrWithASanityCheck() {
        new WidebandConfigStore(RuntimeEnvironment.getApplication()).saveConfig(new WidebandConfig(InputType.REPURPOSED_FRONT_O2,
                null, ControllerPreset.CUSTOM, 2.0, 10.0, true, WidebandProtocol.ANALOG_VIA_ECU, null, FuelType.GASOLINE, null, null, true));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WidebandAfrFragment screen = (WidebandAfrFragment) CarProfilesScreenTest.openSetupCategory(activity, "WIDEBAND");
        LiveSession session = ((EcuPulseApp) activity.getApplication()).getSettingsStore().getLiveSession();

        session.publish(new ParameterValue("P14", "P14", 2.5, "V"));
        ShadowLooper.idleMainLooper();
        screen.refreshLiveReadout();
        assertEquals("15.0", screen.afrValue.getText().toString());
        assertEquals("2.50 V", screen.voltageValue.getText().toString());
        assertEquals("IN RANGE \u00b7 VERIFY AGAINST GAUGE", screen.plausibility.label);
        // The reading reaches live data (DRIVE's AFR gauge reads WidebandAFR from the snapshot).
        assertEquals(15.0, (Double) session.snapshots.getReplayCache().get(0).values.get("WidebandAFR"), 1e-9);

        // A voltage outside the controller's range gives no AFR, but the voltage stays shown to check wiring.
        session.publish(new ParameterValue("P14", "P14", 5.1, "V"));
        ShadowLooper.idleMainLooper();
        screen.refreshLiveReadout();
        assertEquals("\u2014", screen.afrValue.getText().toString());
        assertEquals("5.10 V", screen.voltageValue.getText().toString());
        assertEquals("NO SIGNAL", screen.plausibility.label);
    }
}
