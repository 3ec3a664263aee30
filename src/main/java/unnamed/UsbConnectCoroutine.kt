package unnamed

import kotlinx.coroutines.delay
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection

/**
 * Connects a new session and lets it settle; on any failure the session is shut down and the error rethrown.
 */
class UsbConnectCoroutine(
    private val device: UsbDevice,
    private val connection: UsbDeviceConnection,
    private val reconnector: SuspendOwner,
) : suspend () -> TactrixConnection {
    override suspend fun invoke(): TactrixConnection {
        // The plan's K-line session takes the adapter's K-line channel (TactrixConnection's defaults), the CAN kinds channel 5.
        val session = if (reconnector.store.summary().session == SessionKind.TACTRIX_KLINE) TactrixConnection(device, connection)
            else TactrixConnection(device, connection, 5L, 500000)
        try {
            session.connect()
            // Pauses 300 ms so the session can settle before it is returned.
            delay(300L)
            return session
        } catch (e: Throwable) {
            reconnector.shutdown(session)
            throw e
        }
    }
}
