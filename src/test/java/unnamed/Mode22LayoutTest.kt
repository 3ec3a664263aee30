package unnamed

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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * Job 6: connected over the pass-through adapter's raw CAN with the Subaru Mode $22 family, the CONNECT
 * screen's MODE $22 chip shows the DIDs the ECU's support bitmap lists and its ROM id; DISCOVER ECU LAYOUT
 * asks first, then runs the layout sweep.
 */
@RunWith(RobolectricTestRunner::class)
class Mode22LayoutTest {

    /** A Subaru ECU on raw CAN frames (4-byte CAN id, then the payload): OBD PID 0C, a Mode 22 bitmap, DID F182. */
    class SubaruCan : Transport {
        private var reply: ByteArray? = null
        override val isConnected = true
        override fun close() {}
        override suspend fun write(data: ByteArray) {
            val id = ((data[2].toInt() and 0xFF) shl 8) or (data[3].toInt() and 0xFF)
            val payload = data.copyOfRange(4, data.size).joinToString(" ") { "%02X".format(it) }
            val answer = when {
                payload == "01 00" -> "41 00 00 10 00 00"
                id == 0x7E0 && payload == "01 0C" -> "41 0C 0B B8"
                id == 0x7E0 && payload == "22 10 00" -> "62 10 00 80 00 80 00"
                id == 0x7E0 && payload == "22 F1 82" -> "62 F1 82 4A 41 32 57 43"
                id == 0x7E0 -> "7F ${payload.take(2).ifEmpty { "00" }} 11"
                else -> null
            }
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
        manager.settings.saveConnectionSelection(ConnectionSelection(EcuFamily2.SUBARU_OBD_MODE22, DiagnosticProtocol.OBD_GENERIC,
            AdapterType.TACTRIX_OPENPORT_USB, false, AutoDetectLocks(true, true, true)))
        val connect = BluetoothConnectTest.openConnect(activity)

        // The USB connector's session start (SuspendOwner.startSession) on the pass-through adapter.
        val protocol = manager.settings.getProtocol()
        assertEquals(ProtocolType.OBD_TACTRIX, protocol)
        val info = runBlocking { (manager.profileLazy.value as EcuSessionFactory).initEcu(SubaruCan(), protocol, "usb-adapter", null) }!!
        manager.onConnected(info)
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS)

        val chips = (0 until connect.vehicleChips.childCount).map { (connect.vehicleChips.getChildAt(it) as StatusChipView).label }
        assertTrue(chips.toString(), chips.contains("MODE \$22: 2 DIDS @ 0x7E0"))
        assertTrue(connect.vehicleCoverageNote.text.toString(), connect.vehicleCoverageNote.text.startsWith("ROM ID (UDS)  4A41325743"))

        connect.discoverButton.performClick()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals("Discovery couldn't run \u2014 check the connection and try again.", ShadowToast.getTextOfLatestToast())
        assertTrue(connect.discoverButton.isEnabled)
        (info.link as CommandChannel).cancelCollection()
    }
}
