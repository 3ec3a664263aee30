package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.MainActivity;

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

    /** Connecting a car ends demo mode: the demo's logs leave the folder the logs are written to, the car's own stay. */
    @Test
    public void connectingACarClearsTheDemoLogs() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("connection_prefs", 0).edit().putBoolean("use_mock", true).commit();
        java.io.File dir = new java.io.File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS), "EcuPulse");
        dir.mkdirs();
        java.io.File demoLog = new java.io.File(dir, "mock_ecupulse_log_20250101_120000_000.csv");
        java.io.File carLog = new java.io.File(dir, "ecupulse_log_20250101_120500_000.csv");
        java.nio.file.Files.write(demoLog.toPath(), "Time (s),RPM (rpm)\n0.0,1000\n".getBytes());
        java.nio.file.Files.write(carLog.toPath(), "Time (s),RPM (rpm)\n0.0,2000\n".getBytes());
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT);
        android.bluetooth.BluetoothAdapter adapter = app.getSystemService(android.bluetooth.BluetoothManager.class).getAdapter();
        org.robolectric.Shadows.shadowOf(adapter).setEnabled(true);
        android.bluetooth.BluetoothDevice obd = adapter.getRemoteDevice("00:11:22:33:44:88");
        org.robolectric.Shadows.shadowOf(obd).setName("OBDLink MX+");
        org.robolectric.Shadows.shadowOf(adapter).setBondedDevices(java.util.Collections.singleton(obd));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        BluetoothConnectTest.openConnect(activity).btDeviceList.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        org.junit.Assert.assertFalse(demoLog.exists());
        org.junit.Assert.assertTrue(carLog.exists());
    }
}
