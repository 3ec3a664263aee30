/*
 * Connects over Bluetooth to a thread that plays a Consult-style ECU on a shadowed RFCOMM socket,
 * then expects 3000 rpm to show on DRIVE's RPM gauge. The Ecu thread reads what the app writes
 * from the shadow's output sink and answers through its input feeder. Meanwhile the test advances
 * the main looper until the gauge text reads 3000. driveNumerals maps each first-page gauge or
 * cell label to its displayed numeral.
 */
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

/** After a Bluetooth connect with the Nissan Consult selection, the Consult stream's engine speed reaches DRIVE's rpm gauge. */
@RunWith(RobolectricTestRunner::class)
class ConsultPollingTest {

    /** A Consult ECU: answers the init with 10, echoes commands inverted and streams FF <len> <data> on F0. */
    private class Ecu(socket: BluetoothSocket, val rpm: Int) : Thread() {
        /**
         * The shadow exposes both ends: what the app writes arrives on outputStreamSink, and bytes
         * written to inputStreamFeeder are what the app reads.
         */
        val pipes = shadowOf(socket)

        init {
            // The thread is a daemon, so one blocked on read cannot keep the JVM alive. Starting
            // it in init means constructing Ecu is enough, as the test does.
            isDaemon = true
            start()
        }

        override fun run() {
            try {
                val input = pipes.outputStreamSink
                val output = pipes.inputStreamFeeder
                val regs = ArrayList<Int>()
                // Each pass reads one command byte and flushes the reply; a read of -1 means the
                // stream ended.
                while (true) {
                    when (val b = input.read()) {
                        0xEF -> output.write(0x10)
                        // 0x5A is followed by one register byte, which is queued and echoed as A5
                        // and then its bitwise inverse; for example, register 0 echoes A5 FF.
                        0x5A -> input.read().let { regs += it; output.write(byteArrayOf(0xA5.toByte(), it.inv().toByte())) }
                        0xF0 -> {
                            output.write(0x0F)
                            // For rpm 3000, raw is 240: register 0 sends 240 shr 8 = 0, register 1
                            // sends 240 and 0xFF = 240, and any other register sends 0.
                            val raw = (rpm / 12.5).toInt()
                            val data = regs.map { if (it == 0) raw shr 8 else if (it == 1) raw and 0xFF else 0 }
                            // Writes three frames, each made of FF, the register count, then one
                            // byte per queued register. The queue is then cleared, so the next F0
                            // serves only newly requested registers.
                            repeat(3) { output.write(byteArrayOf(0xFF.toByte(), data.size.toByte()) + data.map { it.toByte() }) }
                            regs.clear()
                        }
                        0x30 -> output.write(0xCF)
                        -1 -> return
                        else -> b
                    }
                    output.flush()
                }
            } catch (ended: Exception) {
                // The link was closed.
            }
        }
    }

    @Test
    fun consultStreamReachesTheLiveSession() {
        val app = RuntimeEnvironment.getApplication()
        val adapter = BluetoothConnectTest.bluetoothOn()
        val device = adapter.getRemoteDevice("00:11:22:33:44:66")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val manager = (app as EcuPulseApp).connectionManager
        manager.settings.saveConnectionSelection(ConnectionSelection(VehicleFamily.NISSAN_CONSULT,
            DiagnosticProtocol.NISSAN_CONSULT, AdapterType.ELM327_BT, false, AutoDetectLocks(false, false, false)))

        // Constructing Ecu starts it on the same socket the app will open, so it is already
        // waiting when connectBluetooth writes.
        Ecu(device.createRfcommSocketToServiceRecord(BluetoothTransport.SPP_UUID), 3000)
        manager.connectBluetooth(device)
        // NC_RPM stands for the rpm role, so the gauge that reads P8/OBD_0C shows it.
        val rpm = { driveNumerals(activity)["RPM"] }
        // Runs up to 300 rounds of 100 ms looper time and 20 ms of real sleep. The failure message
        // gives both the live session's NC_RPM value and the gauge text, so it shows which of the
        // two fell short.
        repeat(300) {
            if (rpm() == "3000") return
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertTrue("NC_RPM ${manager.liveSession.latestValues["NC_RPM"]?.value}, gauge ${rpm()}", rpm() == "3000")
    }

    companion object {
        /** DRIVE's first page as the user reads it: each gauge's and cell's numeral by its label. */
        @JvmStatic
        fun driveNumerals(activity: MainActivity): Map<String?, String?> {
            val drive = activity.supportFragmentManager.findFragmentByTag(AppTab.DRIVE.name) as DriveFragment
            // Gauges contribute their numeral view and cells their view; other widgets on page 0
            // are dropped. associate keeps the last widget for a repeated label.
            return (drive.frameListeners[0] as PageHolder).widgets.mapNotNull { (it as? GaugeRenderer)?.numeralView ?: (it as? CellRenderer)?.view }
                .associate { it.label to it.numeral }
        }
    }
}
