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

/** With demo mode on, the start plays the simulated engine onto the DRIVE gauges, no car attached. */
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
        for (Object widget : ((PageHolder) drive.frameListeners.get(0)).widgets) {
            if (widget instanceof GaugeRenderer && ((GaugeRenderer) widget).kind == 1) rpm = (GaugeRenderer) widget;
        }
        // A frame may come before the demo's first engine values; the test waits for the values.
        long deadline = System.currentTimeMillis() + 1500;
        while (!"1000".equals(rpm.numeralView.numeral) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull("no demo frame reached DRIVE", drive.lastFrame);
        // The simulated engine idles at 1000 rpm for its first two seconds.
        assertEquals("1000", rpm.numeralView.numeral);
    }

    /** The demo's boost, AFR and knock channels reach the BOOST gauge, the frame the voice STATUS reads, and HEALTH. */
    @Test
    public void demoBoostAfrAndKnockReachDriveAndHealth() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("connection_prefs", 0)
                .edit().putBoolean("use_mock", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DriveFragment drive = (DriveFragment) activity.getSupportFragmentManager().findFragmentByTag(AppTab.DRIVE.name());
        long deadline = System.currentTimeMillis() + 1500;
        while ((drive.lastFrame == null || drive.lastFrame.severityInput.boostPsi == null) && System.currentTimeMillis() < deadline) {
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

    /** A demo car of another family streams its own channels (kind 20): a generic OBD-II car's engine speed reaches the rpm gauge. */
    @Test
    public void demoObdCarStreamsItsOwnChannels() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("connection_prefs", 0).edit().putBoolean("use_mock", true).commit();
        new SettingsStore(app, 2).saveConnectionSelection(new ConnectionSelection(VehicleFamily.GENERIC_OBD, DiagnosticProtocol.OBD_GENERIC,
                AdapterType.ELM327_BT, false, new AutoDetectLocks(false, false, false)));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectionManager manager = ((EcuPulseApp) app).getConnectionManager();
        for (int i = 0; i < 100 && manager.getLiveSession().latestValues.get("OBD_0C") == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(1000.0, manager.getLiveSession().latestValues.get("OBD_0C").value, 0.0);
        org.junit.Assert.assertNull(manager.getLiveSession().latestValues.get("P8"));
    }

    /**
     * Demo mode seeds its data (a mock_ log of the scripted pull, a demo snapshot, the demo car's performance
     * reference); connecting a car ends demo mode, and the demo's logs leave the folder the logs are written
     * to while the car's own stay.
     */
    @Test
    public void demoSeedsItsDataAndConnectingACarClearsIt() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("connection_prefs", 0).edit().putBoolean("use_mock", true).commit();
        java.io.File dir = new java.io.File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS), "EcuPulse");
        dir.mkdirs();
        java.io.File carLog = new java.io.File(dir, "ecupulse_log_20250101_120500_000.csv");
        java.nio.file.Files.write(carLog.toPath(), "Time (s),RPM (rpm)\n0.0,2000\n".getBytes());
        android.bluetooth.BluetoothAdapter adapter = BluetoothConnectTest.bluetoothOn();
        android.bluetooth.BluetoothDevice obd = adapter.getRemoteDevice("00:11:22:33:44:88");
        org.robolectric.Shadows.shadowOf(obd).setName("OBDLink MX+");
        org.robolectric.Shadows.shadowOf(adapter).setBondedDevices(java.util.Collections.singleton(obd));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        java.io.FilenameFilter demoLogs = (d, name) -> name.startsWith("mock_") && name.endsWith(".csv");
        for (int i = 0; i < 200 && (dir.list(demoLogs).length == 0 || new SnapshotRecordStore(app).load().isEmpty()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        java.io.File seeded = dir.listFiles(demoLogs)[0];
        java.util.List<String> rows = java.nio.file.Files.readAllLines(seeded.toPath());
        // The scripted pull: 201 rows over 10 s, rpm climbing from 1000 to 7000.
        assertEquals(202, rows.size());
        org.junit.Assert.assertTrue(rows.get(0), rows.get(0).startsWith("Time (s),"));
        Snapshot2 snapshot = (Snapshot2) new SnapshotRecordStore(app).load().get(0);
        org.junit.Assert.assertTrue(snapshot.isDemo);
        assertEquals(7000.0, (Double) snapshot.values.get("P8"), 0.0);
        assertEquals(Double.valueOf(5.4), new PerformanceConfigStore(app).getStoredDouble("last_zero_to_sixty"));

        BluetoothConnectTest.openConnect(activity).btDeviceList.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, dir.list(demoLogs).length);
        org.junit.Assert.assertTrue(carLog.exists());
        org.junit.Assert.assertTrue(new SnapshotRecordStore(app).load().isEmpty());
    }
}
