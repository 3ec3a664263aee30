/*
 * Polls the USB device list every 2.5 seconds while the session job is active; once no listed
 * device matches, it logs, publishes a link fault, marks the connection down and starts
 * reconnecting.
 */
package unnamed

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Presence watchdog: while the session is active, polls the USB device list
 * and starts the reconnect loop once the device is no longer listed.
 */
internal class UsbDeviceWatcher(
    private val usbManager: UsbManager,
    private val session: Job?,
    private val connection: ConnectionManager,
    private val usbDevice: UsbDevice,
) {

    suspend fun watch(scope: CoroutineScope) {
        // A null or finished session, or an inactive scope, leaves nothing to watch.
        if (!scope.isActive || session == null || !session.isActive) return
        delay(2500L)
        while (session.isActive) {
            // All three fields must match, so a device listed under a new name counts as gone.
            val present = usbManager.deviceList.values.any {
                it.vendorId == usbDevice.vendorId &&
                    it.productId == usbDevice.productId &&
                    it.deviceName == usbDevice.deviceName
            }
            if (!present) {
                connection.appLog("[WB] presence watchdog: device gone — starting auto-reconnect loop")
                connection.errorStateFlow.value = LinkFault("Disconnected (unplug)")
                connection.setConnected(false)
                // The break that follows means reconnection starts at most once per call.
                ConnectionManager.startReconnectLoop(connection)
                break
            }
            if (!scope.isActive || !session.isActive) break
            delay(2500L)
        }
    }
}
