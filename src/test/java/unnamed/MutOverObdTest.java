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
 * Mitsubishi MUT: with MUT via OBD-II selected, a Bluetooth connect runs the ELM session, whose
 * $A0 probe names the ECU by its id and whose MUT values reach the live session and DRIVE's rpm gauge.
 */
@RunWith(RobolectricTestRunner.class)
public class MutOverObdTest {

    @Test
    public void evoAnswersTheA0ProbeAndItsMutValuesReachTheLiveSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothConnectTest.bluetoothOn();
        BluetoothDevice obd = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(obd).setName("OBDII adapter");
        shadowOf(adapter).setBondedDevices(Collections.singleton(obd));
        // An Evo whose engine computer answers MUT requests, at 50 % throttle.
        EngineComputerSim car = new EngineComputerSim("JA3AH86F76U012345");
        car.setThrottle(50.0);
        car.answerMut(0x1234);
        ShadowBluetoothSocket socket = shadowOf(obd.createRfcommSocketToServiceRecord(BluetoothTransport.SPP_UUID));
        new AtAdapterSim(car, true).start(socket.getOutputStreamSink(), socket.getInputStreamFeeder());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectionManager manager = ((EcuPulseApp) activity.getApplication()).getConnectionManager();
        manager.settings.saveConnectionSelection(new ConnectionSelection(VehicleFamily.MITSUBISHI_MUT_OBD,
                DiagnosticProtocol.MITSUBISHI_MUT, AdapterType.OBDLINK_STN_BT, false, new AutoDetectLocks(false, false, false)));
        BluetoothConnectTest.openConnect(activity).btDeviceList.getChildAt(0).performClick();

        // DRIVE's rpm gauge reads the rpm role, on an OBD-II link the engine speed of service 01.
        String rpm = String.valueOf(Math.round(car.rpm()));
        for (int i = 0; i < 300 && (manager.getLiveSession().latestValues.get("MUT_21") == null || !rpm.equals(ConsultPollingTest.driveNumerals(activity).get("RPM"))); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals("MUT-1234", manager.identity.ecuId);
        assertEquals(31.25 * Math.round(car.rpm() / 31.25), manager.getLiveSession().latestValues.get("MUT_21").value, 0.0);
        assertEquals(rpm, ConsultPollingTest.driveNumerals(activity).get("RPM"));
    }
}
