package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.MainActivity;
import com.ecupulse.app.ui.shell.GarageHostFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job 4: with demo mode on, the start plays the simulated engine onto the DRIVE gauges, no car attached. */
@RunWith(RobolectricTestRunner.class)
public class DemoModeDriveTest {

    /** Demo mode off at the end, as the user turns it off, so its engine stops playing into later tests. */
    @After
    public void demoOff() {
        ((EcuPulseApp) RuntimeEnvironment.getApplication()).getConnectionManager().clearMockData();
    }

    @Test
    public void demoEngineIdlesOnTheRpmGauge() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("connection_prefs", 0)
                .edit().putBoolean("use_mock", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DriveFragment drive = (DriveFragment) activity.getSupportFragmentManager().findFragmentByTag(AppTab.DRIVE.name());

        GaugeRenderer rpm = null;
        long deadline = System.currentTimeMillis() + 1500;
        while (drive.lastFrame == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull("no demo frame reached DRIVE", drive.lastFrame);
        for (Object widget : ((PageHolder) drive.frameListeners.get(0)).widgets) {
            if (widget instanceof GaugeRenderer && ((GaugeRenderer) widget).kind == 1) rpm = (GaugeRenderer) widget;
        }
        // The simulated engine idles at 1000 rpm for its first two seconds.
        assertEquals("1000", rpm.numeralView.numeral);
    }

    /** Jobs 7, 24 and 27: the demo's boost, AFR and knock channels reach the BOOST gauge, the frame the voice STATUS reads, and HEALTH. */
    @Test
    public void demoBoostAfrAndKnockReachDriveAndHealth() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("connection_prefs", 0)
                .edit().putBoolean("use_mock", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DriveFragment drive = (DriveFragment) activity.getSupportFragmentManager().findFragmentByTag(AppTab.DRIVE.name());
        long deadline = System.currentTimeMillis() + 1500;
        while (drive.lastFrame == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        SeverityInput input = drive.lastFrame.severityInput;
        assertNotNull(input.boostPsi);
        assertNotNull(input.afrActual);
        assertNotNull(input.fbkc);
        assertNotNull(input.flkc);
        assertNotNull(input.dam);
        for (Object widget : ((PageHolder) drive.frameListeners.get(0)).widgets) {
            if (widget instanceof GaugeRenderer && ((GaugeRenderer) widget).kind == 0) {
                assertNotEquals("\u2014", ((GaugeRenderer) widget).numeralView.numeral);
            }
        }

        activity.navigateTo(AppTab.HEALTH);
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        GarageHostFragment garage = (GarageHostFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MainActivity.Destination.GARAGE.name());
        HealthFragment health = (HealthFragment) garage.getChildFragmentManager().findFragmentByTag(AppTab.HEALTH.name());
        assertEquals("1.00", health.damNumeral.getText().toString());
        String shown = BluetoothConnectTest.text(health.getView());
        assertFalse(shown, shown.contains("incomplete"));
    }
}
