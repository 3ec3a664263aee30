package unnamed

import android.app.Activity
import android.content.Intent
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ecupulse.app.EcuPulseApp
import com.ecupulse.app.MainActivity
import com.ecupulse.app.ui.shell.GarageHostFragment
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowUsbDeviceConnection
import standin.EngineComputerSim
import standin.OpenportAdapterSim

/**
 * A ROM holding a DimeMod 2.4 build 0 descriptor is imported from Settings › ECU DEFINITIONS,
 * checked against the car's memory over SSM, and its enabled channels are offered.
 */
@RunWith(RobolectricTestRunner::class)
class DimeModDescriptorTest {

    /** A descriptor at 0x10000: group 0 and the CEL group (feature bit 3), pointers into RAM from 0xFF8000. */
    private fun rom(minor: Int, identity: String = "TEST_DM24000"): ByteArray {
        val rom = ByteArray(0x20000) { -1 }
        identity.toByteArray().copyInto(rom, 8196)
        rom.fill(0, 8196 + identity.length, 8228)
        val d = java.io.ByteArrayOutputStream()
        val out = java.io.DataOutputStream(d)
        out.writeByte(2); out.writeByte(minor); out.writeShort(0)
        out.writeShort(16 + 25 * 4); out.writeShort(0x8000); out.writeInt(1 shl 3)
        out.writeInt(0xDEAD0001.toInt())
        for (i in 0 until 25) out.writeInt(0xFF8000 + i * 0x40)
        d.toByteArray().copyInto(rom, 0x10000)
        return rom
    }

    private fun find(view: View, prefix: String): TextView? {
        if (view is TextView && view.text.startsWith(prefix)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), prefix)?.let { return it }
        return null
    }

    /** An SSM engine computer answering A8 address reads from the ROM and its RAM. */
    class Ecu(val rom: ByteArray, val ram: Map<Int, Int>) : Transport {
        var reply: ByteArray? = null
        override val isConnected = true
        override fun close() {}
        override suspend fun write(data: ByteArray) {
            reply = answer(data)
        }
        fun answer(data: ByteArray): ByteArray {
            // The 0xBF init is answered with ECU id 4B12785207 and capability byte 0x80.
            val body = if (data[4] == 0xBF.toByte()) arrayListOf<Byte>(-1, -94, 16, 17, 75, 18, 120, 82, 7, -128) else ArrayList<Byte>(listOf(0xE8.toByte()))
            var i = 6
            while (i + 2 < data.size - 1) {
                val a = (data[i].toInt() and 0xFF shl 16) or (data[i + 1].toInt() and 0xFF shl 8) or (data[i + 2].toInt() and 0xFF)
                body += (if (a < rom.size) rom[a].toInt() else if (a < 0x100000) -1 else ram[a] ?: 0).toByte()
                i += 3
            }
            val frame = byteArrayOf(0x80.toByte(), 0xF0.toByte(), 0x10, body.size.toByte()) + body.toByteArray()
            return frame + frame.sumOf { it.toInt() and 0xFF }.toByte()
        }
        // A K-line answer takes its time on the wire (at 4800 baud some ms), so a live poll does not spin.
        override suspend fun read(timeoutMs: Long): ByteArray? {
            delay(5)
            return reply.also { reply = null }
        }
    }

    /**
     * The FT232R K-line cable with [ecu] behind it: a whole SSM request written is answered some ms
     * later, on a bulk read after the chip's two status bytes.
     */
    @Implements(UsbDeviceConnection::class)
    class KLineWire : ShadowUsbDeviceConnection() {
        private val heard = java.io.ByteArrayOutputStream()
        private var reply: ByteArray? = null
        private var readyAt = 0L

        @Implementation
        override fun bulkTransfer(endpoint: UsbEndpoint, buffer: ByteArray, length: Int, timeout: Int): Int = synchronized(this) {
            val ecu = ecu ?: return -1
            if (endpoint.direction != UsbConstants.USB_DIR_IN) {
                heard.write(buffer, 0, length)
                val request = heard.toByteArray()
                if (request.size >= 4 && request.size >= (request[3].toInt() and 0xFF) + 5) {
                    reply = ecu.answer(request)
                    readyAt = System.currentTimeMillis() + 5
                    heard.reset()
                }
                return length
            }
            val answer = reply?.takeIf { System.currentTimeMillis() >= readyAt } ?: return 2
            reply = null
            answer.copyInto(buffer, 2)
            answer.size + 2
        }

        companion object {
            @Volatile var ecu: Ecu? = null
        }
    }

    /** The pass-through adapter's USB wire: its bulk transfers go to [adapter]; with none, nothing answers. */
    @Implements(UsbDeviceConnection::class)
    class OpenportWire : ShadowUsbDeviceConnection() {
        @Implementation
        override fun bulkTransfer(endpoint: UsbEndpoint, buffer: ByteArray, length: Int, timeout: Int) = bulkTransfer(endpoint, buffer, 0, length, timeout)

        @Implementation
        override fun bulkTransfer(endpoint: UsbEndpoint, buffer: ByteArray, offset: Int, length: Int, timeout: Int): Int {
            val sim = adapter ?: return -1
            if (endpoint.direction == UsbConstants.USB_DIR_IN) return sim.toHost(buffer, offset, length, timeout)
            sim.fromHost(buffer, offset, length)
            return length
        }

        companion object {
            @Volatile var adapter: OpenportAdapterSim? = null

            /** An OpenPort 2.0 (0403:CC4C) with one vendor interface holding a bulk IN and a bulk OUT endpoint. */
            @JvmStatic fun device(): android.hardware.usb.UsbDevice {
                val bulk = android.hardware.usb.UsbInterface(0, 0, null, 255, 255, 255)
                bulk.setEndpoints(arrayOf(UsbEndpoint(0x81, 2, 64, 0), UsbEndpoint(0x02, 2, 64, 0)))
                val config = android.hardware.usb.UsbConfiguration(1, null, 0x80, 45)
                config.setInterfaces(arrayOf(bulk))
                return android.hardware.usb.UsbDevice.Builder("/dev/bus/usb/001/003", 0x0403, 0xCC4C, 0, 0, 0, "Tactrix", "OpenPort 2.0",
                    "1.00", arrayOf(config), "OP1", false, false, false, false, false)
                    .build(object : android.hardware.usb.IUsbSerialReader.Stub() {
                        override fun getSerial(packageName: String) = "OP1"
                    })
            }
        }
    }

    private fun logger(vararg params: String) = "<logger><protocols><protocol id=\"SSM\"><parameters>" + params.joinToString("") +
        "</parameters></protocol></protocols></logger>"

    private fun param(id: String, name: String, address: String, conversion: String = "") =
        "<parameter id=\"$id\" name=\"$name\" ecubyteindex=\"0\" ecubit=\"7\"><address${if (conversion.isEmpty()) "" else " length=\"2\""}>" +
            "$address</address>$conversion</parameter>"

    private fun waitFor(what: () -> String, found: () -> Boolean) {
        repeat(300) {
            if (found()) return
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(30)
        }
        throw AssertionError(what())
    }

    /** On a live SSM link: ECU DEFINITIONS shows the descriptor's runtime check, HEALTH's READ FLKC TABLE reads the two cells. */
    private fun dimeModCheckedAndFlkcTableRead(activity: MainActivity, manager: ConnectionManager) {
        val screen = CarProfilesScreenTest.openSetupCategory(activity, "ECU DEFINITIONS") as EcuDefinitionsFragment
        waitFor({ "DimeMod status: " + (manager.transport as? DataPoller)?.dimeModDiscovery?.status }) { find(screen.requireView(), "DimeMod 2 \u00b7 3 enabled channels") != null }

        activity.navigateTo(AppTab.HEALTH)
        val health = (activity.supportFragmentManager.findFragmentByTag(MainActivity.Destination.GARAGE.name) as
            GarageHostFragment).childFragmentManager.findFragmentByTag(AppTab.HEALTH.name) as HealthFragment
        waitFor({ "a live snapshot on HEALTH" }) { health.tableReadEnabled }
        health.flkcReadButton.performClick()
        waitFor({ "FLKC table: ${health.flkcTableCaption.text}" }) { health.flkcTableCaption.text.toString() == "R1 L1 -2.81  R1 L2 0.00" }
    }

    @Test
    fun importedDescriptorIsCheckedAndOffersItsEnabledChannels() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = CarProfilesScreenTest.openSetupCategory(activity, "ECU DEFINITIONS") as EcuDefinitionsFragment

        // A 2.5 descriptor is refused; the 2.4 build 0 one is kept.
        for (minor in listOf(5, 4)) {
            val file = File(activity.cacheDir, "rom$minor.bin").apply { writeBytes(rom(minor)) }
            find(screen.requireView(), "IMPORT ROM")!!.performClick()
            val picker = shadowOf(activity).nextStartedActivityForResult.intent
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            ShadowLooper.idleMainLooper()
        }
        assertNotNull(find(screen.requireView(), "Optional ROM: TEST_DM24000 \u00b7 65536"))

        // Runtime: features 0x08 (CEL group) and input bit 0 (AFR) are on.
        val ram = mapOf(0xFF8000 + 0x80 + 3 to 0x08, 0xFF8000 + 0xC0 + 1 to 0x01)
        val importer = RomDescriptorImporter(activity)
        val verifier = DimeModVerifier(FrameExchange(Protocol.SSM, Ecu(rom(4), ram)), FieldAccessor(importer, "ssm", 0),
            FieldAccessor(importer, "ssm", 1), ItemSelectionListener { it })
        val table = runBlocking { (0 until 12).firstNotNullOfOrNull { verifier.verify() } }
        assertNotNull(verifier.status, table)
        assertEquals("DimeMod 2.4 build 0 \u00b7 3 enabled channels", verifier.status)
        assertEquals(listOf("afr", "afrVoltage", "celOverrideState"), table!!.buildEntries().map { it.name })
        assertTrue(importer.autoDescriptorFile("ssm", rom(4).copyOfRange(8196, 8228)).baseFile.isFile)

        // Another car's ROM matches no saved descriptor: the verifier finds it in the car's memory.
        val other = DimeModVerifier(FrameExchange(Protocol.SSM, Ecu(rom(4, "CAR2_DM24000"), ram)), FieldAccessor(importer, "ssm", 0),
            FieldAccessor(importer, "ssm", 1), ItemSelectionListener { it })
        val found = runBlocking { (0 until 200).firstNotNullOfOrNull { other.verify() } }
        assertEquals(other.status, 65536, other.descriptor!!.address)
        assertEquals(3, found!!.buildEntries().size)
    }

    /**
     * On a live K-line SSM link (the session as DataPoller and SessionLink): ECU DEFINITIONS shows the
     * runtime check of the imported descriptor, HEALTH's READ FLKC TABLE reads the table's cells from
     * the ECU, and CONNECT › CHANNEL DETAILS lists the session's channels by their names.
     */
    @Test
    @Config(shadows = [KLineWire::class])
    fun liveSsmSessionChecksDimeModAndReadsTheFlkcTable() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = CarProfilesScreenTest.openSetupCategory(activity, "ECU DEFINITIONS") as EcuDefinitionsFragment
        RomDescriptorImporter(activity).importRom(rom(4).inputStream())
        val xml = File(activity.cacheDir, "logger.xml")
        xml.writeText(logger(param("P9", "Vehicle Speed", "0x000010"), param("P300", "Fine Learning Knock Correction Table R1 L1", "0xFF9000"),
            param("P301", "Fine Learning Knock Correction Table R1 L2", "0xFF9001")))
        screen.onDefinitionPicked(Uri.fromFile(xml))
        val manager = (activity.application as EcuPulseApp).getConnectionManager()
        manager.settings.saveConnectionSelection(ConnectionSelection(VehicleFamily.SUBARU_SSM_KLINE, DiagnosticProtocol.SSM_KLINE,
            AdapterType.FTDI_RAW_SERIAL_USB, false, AutoDetectLocks(true, true, true)))
        KLineWire.ecu = Ecu(rom(4), mapOf(0xFF8000 + 0x80 + 3 to 0x08, 0xFF8000 + 0xC0 + 1 to 0x01, 0xFF9000 to 120, 0xFF9001 to 128))
        shadowOf(activity.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(UsbConnectTest.ftdiCable(), true)
        BluetoothConnectTest.openConnect(activity).usbDeviceList.getChildAt(0).performClick()
        waitFor({ "a live SSM link" }) { manager.liveSession.latestValues["P9"] != null }
        dimeModCheckedAndFlkcTableRead(activity, manager)

        val connect = BluetoothConnectTest.openConnect(activity)
        waitFor({ "observed samples" }) { connect.frameLimiter.primary.let { it is Map<*, *> && "P9" in it } }
        waitFor({ "CONNECT's measured rate: " + connect.hzMeasuredHeadline.text }) { measuredRate.containsMatchIn(BluetoothConnectTest.text(connect.requireView())) }
        CarProfilesScreenTest.findText(connect.requireView(), "CHANNEL DETAILS").performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(BluetoothConnectTest.text(ShadowDialog.getLatestDialog().window!!.decorView).contains("Vehicle Speed\nP9"))
        endSession(manager)
        KLineWire.ecu = null
    }

    /**
     * Over the pass-through adapter: with SSM over CAN selected, CONNECT's OpenPort row opens the adapter,
     * the SSM CAN session follows the car's engine speed on DRIVE, ECU DEFINITIONS shows the DimeMod check and
     * HEALTH's READ FLKC TABLE reads the cells from the car, and the live values go on after the read.
     */
    @Test
    @Config(shadows = [OpenportWire::class])
    fun openPortRunsTheSsmCanSessionFromConnect() = openPortSsmSession(ConnectionSelection(VehicleFamily.SUBARU_SSM_CAN,
        DiagnosticProtocol.SSM_CAN, AdapterType.TACTRIX_OPENPORT_USB, false, AutoDetectLocks(true, true, true)))

    /** The same on a fresh start: the app's own default selection (SSM over the K-line, AUTO) opens the adapter's K-line channel. */
    @Test
    @Config(shadows = [OpenportWire::class])
    fun openPortOnTheDefaultSelectionRunsSsmOverTheKLine() = openPortSsmSession(null)

    private fun openPortSsmSession(selection: ConnectionSelection?) {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = CarProfilesScreenTest.openSetupCategory(activity, "ECU DEFINITIONS") as EcuDefinitionsFragment
        RomDescriptorImporter(activity).importRom(rom(4).inputStream())
        val xml = File(activity.cacheDir, "logger.xml")
        xml.writeText(logger(param("P8", "Engine Speed", "0x00000E", "<conversions><conversion units=\"rpm\" expr=\"x/4\" storagetype=\"uint16\"/></conversions>"),
            param("P300", "Fine Learning Knock Correction Table R1 L1", "0xFF9000"),
            param("P301", "Fine Learning Knock Correction Table R1 L2", "0xFF9001")))
        screen.onDefinitionPicked(Uri.fromFile(xml))
        val manager = (activity.application as EcuPulseApp).getConnectionManager()
        selection?.let { manager.settings.saveConnectionSelection(it) }
        val car = EngineComputerSim("JF1GR89658L800001")
        car.answerSsm("4B12785207", 0x80)
        val rom = rom(4)
        car.answerMemory(8196, *IntArray(32) { rom[8196 + it].toInt() })
        car.answerMemory(0x10000, *IntArray(16 + 25 * 4) { rom[0x10000 + it].toInt() })
        car.answerMemory(0xFF8000 + 0x80 + 3, 0x08)
        car.answerMemory(0xFF8000 + 0xC0 + 1, 0x01)
        car.answerMemory(0xFF9000, 120, 128)
        OpenportWire.adapter = OpenportAdapterSim(car)
        shadowOf(activity.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(OpenportWire.device(), true)
        BluetoothConnectTest.openConnect(activity).usbDeviceList.getChildAt(0).performClick()

        fun rpmShown(rpm: Int) = manager.liveSession.latestValues["P8"]?.value == rpm.toDouble() &&
            ConsultPollingTest.driveNumerals(activity)["RPM"] == "$rpm"
        waitFor({ "DRIVE at 800 rpm: ${manager.liveSession.latestValues["P8"]}" }) { rpmShown(800) }
        car.setThrottle(50.0)
        waitFor({ "DRIVE at 3800 rpm: ${manager.liveSession.latestValues["P8"]}" }) { rpmShown(3800) }
        val connect = BluetoothConnectTest.openConnect(activity)
        waitFor({ "CONNECT's measured rate: " + connect.hzMeasuredHeadline.text }) { measuredRate.containsMatchIn(BluetoothConnectTest.text(connect.requireView())) }

        dimeModCheckedAndFlkcTableRead(activity, manager)

        car.setThrottle(20.0)
        activity.navigateTo(AppTab.DRIVE)
        waitFor({ "DRIVE at 2000 rpm after the read: ${manager.liveSession.latestValues["P8"]}" }) { rpmShown(2000) }
        endSession(manager)
        OpenportWire.adapter = null
    }

    /** A car that does not answer SSM over CAN behind the adapter ends in CONNECT's own message for that. */
    @Test
    @Config(shadows = [OpenportWire::class])
    fun carSilentOnSsmCanEndsInTheScreensMessage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (activity.application as EcuPulseApp).getConnectionManager().settings.saveConnectionSelection(ConnectionSelection(
            VehicleFamily.SUBARU_SSM_CAN, DiagnosticProtocol.SSM_CAN, AdapterType.TACTRIX_OPENPORT_USB, false, AutoDetectLocks(true, true, true)))
        OpenportWire.adapter = OpenportAdapterSim(EngineComputerSim("JF1GR89658L800001"))
        shadowOf(activity.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(OpenportWire.device(), true)
        val connect = BluetoothConnectTest.openConnect(activity)
        connect.usbDeviceList.getChildAt(0).performClick()
        val message = "ADAPTER LINKED, BUT THE ECU DID NOT ANSWER SSM \u2014 IGNITION ON?"
        waitFor({ BluetoothConnectTest.text(connect.requireView()) }) { message in BluetoothConnectTest.text(connect.requireView()) }
        OpenportWire.adapter = null
    }

    companion object {
        /** CONNECT's headline once a link hands it a measured rate. */
        @JvmField val measuredRate = Regex("MEASURED NOW \\d+\\.\\d HZ")

        /** Ends the app's session as CONNECT's DISCONNECT does, and waits until it is down and a pass-through adapter's reader stopped. */
        @JvmStatic fun endSession(manager: ConnectionManager) {
            val reader = (manager.connectedLink as? TactrixConnection)?.pumpJob
            manager.disconnect()
            repeat(500) {
                if (manager.connectionState.value is IdleState && reader?.isCompleted != false) return
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
                Thread.sleep(20)
            }
            throw AssertionError("the session is still up: ${manager.connectionState.value}")
        }
    }
}
