package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Nissan Consult I poller over [NissanConsultPids]. Initialises the link (FF FF EF, the ECU answers 10),
 * selects every register byte with 5A <reg> (a two-byte register reads <reg> and <reg>+1, high byte first),
 * starts the stream with F0 and publishes each frame FF <len> <data...> decoded; 30 stops the stream.
 * The ECU echoes each command byte inverted before the stream starts.
 */
class ConsultPoller(
    private val transport: Transport,
    private val scope: CoroutineScope,
    val logger: LogSink? = null
) {
    @Suppress("UNCHECKED_CAST")
    private val registers = NissanConsultPids.pids as List<ConsultRegisterDef>

    private val resultBuffer = MutableSharedFlow<ParameterValue>(replay = 0, extraBufferCapacity = 64)
    val results = resultBuffer.asSharedFlow()

    val items: List<ChannelDescriptor>
        get() = registers.map { ChannelDescriptor(it.id, it.name, it.address, it.sizeBytes, Linear(1.0), it.unit) }

    @Volatile private var initialised = false
    private var pollJob: Job? = null
    private val bytes = TransportBytes(transport)

    fun start() {
        scope.launch(Dispatchers.IO) {
            transport.write(byteArrayOf(0xFF.toByte(), 0xFF.toByte(), 0xEF.toByte()))
            while (true) {
                val b = nextByte(2000L) ?: run {
                    logger?.debug("[CONSULT] ECU not responding to the init")
                    return@launch
                }
                if (b == 0x10) break
            }
            initialised = true
            logger?.debug("[CONSULT] ECU ready — streaming started")
            startPolling()
        }
    }

    fun startPolling() {
        if (!initialised || pollJob?.isActive == true) return
        pollJob = scope.launch(Dispatchers.IO) {
            val order = registers.flatMap { r -> List(r.sizeBytes) { r.address + it } }
            val cmd = ByteArray(order.size * 2 + 1)
            order.forEachIndexed { i, reg ->
                cmd[i * 2] = 0x5A
                cmd[i * 2 + 1] = reg.toByte()
            }
            cmd[cmd.size - 1] = 0xF0.toByte()
            while (isActive && transport.isConnected) {
                transport.write(cmd)
                // The 5A <reg> pairs' inverted echoes; an echo of F0, if any, is skipped while seeking FF.
                if ((0 until order.size * 2).any { nextByte(1000L) == null }) continue
                while (isActive) {
                    val frame = readFrame() ?: break
                    if (frame.size >= order.size) publish(frame)
                }
            }
        }
    }

    fun stopPolling() {
        pollJob?.cancel()
        pollJob = null
        scope.launch(Dispatchers.IO) { runCatching { transport.write(byteArrayOf(0x30)) } }
    }

    private fun publish(data: ByteArray) {
        val ts = System.currentTimeMillis()
        var ptr = 0
        registers.forEach { r ->
            val bytes = data.copyOfRange(ptr, ptr + r.sizeBytes)
            ptr += r.sizeBytes
            val hi = bytes[0].toInt() and 0xFF
            val lo = if (r.sizeBytes > 1) bytes[1].toInt() and 0xFF else 0
            val value = (r.parse.apply(hi, lo) as? Number)?.toDouble() ?: return@forEach
            resultBuffer.tryEmit(ParameterValue(r.id, r.name, value, r.unit, bytes, ts))
        }
    }

    /** The next stream frame's data bytes, or null when the ECU fell silent. */
    private suspend fun readFrame(): ByteArray? {
        while (true) if ((nextByte(1000L) ?: return null) == 0xFF) break
        val len = nextByte(1000L) ?: return null
        val data = ByteArray(len)
        for (i in 0 until len) data[i] = (nextByte(1000L) ?: return null).toByte()
        return data
    }

    private suspend fun nextByte(timeoutMs: Long): Int? = bytes.next(timeoutMs)

    /** The manager's live link over this poller. */
    fun link(): PolledEngineLink = PolledEngineLink(results, items, { start() }, { startPolling() }, { stopPolling() })
}
