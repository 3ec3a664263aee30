package unnamed

import android.annotation.SuppressLint
import android.hardware.usb.UsbDeviceConnection
import android.os.Build
import com.hoho.android.usbserial.driver.UsbSerialPort
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

// ═══════════════════════════════════════════════════════════════════════
//  USB Serial Transport — FTDI / CP210x
//  Polling reader feeding a receive channel
// ═══════════════════════════════════════════════════════════════════════

class UsbSerialTransport(
    @JvmField val serialPort: UsbSerialPort,
    private val deviceConnection: UsbDeviceConnection,
    private val portNumber: Int,
    private val line: IntArray = intArrayOf(SerialLineSettings.BAUD_RATE, SerialLineSettings.DATA_BITS, SerialLineSettings.STOP_BITS, SerialLineSettings.PARITY)
) : Transport {

    enum class ChipType { FTDI, CP210X, OTHER }

    /**
     * The chip is detected from the port's class-name prefix, ignoring case. Any other class name
     * falls to OTHER and skips the chip-specific tuning.
     */
    private val chipType: ChipType = when {
        serialPort.javaClass.simpleName.startsWith("Ftdi", true) -> ChipType.FTDI
        serialPort.javaClass.simpleName.startsWith("Cp21", true) -> ChipType.CP210X
        else -> ChipType.OTHER
    }

    @JvmField var readerJob: kotlinx.coroutines.channels.Channel<ByteArray>? = null
    private var pollTimer: Job? = null
    @Volatile @JvmField var connected = false
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override val isConnected: Boolean get() = connected

    override suspend fun initialize() = withContext(Dispatchers.IO) {
        // Wake sequence
        try { serialPort.setRTS(false); delay(200); serialPort.setRTS(true); delay(200) } catch (_: Exception) {}
        
        // The selected protocol's line settings (SerialLineSettings.lineFor); SSM2 uses 4800 8E1
        serialPort.setParameters(line[0], line[1], line[2], line[3])

        // Chip-specific latency timer
        setChipLatency(SerialLineSettings.LATENCY_MS)

        // Attempt to set DTR/RTS manually if automatic setParameters didn't work
        try {
            // Only CP210x ports get DTR and RTS raised here.
            if (chipType == ChipType.CP210X) {
                serialPort.setDTR(true)
                serialPort.setRTS(true)
            }
            // Discard buffers for fresh start
            serialPort.purgeHwBuffers(true, true)
            SsmDebug.log(LogCategory.USB, "${chipType.name} 8E1 480 legacy mode activated")
        } catch (e: Exception) {
            SsmDebug.log(LogCategory.USB, "Legacy tuning partial: ${e.message}")
        }

        // The channel must exist before polling starts, because the reader sends into whatever
        // readerJob holds at that moment.
        readerJob = kotlinx.coroutines.channels.Channel(kotlinx.coroutines.channels.Channel.UNLIMITED)
        // connected is set first: the reader loop runs only while it is true.
        connected = true
        startPolling()
    }

    /**
     * Set chip-specific latency timers.
     */
    @SuppressLint("NewApi")
    private fun setChipLatency(ms: Int) {
        // Below API 23 the latency timer is left at the chip default.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        try {
            when (chipType) {
                ChipType.FTDI -> {
                    val cls = serialPort.javaClass
                    // The latency timer setter is looked up reflectively on the port class
                    val method = cls.methods.find { 
                        it.name.contains("LatencyTimer", ignoreCase = true) && it.parameterTypes.size == 1 
                    }
                    method?.invoke(serialPort, ms)
                    SsmDebug.log(LogCategory.USB, "FTDI latency set to ${ms}ms")
                }
                else -> {}
            }
        } catch (e: Exception) {
            SsmDebug.log(LogCategory.USB, "Latency set failed: ${e.message}")
        }
    }

    override suspend fun write(data: ByteArray) = withContext(Dispatchers.IO) {
        serialPort.write(data, SerialLineSettings.WRITE_TIMEOUT_MS)
    }

    override suspend fun readWithTimeout(timeoutMs: Long): ByteArray? {
        // Before initialize or after close there is no channel, so this returns null at once.
        val channel = readerJob ?: return null
        // A timeout and a closed channel both yield null, so callers cannot tell them apart.
        return try {
            withTimeoutOrNull(timeoutMs) {
                channel.receive()
            }
        } catch (_: ClosedReceiveChannelException) { null }
    }

    override suspend fun flushInput() {
        while (readerJob?.tryReceive()?.isSuccess == true) {}
    }

    override fun log(message: String) {
        SsmDebug.log(LogCategory.USB, message)
    }

    /**
     * This transport always returns null here.
     */
    override suspend fun readUntilSilence(timeoutMs: Long): ByteArray? = null

    private fun startPolling() {
        // A repeated initialize (ECMLink re-initialises before each request) keeps one reader on the port.
        pollTimer?.cancel()
        pollTimer = scope.launch(Dispatchers.IO) {
            val buf = ByteArray(SerialLineSettings.IO_BUF_SIZE)
            while (isActive && connected) {
                try {
                    // First try bulk read with small timeout if available
                    val n = serialPort.read(buf, 10)
                    if (n > 0) {
                        // A copy is queued because buf is reused by the next read.
                        readerJob?.send(buf.copyOf(n))
                    }
                } catch (e: Exception) {
                    // Any read exception ends the reader for good. Once connected is false the
                    // error is not logged.
                    if (connected) SsmDebug.log(LogCategory.USB, "Reader fault: ${e.message}")
                    break
                }
                delay(1)
            }
        }
    }

    fun setRts(active: Boolean) {
        try { serialPort.setRTS(active) } catch (_: Exception) {}
    }

    override fun close() {
        // Clearing connected first keeps the reader from logging the exception caused by closing
        // the port.
        connected = false
        pollTimer?.cancel()
        pollTimer = null
        readerJob?.close()
        readerJob = null
        try { serialPort.close() } catch (_: Exception) {}
    }
}
