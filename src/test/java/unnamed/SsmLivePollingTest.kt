package unnamed

import android.net.Uri
import com.ecupulse.app.EcuPulseApp
import com.ecupulse.app.MainActivity
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The logger XML imported under Settings › ECU DEFINITIONS gives a Subaru its SSM
 * channels; over CAN (the SSM + passive CAN session: A8 reads on CAN id 7E0) and over the K-line (A8
 * packets), the ECU's engine speed reaches the live session and DRIVE's rpm gauge.
 */
@RunWith(RobolectricTestRunner::class)
class SsmLivePollingTest {

    /** A Subaru ECU (id 4B12785207, capability byte 0x80) answering the SSM init and A8 reads; engine speed at 0x0E. */
    class SubaruSsm(private val rpm: Int) : Transport {
        private var reply: ByteArray? = null
        override val isConnected = true
        override fun close() {}
        // IAM 0.8125 as a big-endian float at 0xFF3000 (0x3F500000)
        private fun byteAt(address: Int) = when (address) { 0x0E -> rpm * 4 shr 8; 0x0F -> rpm * 4; 0xFF3000 -> 0x3F; 0xFF3001 -> 0x50; else -> 0 }.toByte()
        private val ids = byteArrayOf(0xA2.toByte(), 0x10, 0x11, 0x4B, 0x12, 0x78, 0x52, 0x07, 0x80.toByte())
        override suspend fun write(data: ByteArray) {
            val kLine = data[0] == 0x80.toByte()
            val body = if (kLine) data.copyOfRange(4, data.size - 1) else data.copyOfRange(4, data.size)
            val answer = when (body[0]) {
                0xBF.toByte() -> byteArrayOf(0xFF.toByte()) + ids
                0xAA.toByte() -> byteArrayOf(0xEA.toByte()) + ids
                else -> byteArrayOf(0xE8.toByte()) + ByteArray((body.size - 2) / 3) {
                    val at = 2 + it * 3
                    byteAt(((body[at].toInt() and 0xFF) shl 16) or ((body[at + 1].toInt() and 0xFF) shl 8) or (body[at + 2].toInt() and 0xFF))
                }
            }
            reply = if (kLine) AppUtils2.buildSsmPacket(0xF0.toByte(), 0x10, answer) else byteArrayOf(0, 0, 0x07, 0xE8.toByte()) + answer
        }
        override suspend fun read(timeoutMs: Long): ByteArray? {
            delay(5)
            return reply.also { reply = null }
        }
    }

    private fun connect(activity: MainActivity, manager: ConnectionManager, family: VehicleFamily, protocol: DiagnosticProtocol, rpm: Int): ActiveScreen {
        manager.settings.saveConnectionSelection(ConnectionSelection(family, protocol, AdapterType.TACTRIX_OPENPORT_USB, false,
            AutoDetectLocks(true, true, true)))
        val factory = manager.profileLazy.value as EcuSessionFactory
        val info = runBlocking { factory.initEcu(SubaruSsm(rpm), manager.settings.getProtocol(), "usb-adapter", null) }!!
        manager.onConnected(info)
        repeat(200) {
            if (manager.liveSession.latestValues["P8"]?.value == rpm.toDouble() && ConsultPollingTest.driveNumerals(activity)["RPM"] == "$rpm") return info.link
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        throw AssertionError("no engine speed over $protocol: ${manager.liveSession.latestValues.keys}, DRIVE ${ConsultPollingTest.driveNumerals(activity)}")
    }

    /** Imports a logger definition (its SSM protocol's body) through Settings › ECU DEFINITIONS. */
    private fun importLogger(activity: MainActivity, ssm: String): ConnectionManager {
        val screen = CarProfilesScreenTest.openSetupCategory(activity, "ECU DEFINITIONS") as EcuDefinitionsFragment
        val xml = File(activity.cacheDir, "logger.xml")
        xml.writeText("<logger><protocols><protocol id=\"SSM\">$ssm</protocol></protocols></logger>")
        screen.onDefinitionPicked(Uri.fromFile(xml))
        return (activity.application as EcuPulseApp).getConnectionManager()
    }

    @Test
    fun importedChannelsArePolledOverCanAndKLine() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val manager = importLogger(activity, "<parameters>" +
            "<parameter id=\"P8\" name=\"Engine Speed\" ecubyteindex=\"0\" ecubit=\"7\"><address length=\"2\">0x00000E</address>" +
            "<conversions><conversion units=\"rpm\" expr=\"x/4\" storagetype=\"uint16\"/></conversions></parameter>" +
            "<parameter id=\"P9\" name=\"Vehicle Speed\" ecubyteindex=\"0\" ecubit=\"6\"><address>0x000010</address></parameter>" +
            "</parameters>")

        val can = connect(activity, manager, VehicleFamily.SUBARU_SSM_CAN, DiagnosticProtocol.SSM_CAN, 3000)
        // The ECU's capability bits leave out P9; the snapshot is what the session polls.
        assertEquals(listOf("P8"), manager.loadLogDefinitions().map { it.id })
        can.cancelCollection()

        val kLine = connect(activity, manager, VehicleFamily.SUBARU_SSM_KLINE, DiagnosticProtocol.SSM_KLINE, 2500)
        assertTrue(kLine is DataPoller)
        kLine.cancelCollection()
    }

    /** An ecuparam stored as a float reads as the float, though its conversion is the plain "x". */
    @Test
    fun floatEcuParamReadsAsFloat() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val manager = importLogger(activity, "<parameters>" +
            "<parameter id=\"P8\" name=\"Engine Speed\"><address length=\"2\">0x00000E</address>" +
            "<conversions><conversion units=\"rpm\" expr=\"x/4\"/></conversions></parameter></parameters>" +
            "<ecuparams><ecuparam id=\"E1\" name=\"IAM\"><ecu id=\"4B12785207\"><address length=\"4\">0xFF3000</address></ecu>" +
            "<conversions><conversion units=\"raw\" expr=\"x\" storagetype=\"float\"/></conversions></ecuparam></ecuparams>")
        val kLine = connect(activity, manager, VehicleFamily.SUBARU_SSM_KLINE, DiagnosticProtocol.SSM_KLINE, 2500)
        repeat(100) { if (manager.liveSession.latestValues["E1"] == null) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
        assertEquals(0.8125, manager.liveSession.latestValues["E1"]!!.value, 0.0)
        kLine.cancelCollection()
    }
}
