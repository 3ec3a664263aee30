package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Mitsubishi MUT poller over its own K-line and [EcuDataTable]: for each table entry it sends the
 * entry's one request byte, the ECU echoes that byte and answers one data byte, which the entry's
 * formula decodes. An entry the ECU leaves unanswered is skipped for this round.
 */
class MutPoller(
    private val transport: Transport,
    private val scope: CoroutineScope,
    private val params: List<ParamDef>,
    val logger: LogSink? = null
) {
    private val resultBuffer = MutableSharedFlow<ParameterValue>(replay = 0, extraBufferCapacity = 64)
    val results = resultBuffer.asSharedFlow()

    val items: List<ChannelDescriptor>
        get() = params.map { ChannelDescriptor(it.id, it.name, it.location, 1, Linear(1.0), it.units) }

    private var pollJob: Job? = null
    private val bytes = TransportBytes(transport)

    fun startPolling() {
        if (pollJob?.isActive == true) return
        pollJob = scope.launch(Dispatchers.IO) {
            while (isActive && transport.isConnected) {
                for (p in params) {
                    transport.write(byteArrayOf(p.location.toByte()))
                    // Bytes before the echo (a late answer to an earlier request) are dropped.
                    while (true) if ((nextByte(500L) ?: break) == p.location) break
                    val raw = nextByte(500L) ?: continue
                    val value = p.decode(raw)
                    if (!value.isNaN()) resultBuffer.tryEmit(ParameterValue(p.id, p.name, value, p.units,
                        byteArrayOf(raw.toByte()), System.currentTimeMillis()))
                }
            }
        }
    }

    fun stopPolling() {
        pollJob?.cancel()
        pollJob = null
    }

    private suspend fun nextByte(timeoutMs: Long): Int? = bytes.next(timeoutMs)

    /** The manager's live link over this poller. */
    fun link(): PolledEngineLink = PolledEngineLink(results, items, { startPolling() }, { startPolling() }, { stopPolling() })
}
