/*
 * Carries byte frames over a Bluetooth serial-port (RFCOMM) socket to one device. connect runs its
 * connection routine on the IO dispatcher, and connectSocket bounds a single socket connect by a
 * 12-second timeout. Writes go straight to the socket's output stream, while the two read methods
 * take frames from the inputJob and outputJob channels. close cancels the heartbeat and both
 * channels, closes the socket and clears every field, so a later call finds nothing left to tear
 * down.
 */
package unnamed

import kotlin.Unit
import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

@SuppressLint("MissingPermission")
class BluetoothTransport(@JvmField val device: BluetoothDevice) : Transport {

    /**
     * Null before a connection and after close; isConnected, write and flush all read it.
     */
    @JvmField var socket: BluetoothSocket? = null

    /**
     * Set by close; the volatile flag lets other threads see the change without locking.
     */
    @Volatile
    @JvmField var closed = false

    @Volatile
    @JvmField var readRequest: ValueSupplier? = null

    /**
     * readInputWithTimeout and readOutputWithTimeout receive from these channels, and close
     * cancels them and sets them to null.
     */
    @JvmField var inputJob: Channel<ByteArray>? = null
    @JvmField var outputJob: Channel<ByteArray>? = null
    @JvmField var heartbeat: Job? = null
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the rest of the scope.
     */
    @JvmField val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // Opens the RFCOMM link (up to three attempts) and starts the reader loop.
    suspend fun connect() {
        withContext(Dispatchers.IO, RfcommConnectCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
    }

    // Connects the socket, closing it if the connect does not finish within the timeout
    suspend fun connectSocket(s: BluetoothSocket) {
        withConnectTimeout(scope, CONNECT_TIMEOUT_MS, { s.connect() }, { s.close() })
    }

    override suspend fun write(bytes: ByteArray) {
        withContext(Dispatchers.IO) {
            // Fails with an IOException when no socket is open, so writes before connect or after
            // close reach the caller as errors.
            val os = socket?.outputStream ?: throw IOException("Not connected")
            if (ListUtils.verboseLogging) logDump("TX", bytes)
            os.write(bytes)
            // Errors from write propagate, but a failed flush after a successful write is ignored.
            try { os.flush() } catch (ignore: IOException) {}
        }
    }

    override suspend fun flush() {
        withContext(Dispatchers.IO) {
            // With no socket the lambda returns early, so flush does nothing and logs nothing.
            try { (socket ?: return@withContext).outputStream?.flush() }
            catch (e: Exception) { FileLogger.log(LogCategory.BT, "flush failed: $e") }
            Unit
        }
    }

    override suspend fun readOutputWithTimeout(timeoutMs: Long): ByteArray? {
        val job = outputJob ?: return null
        // Null comes back for a missing channel, a timeout or a closed channel, so the caller
        // cannot tell these cases apart.
        return try { withTimeoutOrNull(timeoutMs) { job.receive() } }
        catch (e: ClosedReceiveChannelException) { null }
    }

    override suspend fun readInputWithTimeout(timeoutMs: Long): ByteArray? {
        val job = inputJob ?: return null
        return try { withTimeoutOrNull(timeoutMs) { job.receive() } }
        catch (e: ClosedReceiveChannelException) { null }
    }

    override val isConnected: Boolean get() = socket?.isConnected == true

    override fun logMessage(msg: String) { FileLogger.log(LogCategory.BT, msg) }

    override fun close() {
        closed = true; readRequest = null
        // A second close returns here without logging, but it still sets closed and clears
        // readRequest.
        if (socket == null && heartbeat == null && inputJob == null && outputJob == null) return
        FileLogger.log(LogCategory.BT, "close() called")
        heartbeat?.cancel(); heartbeat = null
        inputJob?.cancel(); inputJob = null
        outputJob?.cancel(); outputJob = null
        try { socket?.close() } catch (ignore: Exception) {}
        socket = null
        val addr = device.address ?: "null"
        // Only the last two address parts are logged, e.g. "00:11:22:33:44:55" becomes "…:44:55";
        // an address with fewer than three parts is logged whole.
        val short = if (addr.split(":").size >= 3) "…:${addr.split(":").takeLast(2).joinToString(":")}" else addr
        FileLogger.log(LogCategory.BT, "connection closed ($short)")
        FileLogger.flush()
    }

    companion object {
        /**
         * The standard Serial Port Profile UUID.
         */
        @JvmField val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

        private const val CONNECT_TIMEOUT_MS = 12_000L

        @JvmStatic fun logSummary(tag: String, data: ByteArray) {
            if (!ListUtils.verboseLogging) return
            val hex = data.joinToString(" ") { "%02X".format(it) }
            FileLogger.logIfVerbose(LogCategory.BT, "$tag [${data.size}] $hex")
        }

        @JvmStatic fun logDump(tag: String, data: ByteArray) {
            if (!ListUtils.verboseLogging) return
            val hex = data.joinToString(" ") { "%02X".format(it) }
            // Builds the ASCII column by decoding the bytes with the platform default charset. CR
            // and LF become \r and \n, and any other character outside printable ASCII (backslash
            // aside) becomes a dot.
            val ascii = String(data).replace("\r", "\\r").replace("\n", "\\n").replace(Regex("[^\\x20-\\x7E\\\\]"), ".")
            FileLogger.logIfVerbose(LogCategory.BT, "$tag [${data.size}] $hex  |  $ascii")
        }
    }
}
