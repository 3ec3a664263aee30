/*
 * Wraps an open USB serial port and its device connection. pumpReads copies each chunk read from
 * the port into a channel, and closes that channel when the link closes, a read fails or the scope
 * is cancelled. The loop runs only while isOpen is true, so the flag must be set before pumpReads
 * starts. close clears the flag, cancels readerJob and closes the port, then the connection.
 */
package unnamed

import android.hardware.usb.UsbDeviceConnection
import com.hoho.android.usbserial.driver.UsbSerialPort
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive

/**
 * A USB serial port opened at [baudRate] (see SsmProtocol.openLink): while it is open its reader
 * passes each chunk read from the port to [incoming].
 */
class SerialLink(
    @JvmField val port: UsbSerialPort,
    @JvmField val connection: UsbDeviceConnection,
    @JvmField val baudRate: Int,
) {
    @Volatile
    var isOpen = false
    var incoming: Channel<ByteArray>? = null
    var readerJob: Job? = null
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    suspend fun pumpReads(channel: Channel<ByteArray>) {
        val buf = ByteArray(4096)
        // The 100 ms read timeout lets the loop check isOpen and cancellation again even when no
        // data arrives.
        while (isOpen && scope.isActive) {
            // A thrown read error becomes -1, so a failing port ends the stream rather than
            // throwing out of the loop.
            val n = try { port.read(buf, 100) } catch (e: Exception) { -1 }
            if (n < 0) break
            // buf is reused by the next read, so each chunk is sent as its own copy of the first n
            // bytes.
            if (n > 0) channel.send(buf.copyOf(n))
        }
        channel.close()
    }

    fun write(data: ByteArray) {
        port.write(data, 1000)
    }

    fun close() {
        isOpen = false
        readerJob?.cancel()
        try { port.close() } catch (_: Exception) {}
        connection.close()
    }
}
