/*
 * Runs one upload over USB after waiting for the given job, if any, to finish.
 * ConnectionManager.upload reports the connection and interface it opened through onOpened, and
 * onHandedOff marks that it kept them. Unless that happened, the finally block releases the
 * interface and closes the connection.
 */
package unnamed

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class UsbUploadTask(
    private val job: Job?,
    private val connectionManager: ConnectionManager,
    private val config: WidebandConfig,
    private val device: UsbDevice,
    private val vendorId: Int,
    private val productId: Int,
    private val serialNumber: String,
    private val resultCallback: WidebandProtocol,
) {
    suspend fun execute() {
        job?.join()

        // Written by the callbacks inside upload and read in finally; they stay null if nothing
        // was opened, which makes the cleanup do nothing.
        var usbDeviceConnection: UsbDeviceConnection? = null
        var usbInterface: UsbInterface? = null
        var handedOff = false

        try {
            withContext(Dispatchers.IO) {
                connectionManager.upload(
                    config,
                    device,
                    vendorId,
                    productId,
                    serialNumber,
                    resultCallback,
                    onOpened = { openedConnection, claimedInterface ->
                        usbDeviceConnection = openedConnection
                        usbInterface = claimedInterface
                    },
                    onHandedOff = { handedOff = true },
                )
            }
        } finally {
            /* Release the USB resources unless the upload took ownership of them. */
            if (!handedOff) {
                // Runs even after cancellation; the interface is released before its connection is
                // closed.
                withContext(NonCancellable + Dispatchers.IO) {
                    usbInterface?.let { usbDeviceConnection?.releaseInterface(it) }
                    usbDeviceConnection?.close()
                }
            }
        }
    }
}
