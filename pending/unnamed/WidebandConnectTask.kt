package unnamed

import kotlin.Unit

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import com.hoho.android.usbserial.driver.UsbSerialPort
import com.hoho.android.usbserial.driver.UsbSerialProber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * The wideband gauge's connect job: waits for the previous one to end, opens the serial port,
 * then starts the reader that decodes frames into the manager's AFR and lambda flows. A failure
 * shows as a LinkFault and schedules a reconnect.
 */
class WidebandConnectTask(
    private val previous: Job?,
    private val manager: ConnectionManager,
    private val config: WidebandConfig,
    private val device: UsbDevice,
    private val portIndex: Int,
    private val baud: Int,
    private val label: String,
    private val protocol: WidebandProtocol,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        previous?.join()
        val usb = manager.application.getSystemService(Context.USB_SERVICE) as UsbManager
        val driver = UsbSerialProber.getDefaultProber().probeDevice(device)
        if (driver == null) {
            fail("No serial driver for $label")
            return
        }
        val connection = usb.openDevice(device)
        if (connection == null) {
            fail("USB permission needed for $label")
            return
        }
        val port: UsbSerialPort = driver.ports.getOrNull(portIndex) ?: driver.ports.firstOrNull() ?: run {
            connection.close()
            fail("$label has no serial port")
            return
        }
        try {
            port.open(connection)
            port.setParameters(baud, UsbSerialPort.DATABITS_8, UsbSerialPort.STOPBITS_1, UsbSerialPort.PARITY_NONE)
            port.setDTR(true)
            port.setRTS(true)
        } catch (e: Exception) {
            runCatching { port.close() }
            connection.close()
            fail("Could not open $label: ${e.message}")
            manager.scheduleWidebandReconnect()
            return
        }
        manager.serialPort = port
        manager.serialConnection = connection
        manager.appLog("[WB] connected: $label at $baud baud")
        manager.setWidebandStatus(LinkIdle)
        val decoder: StreamDecoder = if (protocol == WidebandProtocol.AEM_UEGO_SERIAL) SerialAfrParser(1) else SerialAfrParser(0)
        manager.readerJob = manager.scope.launch(Dispatchers.IO) {
            val buffer = ByteArray(256)
            while (isActive) {
                val read = try {
                    port.read(buffer, 200)
                } catch (e: Exception) {
                    manager.appLog("[WB] read failed: ${e.message}")
                    manager.setWidebandStatus(LinkFault("Wideband link lost"))
                    manager.scheduleWidebandReconnect()
                    break
                }
                if (read <= 0) continue
                for (frame in decoder.decode(buffer, read)) {
                    if (frame !is WidebandFrame) continue
                    val afr = frame.afr ?: frame.lambda?.let { it * 14.7 }
                    manager.portStateFlow.value = frame
                    manager.serialStateFlow.value = afr
                }
            }
        }
        val reader = manager.readerJob
        manager.scope.launch { UsbDeviceWatcher(usb, reader, manager, device).watch(this) }
    }

    private fun fail(why: String) {
        manager.appLog("[WB] connect failed: $why")
        manager.setWidebandStatus(LinkFault(why))
    }
}
