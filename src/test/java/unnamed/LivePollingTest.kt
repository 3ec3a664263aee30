package unnamed

import android.bluetooth.BluetoothSocket
import com.ecupulse.app.EcuPulseApp
import com.ecupulse.app.MainActivity
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowLooper

/**
 * After a Bluetooth connect to a BMW DME the DS2 engine polls and its
 * readings reach the live session and DRIVE; when the link drops it is connected again and the polling resumes.
 */
@RunWith(RobolectricTestRunner::class)
class LivePollingTest {

    /** A DME at the other end of the socket: answers the ident and each multi-read, engine speed first. */
    private class Dme(socket: BluetoothSocket, @Volatile var rpm: Int) : Thread() {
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
                    val request = ByteArray(2) { input.read().toByte() }
                    val rest = ByteArray((request[1].toInt() and 0xFF) - 2) { input.read().toByte() }
                    // A multi-read (service 00) asks for the summed sizes of its (00, address, size) triples.
                    val size = if (rest[0].toInt() == 0) (3 until rest.size - 1 step 3).sumOf { rest[it].toInt() } else 1
                    val reply = ByteArray(size + 3) { 0x10 }
                    reply[0] = 0x12
                    reply[1] = reply.size.toByte()
                    if (size > 1) {
                        reply[2] = (rpm shr 8).toByte()
                        reply[3] = rpm.toByte()
                    }
                    reply[reply.size - 1] = Ds2ParamTable.xorChecksum(reply, reply.size - 1)
                    output.write(reply)
                    output.flush()
                }
            } catch (ended: Exception) {
                // The link was closed.
            }
        }
    }

    private fun await(condition: () -> Boolean) {
        repeat(300) {
            if (condition()) return
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    private fun ConnectionManager.rpm() = liveSession.latestValues["DS2_RPM"]?.value

    @Test
    fun ds2ReadingsFlowAfterConnectAndResumeAfterALostLink() {
        val app = RuntimeEnvironment.getApplication()
        val adapter = BluetoothConnectTest.bluetoothOn()
        val device = adapter.getRemoteDevice("00:11:22:33:44:55")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val manager = (app as EcuPulseApp).connectionManager
        manager.settings.saveConnectionSelection(ConnectionSelection(VehicleFamily.BMW_DS2,
            DiagnosticProtocol.OBD_GENERIC, AdapterType.ELM327_BT, false, AutoDetectLocks(false, false, false)))
        val states = CopyOnWriteArrayList<Any?>()
        val watch = CoroutineScope(Job() + Dispatchers.Unconfined)
        watch.launch { manager.connectionState.collect { states += it } }

        val dme = Dme(device.createRfcommSocketToServiceRecord(BluetoothTransport.SPP_UUID), 3000)
        manager.connectBluetooth(device)
        await { manager.connectionState.value is DeviceConnected && manager.rpm() == 3000.0 }
        // DS2_RPM and DS2_CLT (byte 0x10: -36 °C, -33 °F) stand for the rpm and coolant roles DRIVE shows.
        await { ConsultPollingTest.driveNumerals(activity).let { it["RPM"] == "3000" && it["COOLANT °F"] == "-33" } }
        dme.rpm = 4500
        await { manager.rpm() == 4500.0 }

        // The car side goes away: the reader dies, the link waits out its backoff and connects again.
        ShadowBluetoothDevice.reset()
        val next = device.createRfcommSocketToServiceRecord(BluetoothTransport.SPP_UUID)
        Dme(next, 2000)
        dme.pipes.inputStreamFeeder.close()
        await { manager.rpm() == 2000.0 }
        assertTrue(states.toString(), Reconnecting(1, 1) in states)
        assertTrue(manager.connectionState.value is DeviceConnected)
        watch.cancel()
    }
}
