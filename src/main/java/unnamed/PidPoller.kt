package unnamed

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.withLock

/**
 * The PID poller of an OBD-II session: the adapter and transport it polls through, the data format of
 * the link, and single queries run between polls (the freeze frame that the CODES screen reads).
 */
class PidPoller(
    private val adapterSource: () -> ObdAdapter?,
    private val transportSource: () -> Any?,
    private val formatSource: () -> ProtocolType?,
) {
    class State<T>(@JvmField val current: T)
    class AdapterHold(@JvmField val adapter: ObdAdapter?)
    class LinkHold(@JvmField val transport: Any?)
    class FormatHold(@JvmField val dataFormat: ProtocolType?)

    /** The adapter a session handed in ([hold]); it stands while its connection is the source's. */
    @Volatile
    private var given: ObdAdapter? = null

    fun hold(adapter: ObdAdapter) {
        given = adapter
    }

    val adapterState: State<AdapterHold>
        get() = State(AdapterHold(adapterSource()?.let { fresh -> given?.takeIf { it.connection === fresh.connection } ?: fresh }))
    val linkState: State<LinkHold> get() = State(LinkHold(transportSource()))
    val formatState: State<FormatHold> get() = State(FormatHold(formatSource()))

    /** True while a query holds the adapter. */
    val busy = AtomicBoolean(false)

    /** Held by each poll pass and each query, so that their requests do not interleave on the adapter. */
    val lock = StateLock()

    /**
     * Runs [query] on [adapter]: each PID's value by the service 01 formulas, keyed OBD_<PID>; null
     * when another query holds the adapter or no PID answered.
     */
    suspend fun exchange(adapter: ObdAdapter, query: ReadinessQuery): Map<String, Double>? {
        if (!busy.compareAndSet(false, true)) return null
        try {
            return lock.mutex.withLock {
                val values = LinkedHashMap<String, Double>()
                for (pid in query.pids ?: ReadinessQuery.FREEZE_FRAME_PIDS) {
                    var reply: ByteArray? = null
                    for (attempt in 0 until query.attempts) {
                        reply = adapter.sendObdCommand("%02X%02X00".format(query.service, pid), 2000) ?: continue
                        break
                    }
                    val bytes = reply ?: continue
                    // A service 02 reply (42, PID, frame, A, B) carries the service 01 data bytes after its frame.
                    val data = if (query.service == 2 && bytes.size > 3) byteArrayOf(0x41, bytes[1]) + bytes.copyOfRange(3, bytes.size) else bytes
                    SharedUtils.decodePidValue(data, pid)?.let { values["OBD_%02X".format(pid)] = it }
                }
                values.ifEmpty { null }
            }
        } finally {
            busy.set(false)
        }
    }

    companion object {
        /**
         * The generic OBD-II poll: passes over [target]'s PIDs through [adapter] (ObdCan.pollPass), then its
         * enhanced identifiers (one service 22 request each),
         * [interval] ms apart (null: 100), while the poller still holds that adapter, its link's
         * format is [dataFormat] and the adapter's link is up.
         */
        suspend fun startPolling(poller: PidPoller, target: PollTarget, dataFormat: ProtocolType, adapter: ObdAdapter, interval: Long?) {
            while (currentCoroutineContext().isActive && adapter.connection.isConnected &&
                poller.adapterState.current.adapter === adapter && poller.formatState.current.dataFormat == dataFormat
            ) {
                ObdCan.pollPass({ data, timeoutMs -> adapter.sendHex(data, timeoutMs) }, target.supported,
                    target.units.current(), null, poller.lock, target.emit)
                target.enhanced?.let { source -> poller.lock.mutex.withLock {
                    for (entry in source.entries.filterIsInstance<DecoderEntry>()) {
                        val reply = adapter.sendObdCommand("22%04X".format(entry.did), 1000L) ?: continue
                        source.decode(reply, entry.did)?.let { target.emit(ParameterValue(entry.pidId, entry.name, it, entry.unit, reply)) }
                    }
                } }
                delay(interval ?: 100L)
            }
        }
    }
}

/** A query of [service] (2: the freeze frame) for [pids] (null: the freeze-frame set), tried [attempts] times per PID. */
class ReadinessQuery(@JvmField val service: Int, @JvmField val pids: List<Int>?, @JvmField val attempts: Int) {
    companion object {
        /** RPM, MAP, coolant temperature, speed, throttle and engine load. */
        @JvmField
        val FREEZE_FRAME_PIDS = listOf(0x0C, 0x0B, 0x05, 0x0D, 0x11, 0x04)
    }
}
