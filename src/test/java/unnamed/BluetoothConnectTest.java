/*
 * Tests of the CONNECT screen's Bluetooth flow, using shadow Bluetooth objects. They pair devices
 * by address and name, and attach an adapter simulator with a simulated engine computer to the
 * device's RFCOMM socket. Then they start the main activity and work on the ConnectFragment found
 * in the fragment tree. Connection checks poll the looper in real time until the session or the
 * screen shows the expected values. The static helpers are package-visible, so other tests can
 * reuse them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.MainActivity;

import java.util.Arrays;
import java.util.HashSet;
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

/**
 * The CONNECT screen lists the paired OBD adapters and a tap connects over Bluetooth; with a generic
 * OBD-II car selected the adapter is set up and the engine's live values reach the session; the
 * adapter is remembered for the next start, named on the vehicle card, and its sampling rate measured.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothConnectTest {

    /**
     * Idling lets the navigation transaction commit before the fragment tree is searched. The
     * result is null if no ConnectFragment is attached.
     */
    static ConnectFragment openConnect(MainActivity activity) {
        activity.navigateTo(AppTab.CONNECT);
        ShadowLooper.idleMainLooper();
        return find(activity.getSupportFragmentManager());
    }

    /**
     * Depth-first over fragment managers. Each fragment is tested before its children, and the
     * first ConnectFragment found is returned.
     */
    private static ConnectFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof ConnectFragment) return (ConnectFragment) f;
            ConnectFragment inner = find(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    /**
     * Collects the visible text into one string: a TextView's text plus "\n", and a ViewGroup's
     * children in order. Any other view adds nothing. A row holding TextViews "A" and "B" gives
     * "A\nB\n". The result is used for startsWith and contains checks and as a failure message.
     */
    static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /**
     * Only creates and names the device. It becomes paired when the caller passes it to
     * setBondedDevices.
     */
    static BluetoothDevice paired(BluetoothAdapter adapter, String address, String name) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }

    /**
     * Grants BLUETOOTH_CONNECT and enables the shadow adapter.
     */
    static BluetoothAdapter bluetoothOn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        return adapter;
    }

    @Test
    public void pairedObdAdapterIsListedAndTapConnects() throws Exception {
        BluetoothAdapter adapter = bluetoothOn();
        BluetoothDevice obd = paired(adapter, "00:11:22:33:44:55", "OBDLink MX+");
        BluetoothDevice buds = paired(adapter, "66:77:88:99:AA:BB", "Pixel Buds");
        // Both devices are bonded, but only one has an adapter-like name, so the name filter can
        // be checked.
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(obd, buds)));
        // The adapter at the other end of the socket, with a car at 50 % throttle behind it.
        EngineComputerSim car = new EngineComputerSim("1HGCM82633A004352");
        car.setThrottle(50.0);
        // The simulator reads what the app writes to the socket's output and feeds its replies
        // into the socket's input. It is started before the activity exists, so it is ready when
        // the tap connects.
        ShadowBluetoothSocket socket = shadowOf(obd.createRfcommSocketToServiceRecord(BluetoothTransport.SPP_UUID));
        new AtAdapterSim(car, true).start(socket.getOutputStreamSink(), socket.getInputStreamFeeder());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectionManager manager = ((EcuPulseApp) activity.getApplication()).getConnectionManager();
        // Storing a generic OBD-II selection with an STN adapter makes the session use generic
        // OBD. The third test connects without a stored selection and gets the SSM hint instead.
        manager.settings.saveConnectionSelection(new ConnectionSelection(VehicleFamily.GENERIC_OBD,
                DiagnosticProtocol.OBD_GENERIC, AdapterType.OBDLINK_STN_BT, false, new AutoDetectLocks(false, false, false)));
        ConnectFragment connect = openConnect(activity);
        // Only the adapter whose name matches a known OBD adapter is offered.
        assertEquals(text(connect.btDeviceList), 1, connect.btDeviceList.getChildCount());
        View row = connect.btDeviceList.getChildAt(0);
        assertTrue(text(row).contains("OBDLink MX+"));

        row.performClick();
        // The session state records the last target. For a tap it is a BluetoothConnectRequest
        // with the tapped device and silent set to false.
        BluetoothConnectRequest request =
                (BluetoothConnectRequest) connect.getViewModel().getSessionService().session.state.lastTarget;
        assertEquals("00:11:22:33:44:55", request.device.getAddress());
        assertFalse(request.silent);

        // Up to 300 rounds, each advancing the looper 100 ms and sleeping 20 ms, until the
        // engine-speed value keyed "OBD_0C" appears.
        for (int i = 0; i < 300 && manager.getLiveSession().latestValues.get("OBD_0C") == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(manager.connectionState.getValue() instanceof DeviceConnected);
        // A delta of 0.0 demands the exact value the simulated car reports.
        assertEquals(car.rpm(), manager.getLiveSession().latestValues.get("OBD_0C").value, 0.0);

        // The adapter is remembered for the next start's reconnect; the vehicle card names it and the rate is measured.
        assertEquals("00:11:22:33:44:55", manager.prefs.getString("last_bt_address", null));
        // The default of true means a missing key fails too, so a real connection must have stored
        // use_mock as false.
        assertFalse(manager.prefs.getBoolean("use_mock", true));
        // The vehicle card shows the adapter's name in upper case.
        assertEquals("OBDLINK MX+", connect.vehicleName.getText().toString());
        // Polls until the headline stops showing WAITING. It must then read "MEASURED NOW", a
        // number with one decimal place, and "HZ".
        for (int i = 0; i < 100 && connect.hzMeasuredHeadline.getText().toString().contains("WAITING"); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(connect.hzMeasuredHeadline.getText().toString(),
                connect.hzMeasuredHeadline.getText().toString().matches("MEASURED NOW \\d+\\.\\d HZ"));
    }

    /** No paired name matches: every paired device is offered under a note; Bluetooth off: a switch-on button instead. */
    @Test
    public void fallsBackToAllPairedAndAsksToTurnBluetoothOn() {
        // The only bonded device has a name that matches no known adapter.
        BluetoothAdapter adapter = bluetoothOn();
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(paired(adapter, "66:77:88:99:AA:BB", "Pixel Buds"))));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectFragment connect = openConnect(activity);
        String listed = text(connect.btDeviceList);
        // The note comes before the devices in the list.
        assertTrue(listed, listed.startsWith("NO NAME MATCH"));
        assertTrue(listed, listed.contains("Pixel Buds"));

        shadowOf(adapter).setEnabled(false);
        // The list is rebuilt by an explicit call after Bluetooth is turned off.
        connect.refreshAdapterLists();
        listed = text(connect.btDeviceList);
        assertTrue(listed, listed.contains("BLUETOOTH IS OFF.") && listed.contains("TURN ON BLUETOOTH"));
    }

    /** An ELM adapter answers but no ECU speaks SSM, the default selection: the connect is refused with the SSM hint. */
    @Test
    public void adapterWithoutSsmEcuShowsTheSsmHint() throws Exception {
        BluetoothAdapter adapter = bluetoothOn();
        BluetoothDevice obd = paired(adapter, "00:11:22:33:44:55", "OBDLink MX+");
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(obd)));
        ShadowBluetoothSocket socket = shadowOf(obd.createRfcommSocketToServiceRecord(BluetoothTransport.SPP_UUID));
        // No selection is stored here, so the default applies. That default expects an ECU that
        // speaks SSM, and the simulated car does not answer it.
        new AtAdapterSim(new EngineComputerSim("1HGCM82633A004352"), true).start(socket.getOutputStreamSink(), socket.getInputStreamFeeder());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectFragment connect = openConnect(activity);
        // The first row is the single paired device.
        connect.btDeviceList.getChildAt(0).performClick();
        String hint = "ADAPTER LINKED, BUT THE ECU DID NOT ANSWER SSM";
        // Same polling as above, up to 300 rounds, until the hint appears anywhere in the screen's
        // text.
        for (int i = 0; i < 300 && !text(connect.getView()).contains(hint); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(text(connect.getView()), text(connect.getView()).contains(hint));
    }
}
