package unnamed

import android.bluetooth.BluetoothSocket
import com.ecupulse.app.EcuPulseApp
import com.ecupulse.app.MainActivity
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** After a Bluetooth connect with the MUT-II DSM selection, the MUT engine speed and coolant reach DRIVE. */
@RunWith(RobolectricTestRunner::class)
class MutPollingTest {

    /** A MUT ECU: echoes each request byte and answers one data byte (raw 96 for engine speed, 21). */
    private class Ecu(socket: BluetoothSocket) : Thread() {
        val pipes = shadowOf(socket)

        init {
            isDaemon = true
            start()
        }

        override fun run() {
            try {
                val input = pipes.outputStreamSink
                val output = pipes.inputStreamFeeder
                while (true) {
                    val b = input.read()
                    if (b < 0) return
                    output.write(byteArrayOf(b.toByte(), (if (b == 0x21) 96 else 0).toByte()))
                    output.flush()
                }
            } catch (ended: Exception) {
                // The link was closed.
            }
        }
    }

    @Test
    fun mutRequestLoopReachesTheLiveSession() {
        val app = RuntimeEnvironment.getApplication()
        val adapter = BluetoothConnectTest.bluetoothOn()
        val device = adapter.getRemoteDevice("00:11:22:33:44:77")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val manager = (app as EcuPulseApp).connectionManager
        manager.settings.saveConnectionSelection(ConnectionSelection(VehicleFamily.MITSUBISHI_MUT_DSM,
            DiagnosticProtocol.MITSUBISHI_MUT, AdapterType.ELM327_BT, false, AutoDetectLocks(false, false, false)))

        Ecu(device.createRfcommSocketToServiceRecord(BluetoothTransport.SPP_UUID))
        manager.connectBluetooth(device)
        // The table's formula for DSM_21 is 31.25*x; DSM_07 (coolant) reads raw 0 as 153 °C, 308 °F.
        val drive = { ConsultPollingTest.driveNumerals(activity) }
        repeat(300) {
            if (drive()["RPM"] == "3000" && drive()["COOLANT °F"] == "308") return
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertTrue("DSM_21 ${manager.liveSession.latestValues["DSM_21"]?.value}, DRIVE ${drive()}", drive()["RPM"] == "3000" && drive()["COOLANT °F"] == "308")
    }
}
