package unnamed

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import com.hoho.android.usbserial.driver.UsbSerialPort
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Opens the wideband gauge's serial port (openUsbSerial) for UsbUploadTask: [onOpened] gets the
 * USB connection whatever the outcome, and [onHandedOff] runs once the reader owns it, so the
 * task does not close it.
 */
suspend fun ConnectionManager.upload(
    config: WidebandConfig,
    device: UsbDevice,
    portIndex: Int,
    baudRate: Int,
    label: String,
    protocol: WidebandProtocol,
    onOpened: (UsbDeviceConnection?, UsbInterface?) -> kotlin.Unit,
    onHandedOff: () -> kotlin.Unit
) {
    val connection = Ref.ObjectRef<UsbDeviceConnection?>()
    val port = Ref.ObjectRef<UsbSerialPort?>()
    val handedOff = ActionFlag()
    try {
        openUsbSerial(this, config, device, connection, portIndex, port, baudRate, handedOff, label, protocol)
    } finally {
        onOpened(connection.element, null)
        if (handedOff.value) onHandedOff()
    }
}

/**
 * Hands an opened wideband port to the manager: it becomes the manager's serial port, the
 * FrameReader loop starts on it, and a presence watchdog starts the reconnect loop when the
 * gauge is unplugged. [listener] is set once the session owns the port and connection.
 */
fun usbSession(
    state: ConnectionManager,
    port: UsbSerialPort,
    connection: UsbDeviceConnection,
    listener: ActionFlag,
    serialTag: String,
    protocol: WidebandProtocol,
    baudRate: Int,
    config: WidebandConfig,
    decoder: StreamDecoder,
    manager: UsbManager,
    device: UsbDevice
) {
    state.serialPort = port
    state.serialConnection = connection
    listener.value = true
    state.appLog("[WB] connected: $serialTag protocol=$protocol baud=$baudRate")
    state.errorStateFlow.value = LinkIdle
    val lastFrameTime = ReconnectClock()
    lastFrameTime.value = System.currentTimeMillis()
    val lastRateTime = ReconnectClock()
    lastRateTime.value = System.currentTimeMillis()
    val reader = FrameReader(
        port, ByteArray(256), ReconnectClock(), decoder, state, Ref.ObjectRef<Any?>(), Ref.ObjectRef<Any?>(),
        lastFrameTime, AttemptCounter(), ActionFlag(), ReconnectClock(), protocol, serialTag, lastRateTime, config, null
    )
    @Suppress("UNCHECKED_CAST")
    val job = state.scope.launch(Dispatchers.IO, block = reader as suspend CoroutineScope.() -> kotlin.Unit)
    state.readerJob = job
    state.scope.launch { UsbDeviceWatcher(manager, job, state, device).watch(this) }
}
