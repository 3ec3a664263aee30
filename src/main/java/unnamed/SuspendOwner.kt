package unnamed

import android.app.Application
import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbManager
import com.hoho.android.usbserial.driver.FtdiSerialDriver
import com.hoho.android.usbserial.driver.UsbSerialProber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The USB connector that ConnectionManager builds (its usbClassifierLazy): opens the adapter picked
 * on the CONNECT screen, brings the ECU session up on it and reports through the attempt's callbacks,
 * a [ContinuationState] of kind 9 (target: the connection-state job, block: the "connected" step,
 * owner: the action told the car's ids). A serial cable (FTDI, CP210x, CDC) goes through
 * [UsbSerialTransport]; the pass-through adapter through [TactrixConnection].
 */
class SuspendOwner(
    private val application: Application,
    @JvmField val scope: CoroutineScope,
    val store: SettingsStore,
    val dispatcher: EcuSessionFactory,
    val connection: DiagnosticLog,
) {
    val context: Context get() = application

    /** The serial chips known by id, the extra FTDI products included. */
    private val probeTable = UsbSerialProber.getDefaultProbeTable().also { table ->
        for (productId in SupportedUsb.extraProductIds) {
            table.addProduct(1027, productId, FtdiSerialDriver::class.java)
        }
    }

    /**
     * Opens [device] on the IO dispatcher. [kLineCable] drives an unlisted cable as an FTDI K-line
     * cable; [tryAsTactrix] takes the pass-through path for an adapter that no serial driver serves.
     */
    suspend fun openDevice(device: UsbDevice, callback: ContinuationState, kLineCable: Boolean, tryAsTactrix: Boolean): Any? {
        @Suppress("UNCHECKED_CAST")
        (callback.target as suspend (ActiveProfileState) -> kotlin.Unit).invoke(ConnectingState)
        @Suppress("UNCHECKED_CAST")
        return withContext(Dispatchers.IO, UsbDeviceOpener(this, device, callback, kLineCable, tryAsTactrix, null) as suspend CoroutineScope.() -> Any?)
    }

    /** True when a serial driver serves [device]; the pass-through adapter is not a serial cable. */
    fun isSupported(device: UsbDevice): Boolean = !isPassThrough(device) && UsbSerialProber(probeTable).probeDevice(device) != null

    /** Opens the serial cable at the K-line settings and starts the session; the result comes through [completion]. */
    fun open(device: UsbDevice, conn: UsbDeviceConnection, callback: ContinuationState, completion: Continuation<Any?>): Any? =
        (suspend { openSerial(device, conn, callback) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(completion)

    private suspend fun openSerial(device: UsbDevice, conn: UsbDeviceConnection, callback: ContinuationState): Any? {
        val driver = UsbSerialProber(probeTable).probeDevice(device)
            ?: throw IOException("No serial driver for USB device ${device.vendorId}:${device.productId}")
        val port = driver.ports.firstOrNull() ?: throw IOException("The USB cable has no serial port")
        port.open(conn)
        val transport = UsbSerialTransport(port, conn, 0, SerialLineSettings.lineFor(store.connectionSelection))
        try {
            transport.initialize()
        } catch (e: Exception) {
            try {
                port.close()
            } catch (_: Exception) {
            }
            throw e
        }
        return startSession(transport, device, conn, callback)
    }

    /** Brings the pass-through adapter up (see [UsbConnectCoroutine]) and starts the session. */
    private suspend fun openPassThrough(device: UsbDevice, conn: UsbDeviceConnection, callback: ContinuationState): Any? {
        val adapter = UsbConnectCoroutine(device, conn, this).invoke()
        return startSession(adapter, device, conn, callback)
    }

    /** Ends a pass-through session that failed to come up: its channel is disconnected, then it is closed. */
    suspend fun shutdown(session: TactrixConnection) {
        try {
            session.disconnect()
        } catch (_: Exception) {
        }
        try {
            session.close()
        } catch (_: Exception) {
        }
    }

    /**
     * Initialises the ECU over [transport] for the configured protocol; the car's ids go to the
     * owner action and the session to the connected step. A failure closes the transport.
     */
    private suspend fun startSession(transport: Transport, device: UsbDevice, conn: UsbDeviceConnection, callback: ContinuationState): Any? {
        val name = device.productName ?: device.deviceName
        try {
            val protocol = store.getProtocol()
            val established = dispatcher.initEcu(transport, protocol, device.deviceName, connection)
                ?: throw IOException("$protocol init failed: no ECU answered")
            val session = established.copy(name = name, usbConnection = conn, usbDevice = device, vehicleId = name)
            @Suppress("UNCHECKED_CAST")
            (callback.owner as Function2<Any?, Any?, Any?>).invoke(session.vin, session.ecuId)
            @Suppress("UNCHECKED_CAST")
            return (callback.block as suspend (Any?) -> Any?).invoke(session)
        } catch (e: Exception) {
            ConnectionManager.logConnection("[USB] connect to $name failed: ${e.message}")
            try {
                transport.close()
            } catch (_: Exception) {
            }
            throw e
        }
    }

    private fun isPassThrough(device: UsbDevice): Boolean =
        device.vendorId == 1027 && SupportedUsb.openPortProductIds.contains(device.productId)

    companion object {
        /** A K-line cable whose ids no driver lists is driven as an FTDI chip from now on. */
        @JvmStatic
        fun prepareLegacy(host: SuspendOwner, device: UsbDevice, conn: UsbDeviceConnection) {
            host.probeTable.addProduct(device.vendorId, device.productId, FtdiSerialDriver::class.java)
        }

        /**
         * The path for an adapter that no serial driver serves: the pass-through adapter (or any
         * adapter when [useAltInterface] asks to try it as one). Anything else cannot be opened.
         */
        @JvmStatic
        fun openAlt(host: SuspendOwner, device: UsbDevice, conn: UsbDeviceConnection, manager: UsbManager, callback: ContinuationState, useAltInterface: Boolean, completion: Continuation<Any?>): Any? {
            if (!manager.hasPermission(device)) {
                throw SecurityException("No permission for USB device ${device.deviceName}")
            }
            if (!useAltInterface && !host.isPassThrough(device)) {
                throw IOException("Unsupported USB adapter ${device.vendorId}:${device.productId}")
            }
            return (suspend { host.openPassThrough(device, conn, callback) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(completion)
        }
    }
}
