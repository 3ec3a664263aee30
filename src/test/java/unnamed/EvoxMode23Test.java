/*
 * Runs a full Bluetooth connect under Robolectric. A simulated ECU and AT adapter sit behind a
 * shadow RFCOMM socket, and the saved connection selection picks the Mitsubishi CAN family with an
 * STN Bluetooth adapter. Clicking the first listed device starts the session. The test then pumps
 * the main looper until both the EVOX_RPM channel and DRIVE's RPM numeral show 2000.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.MainActivity;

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

/**
 * Evo X Mode 23: with the Evo X CAN family selected, a Bluetooth connect runs the ELM session,
 * whose service 23 reads of the Evo X RAM entries reach the live session and DRIVE's rpm gauge.
 */
@RunWith(RobolectricTestRunner.class)
public class EvoxMode23Test {

    @Test
    public void evoXRpmReadByMode23ReachesTheLiveSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reuses BluetoothConnectTest's helpers for an enabled adapter here and for the connect
        // screen below.
        BluetoothAdapter adapter = BluetoothConnectTest.bluetoothOn();
        BluetoothDevice obd = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(obd).setName("OBDII adapter");
        // Bonding the device puts it in the device list whose first child is clicked below.
        shadowOf(adapter).setBondedDevices(Collections.singleton(obd));
        // An Evo X at 20 % throttle (2000 rpm) whose RPM word (2012 USDM address 8423316) holds 512, i.e. 2000 rpm.
        EngineComputerSim car = new EngineComputerSim("JA32W8FV7CU012345");
        car.setThrottle(20.0);
        car.answerMemory(8423316, 0x02, 0x00);
        // The simulator reads what the app writes through the socket's output sink and feeds its
        // answers into the socket's input stream.
        ShadowBluetoothSocket socket = shadowOf(obd.createRfcommSocketToServiceRecord(BluetoothTransport.SPP_UUID));
        new AtAdapterSim(car, true).start(socket.getOutputStreamSink(), socket.getInputStreamFeeder());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectionManager manager = ((EcuPulseApp) activity.getApplication()).getConnectionManager();
        // The selection is saved before the click, so the connect that follows runs with it.
        manager.settings.saveConnectionSelection(new ConnectionSelection(VehicleFamily.MITSUBISHI_CAN_NATIVE,
                DiagnosticProtocol.MITSUBISHI_CAN, AdapterType.OBDLINK_STN_BT, false, new AutoDetectLocks(false, false, false)));
        BluetoothConnectTest.openConnect(activity).btDeviceList.getChildAt(0).performClick();

        // Polls up to 300 times, each pass idling the main looper 100 ms and sleeping 20 ms so
        // background work can advance. It stops early once the channel has a value and the gauge
        // shows 2000.
        for (int i = 0; i < 300 && (manager.getLiveSession().latestValues.get("EVOX_RPM") == null || !"2000".equals(ConsultPollingTest.driveNumerals(activity).get("RPM"))); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(2000.0, manager.getLiveSession().latestValues.get("EVOX_RPM").value, 0.0);
        assertEquals("2000", ConsultPollingTest.driveNumerals(activity).get("RPM"));
    }
}
