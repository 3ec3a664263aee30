/*
 * Robolectric tests of the support screen reached through Settings › DIAGNOSTICS. The helpers open
 * that screen, flip its diagnostic switch and wait on FileLogger's executor, or press REPORT A BUG
 * and read the text of the mail it starts. The first test checks that the log file catches screen
 * changes only while the switch is on. The second test checks that the report's adapter line
 * follows the live connection rather than the saved selection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowLooper;

import standin.AtAdapterSim;
import standin.EngineComputerSim;

/** Support: Settings › DIAGNOSTICS switches the diagnostic log on and off; the bug report names the connected adapter. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticLogTest {

    private static SupportFragment openSupport(MainActivity activity) {
        return (SupportFragment) CarProfilesScreenTest.openSetupCategory(activity, "DIAGNOSTICS");
    }

    /**
     * Clicking alone is not enough before reading the log folder. Waiting up to five seconds for
     * an empty task on FileLogger's executor lets the logger's queued work take its turn first.
     */
    private static void switchAndSettle(SupportFragment support) throws Exception {
        support.diagnosticSwitch.performClick();
        ShadowLooper.idleMainLooper();
        FileLogger.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
    }

    /**
     * The report is not shown on screen; it is read from the EXTRA_TEXT of the activity intent the
     * button starts.
     */
    private static String reportBody(MainActivity activity, SupportFragment support) {
        CarProfilesScreenTest.findText(support.getView(), "REPORT A BUG").performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        return mail.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void diagnosticModeWritesTheAppLogToAFileUntilSwitchedOff() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SupportFragment support = openSupport(activity);
        File dir = new File(activity.getFilesDir(), "logs");

        // Switching on, then leaving SETUP for PERF and coming back, gives the log a UI entry for
        // PerfFragment.
        switchAndSettle(support);
        activity.navigateTo(AppTab.PERF);
        ShadowLooper.idleMainLooper();
        activity.navigateTo(AppTab.SETUP);
        ShadowLooper.idleMainLooper();
        // The same switch is clicked again, so diagnostic mode goes off before the marker line is
        // logged.
        switchAndSettle(support);
        FileLogger.log(LogCategory.UI, "after diagnostic mode");
        FileLogger.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);

        File[] parts = dir.listFiles();
        // On and off once should leave exactly one log file in the folder.
        assertEquals(1, parts.length);
        String log = new String(Files.readAllBytes(parts[0].toPath()));
        assertTrue(log, log.contains("[UI] PerfFragment shown (Ember)\n"));
        assertFalse(log, log.contains("after diagnostic mode"));
        // The preference is read with a default of true, so this passes only if false was actually
        // stored.
        assertFalse(activity.getSharedPreferences("diagnostic_mode", 0).getBoolean("diagnostic_mode_enabled", true));
    }

    @Test
    public void bugReportNamesTheConnectedAdapterOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothConnectTest.bluetoothOn();
        BluetoothDevice obd = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(obd).setName("OBDLink MX+");
        shadowOf(adapter).setBondedDevices(Collections.singleton(obd));
        ShadowBluetoothSocket socket = shadowOf(obd.createRfcommSocketToServiceRecord(BluetoothTransport.SPP_UUID));
        new AtAdapterSim(new EngineComputerSim("1HGCM82633A004352"), true).start(socket.getOutputStreamSink(), socket.getInputStreamFeeder());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectionManager manager = ((EcuPulseApp) activity.getApplication()).getConnectionManager();
        // The saved selection names an STN adapter, yet with no link the report must still say
        // unknown.
        manager.settings.saveConnectionSelection(new ConnectionSelection(VehicleFamily.GENERIC_OBD,
                DiagnosticProtocol.OBD_GENERIC, AdapterType.OBDLINK_STN_BT, false, new AutoDetectLocks(false, false, false)));
        SupportFragment support = openSupport(activity);
        String body = reportBody(activity, support);
        assertTrue(body, body.endsWith("\nAdapter: unknown"));

        ConnectFragment connect = BluetoothConnectTest.openConnect(activity);
        connect.btDeviceList.getChildAt(0).performClick();
        // Each pass advances the main looper by 100 ms, for up to 300 passes, until the manager
        // reports DeviceConnected.
        for (int i = 0; i < 300 && !(manager.connectionState.getValue() instanceof DeviceConnected); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // Navigating back to SETUP shows the support screen again before the second report is
        // read.
        activity.navigateTo(AppTab.SETUP);
        ShadowLooper.idleMainLooper();
        body = reportBody(activity, support);
        assertTrue(body, body.endsWith("\nAdapter: OBDLink / STN Bluetooth"));
    }
}
