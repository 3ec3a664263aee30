/*
 * Runs an end-to-end poll over a simulated Bluetooth link. An engine-computer simulator answers
 * one Mazda identifier and sits behind an AT-command adapter simulator on the socket's streams.
 * The Mazda enhanced selection is saved and the first listed device is tapped to connect. The test
 * then waits for the value under MAZ_MAP to reach the live session.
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

/** With the Mazda enhanced family selected, the ELM poll also reads the Mazda service 22 identifiers. */
@RunWith(RobolectricTestRunner.class)
public class MazdaEnhancedPollTest {

    @Test
    public void mazdaIdentifierReachesTheLiveSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothConnectTest.bluetoothOn();
        BluetoothDevice obd = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(obd).setName("OBDLink MX+");
        // Bonding this single device makes it the first child of the device list tapped below.
        shadowOf(adapter).setBondedDevices(Collections.singleton(obd));
        // Manifold pressure (did 124D) at 87 kPa.
        EngineComputerSim car = new EngineComputerSim("JM1BL1SF0A1234567");
        car.answerIdentifier(0x124D, 87);
        ShadowBluetoothSocket socket = shadowOf(obd.createRfcommSocketToServiceRecord(BluetoothTransport.SPP_UUID));
        // The simulator reads what the app writes from the socket's output sink and answers
        // through its input feeder, so it is attached before the app connects.
        new AtAdapterSim(car, true).start(socket.getOutputStreamSink(), socket.getInputStreamFeeder());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectionManager manager = ((EcuPulseApp) activity.getApplication()).getConnectionManager();
        // The selection is saved before the tap, so the connect that follows uses the Mazda
        // enhanced family.
        manager.settings.saveConnectionSelection(new ConnectionSelection(VehicleFamily.MAZDA_OBD_ENHANCED,
                DiagnosticProtocol.OBD_GENERIC, AdapterType.OBDLINK_STN_BT, false, new AutoDetectLocks(false, false, false)));
        BluetoothConnectTest.openConnect(activity).btDeviceList.getChildAt(0).performClick();

        // Runs at most 300 rounds. Each round advances the main looper by 100 ms and sleeps 20 ms
        // of real time, so background work can progress. The loop stops early once MAZ_MAP
        // appears.
        for (int i = 0; i < 300 && manager.getLiveSession().latestValues.get("MAZ_MAP") == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // If MAZ_MAP never arrived, this lookup returns null and the test fails here. The delta of
        // 0.0 requires exactly 87.
        assertEquals(87.0, manager.getLiveSession().latestValues.get("MAZ_MAP").value, 0.0);
    }
}
