package unnamed

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.ecupulse.app.EcuPulseApp
import com.ecupulse.app.MainActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.AtAdapterSim
import standin.EngineComputerSim

/**
 * Connected over the pass-through adapter's raw CAN with the Subaru Mode $22 family, the CONNECT
 * screen's MODE $22 chip shows the DIDs the ECU's support bitmap lists and its ROM id; DISCOVER ECU LAYOUT
 * asks first, then runs the layout sweep.
 */
@RunWith(RobolectricTestRunner::class)
class Mode22LayoutTest {

    /** A Subaru ECU on raw CAN frames (4-byte CAN id, then the payload): OBD PID 0C, a Mode 22 bitmap, DID F182. */
    class SubaruCan : Transport {
        /**
         * Holds at most one pending answer. Each write replaces it and each read hands it out
         * once, so a read with nothing pending returns null after its 5 ms delay.
         */
        private var reply: ByteArray? = null
        override val isConnected = true
        override fun close() {}
        override suspend fun write(data: ByteArray) {
            // The CAN id comes from bytes 2 and 3 of the four-byte header, so 00 00 07 E0 gives
            // 0x7E0. The payload is rendered as spaced uppercase hex for matching.
            val id = ((data[2].toInt() and 0xFF) shl 8) or (data[3].toInt() and 0xFF)
            val payload = data.copyOfRange(4, data.size).joinToString(" ") { "%02X".format(it) }
            val answer = when {
                // This branch comes first in the when, so 01 00 is answered whatever the id.
                payload == "01 00" -> "41 00 00 10 00 00"
                id == 0x7E0 && payload == "01 0C" -> "41 0C 0B B8"
                id == 0x7E0 && payload == "22 10 00" -> "62 10 00 80 00 80 00"
                id == 0x7E0 && payload == "22 F1 82" -> "62 F1 82 4A 41 32 57 43"
                // Any other request to 0x7E0 gets a negative reply built from the payload's first
                // two hex characters. For example, 09 02 gives 7F 09 11, and an empty payload
                // gives 7F 00 11. Requests to other ids get no answer.
                id == 0x7E0 -> "7F ${payload.take(2).ifEmpty { "00" }} 11"
                else -> null
            }
            // Each answer is prefixed with the header 00 00 07 E8 and parsed back into bytes.
            reply = answer?.let { "00 00 07 E8 $it".split(" ").map { b -> b.toInt(16).toByte() }.toByteArray() }
        }
        override suspend fun read(timeoutMs: Long): ByteArray? {
            delay(5)
            return reply.also { reply = null }
        }
    }

    @Test
    fun mode22ChipShowsTheEcusDidsAndDiscoverAsksFirst() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("onboarding", 0).edit().putBoolean("tour_seen", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val manager = (activity.application as EcuPulseApp).getConnectionManager()
        manager.settings.saveConnectionSelection(ConnectionSelection(VehicleFamily.SUBARU_OBD_MODE22, DiagnosticProtocol.OBD_GENERIC,
            AdapterType.TACTRIX_OPENPORT_USB, false, AutoDetectLocks(true, true, true)))
        val connect = BluetoothConnectTest.openConnect(activity)

        // The USB connector's session start (SuspendOwner.startSession) on the pass-through adapter.
        val protocol = manager.settings.getProtocol()
        // The saved pass-through adapter selection resolves to OBD_TACTRIX, and the session below
        // is started with that type.
        assertEquals(ProtocolType.OBD_TACTRIX, protocol)
        // initEcu suspends, so it runs in runBlocking. The !! fails the test if no session could
        // be started.
        val info = runBlocking { (manager.profileLazy.value as EcuSessionFactory).initEcu(SubaruCan(), protocol, "usb-adapter", null) }!!
        manager.onConnected(info)
        // Five seconds of looper time let the connection's follow-up work fill in the chips and
        // the note.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS)

        val chips = (0 until connect.vehicleChips.childCount).map { (connect.vehicleChips.getChildAt(it) as StatusChipView).label }
        assertTrue(chips.toString(), chips.contains("MODE \$22: 2 DIDS @ 0x7E0"))
        // The note shows the five bytes after 62 F1 82 as one hex run.
        assertTrue(connect.vehicleCoverageNote.text.toString(), connect.vehicleCoverageNote.text.startsWith("ROM ID (UDS)  4A41325743"))

        // DISCOVER only opens a confirmation dialog, and the sweep starts on its positive button.
        connect.discoverButton.performClick()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        // The sweep ran on the link's own probe: no "couldn't run" toast, the verdict is stored under the ROM id.
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        // The button is enabled again once the sweep is over, as the second test also waits for.
        assertTrue(connect.discoverButton.isEnabled)
        // The verdict key is ext_can_ followed by the same ROM id shown in the note.
        assertTrue(app.getSharedPreferences("transport_verdict", 0).getString("ext_can_4A41325743", "")!!.contains("\"extendedOverCan\":true"))
        (info.link as CommandChannel).cancelCollection()
    }

    /**
     * The engine-computer stand-in as a Subaru ECM behind an STN adapter: DISCOVER ECU LAYOUT shows once
     * connected, and its sweep verifies the learned-timing signal (mode22_verification) and stores the
     * transport verdict; the found layout shows as a chip.
     */
    @Test
    fun discoverSweepsTheEcusMode22SignalsOverTheAdapter() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("onboarding", 0).edit().putBoolean("tour_seen", true).commit()
        val adapter = BluetoothConnectTest.bluetoothOn()
        val obd = adapter.getRemoteDevice("00:11:22:33:44:77")
        shadowOf(obd).setName("OBDLink MX+")
        shadowOf(adapter).setBondedDevices(setOf(obd))
        val car = EngineComputerSim("JF1GR89D3AL012345")
        car.answerSubaruMode22("4A41325743")
        val socket = shadowOf(obd.createRfcommSocketToServiceRecord(BluetoothTransport.SPP_UUID))
        AtAdapterSim(car, true).start(socket.outputStreamSink, socket.inputStreamFeeder)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val manager = (activity.application as EcuPulseApp).getConnectionManager()
        manager.settings.saveConnectionSelection(ConnectionSelection(VehicleFamily.SUBARU_OBD_MODE22, DiagnosticProtocol.OBD_GENERIC,
            AdapterType.OBDLINK_STN_BT, false, AutoDetectLocks(false, false, false)))
        val connect = BluetoothConnectTest.openConnect(activity)
        connect.btDeviceList.getChildAt(0).performClick()
        // DISCOVER stays hidden until the connection has come up over the simulated adapter.
        await { connect.discoverButton.visibility == View.VISIBLE }

        connect.discoverButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The lambda re-reads the preferences on each call, because the sweep writes them off the
        // test thread.
        val verified = { app.getSharedPreferences("mode22_verification", 0).getString("v2_4A41325743", null) }
        // Both conditions are needed, since the button turning enabled again marks the end of the
        // sweep.
        await { verified() != null && connect.discoverButton.isEnabled }
        assertTrue(verified(), verified()!!.contains("SUB22_KNOCK_LEARN"))
        assertTrue(app.getSharedPreferences("transport_verdict", 0).getString("ext_can_4A41325743", "")!!.contains("\"extendedOverCan\":true"))
        val chips = (0 until connect.vehicleChips.childCount).map { (connect.vehicleChips.getChildAt(it) as StatusChipView).label }
        assertTrue(chips.toString(), chips.contains("LAYOUT SUB22 4 DIDS \u00b7 PROVISIONAL"))
        manager.disconnect()
    }

    /**
     * Runs at most 1500 rounds of 100 ms looper time plus a 20 ms real sleep. The final assert
     * fails the test if the condition never became true.
     */
    private fun await(done: () -> Boolean) {
        repeat(1500) {
            if (done()) return
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertTrue(done())
    }
}
