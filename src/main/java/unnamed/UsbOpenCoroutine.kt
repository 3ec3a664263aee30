/*
 * Opens a USB serial wideband adapter and hands the open port to a session on the main dispatcher.
 * First it waits out the rest of a 150 ms gap since the last disconnect and picks a parser from
 * the adapter type. Then it opens the USB device and probes for a serial driver, with extra FTDI
 * product ids registered. Finally it opens the chosen port at the given baud rate with 8 data
 * bits, 1 stop bit and no parity. Each failure logs, sets errorStateFlow to a LinkFault and
 * returns, closing the connection and port if they were already opened. The connection and port go
 * into the caller's Ref holders as soon as each exists.
 */
package unnamed

import kotlin.jvm.internal.Ref
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbManager
import com.hoho.android.usbserial.driver.FtdiSerialDriver
import com.hoho.android.usbserial.driver.UsbSerialPort
import com.hoho.android.usbserial.driver.UsbSerialProber
import kotlinx.coroutines.delay
import kotlin.coroutines.coroutineContext

suspend fun openUsbSerial(state: ConnectionManager, adapterSpec: WidebandConfig, device: UsbDevice, connectionHolder: Ref.ObjectRef<UsbDeviceConnection?>, portIndex: Int, portHolder: Ref.ObjectRef<UsbSerialPort?>, baudRate: Int, listener: ActionFlag, serialTag: String, sessionCallback: WidebandProtocol) {
    // Give the adapter a short pause after the last disconnect before reopening it
    val elapsedMillis = System.currentTimeMillis() - state.lastDisconnectMillis
    // Example: a disconnect 40 ms ago waits 110 ms, and one 150 ms ago waits 0 ms. A negative
    // elapsed time, as after a clock change, skips the wait, and so does any gap of 151 ms or
    // more.
    if (0 <= elapsedMillis && elapsedMillis < 151) {
        delay(150 - elapsedMillis)
    }
    // The parser is chosen by the enum's ordinal, so reordering the adapter type constants changes
    // each type's parser. Ordinals 3 to 5 share one parser.
    val ih = when (adapterSpec.adapterType.ordinal) {
        0 -> SerialAfrParser(0)
        1 -> FrameDecoder(1)
        2 -> TypedHolder(6)
        3, 4, 5 -> SerialAfrParser(1)
        else -> throw NoWhenBranchMatchedException()
    }
    val manager = state.getApplication().getSystemService("usb") as UsbManager
    val connection: UsbDeviceConnection?
    try {
        connection = manager.openDevice(device)
    } catch (e: SecurityException) {
        ParcelWriter.ensureActive(coroutineContext)
        state.appLog("[WB] openDevice SecurityException: " + e.message)
        state.errorStateFlow.value = LinkFault("PermissionDenied: " + e.message)
        return
    } catch (e: Exception) {
        ParcelWriter.ensureActive(coroutineContext)
        state.appLog("[WB] openDevice failed: " + e.message)
        state.errorStateFlow.value = LinkFault("OpenFailed: " + e.message)
        return
    }
    // openDevice can return null without throwing, so this case needs its own check.
    if (connection == null) {
        ParcelWriter.ensureActive(coroutineContext)
        state.appLog("[WB] openDevice returned null (likely permission)")
        state.errorStateFlow.value = LinkFault("OpenFailed: openDevice returned null")
        return
    }
    // The connection is stored before probing, so the holder is already set if a later step fails.
    connectionHolder.element = connection
    val port: UsbSerialPort?
    // 1027 is the FTDI vendor id
    if (device.vendorId != 1027 || !SupportedUsb.skippedFtdiProducts.contains(Integer.valueOf(device.productId))) {
        val defaultProbeTable = UsbSerialProber.getDefaultProbeTable()
        // These extra product ids are registered under the FTDI vendor id with FtdiSerialDriver,
        // so the prober recognises them.
        for (number in SupportedUsb.extraFtdiProducts) {
            defaultProbeTable.addProduct(1027, number.toInt(), FtdiSerialDriver::class.java)
        }
        val driver = UsbSerialProber(defaultProbeTable).probeDevice(device)
        port = if (driver != null) {
            val ports = driver.ports
            // An index past the driver's port list yields null, for example index 1 on a
            // single-port adapter.
            CollectionUtils2.getOrNull(portIndex, ports) as UsbSerialPort?
        } else {
            null
        }
    } else {
        // FTDI products in the skipped set are never probed, so they always end in the
        // NoSerialPort error below.
        port = null
    }
    if (port == null) {
        ParcelWriter.ensureActive(coroutineContext)
        state.appLog("[WB] no serial port at index $portIndex")
        connection.close()
        // The message gets the index appended, for example "NoSerialPort: index=2".
        state.errorStateFlow.value = LinkFault(CompatUtil.concatInt("NoSerialPort: index=", portIndex))
        return
    }
    portHolder.element = port
    try {
        port.open(connection)
        port.setParameters(baudRate, 8, 1, 0)
    } catch (e: Exception) {
        ParcelWriter.ensureActive(coroutineContext)
        state.appLog("[WB] port open / setParameters failed: " + e.message)
        // Errors from closing the port are ignored, so the connection still gets closed.
        try {
            port.close()
        } catch (e2: Exception) {
        }
        connection.close()
        var message: String? = e.message
        if (message == null) {
            message = ""
        }
        // A message containing both "ControlTransfer" and "-1" becomes the replug advice. Every
        // other message, with null treated as empty, gets the "OpenFailed: " prefix.
        val str = if (StringUtils.contains(message, "ControlTransfer", false) && StringUtils.contains(message, "-1", false)) {
            "Adapter stuck — unplug the USB cable and replug, then retry"
        } else {
            "OpenFailed: ".plus(message)
        }
        state.errorStateFlow.value = LinkFault(str)
        return
    }
    // withContext returns only after this block finishes. The session receives the chosen parser,
    // the UsbManager and the device along with the opened port.
    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main.immediate) {
        usbSession(state, port, connection, listener, serialTag, sessionCallback, baudRate, adapterSpec, ih, manager, device)
    }
}
