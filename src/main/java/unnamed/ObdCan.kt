package unnamed

import kotlin.Unit
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * OBD-II service 01 over a raw CAN link (CommandChannel on the pass-through adapter): every frame
 * starts with the 4-byte big-endian CAN id, the rest is the service payload.
 */
object ObdCan {
    /** Sends [data] to [requestId]; the reply's payload after its CAN id, or null on silence. */
    suspend fun request(transport: Transport, requestId: ByteArray, data: ByteArray, timeoutMs: Long): ByteArray? {
        transport.send(requestId + data)
        val reply = transport.receive(timeoutMs) ?: return null
        return if (reply.size > 4) reply.copyOfRange(4, reply.size) else null
    }

    /**
     * The service 01 PIDs the ECU reports, from the bitmaps of PIDs 00, 20, 40, ...; with [chained]
     * the next bitmap is read while the last bit of one says it exists. Null when the first
     * bitmap does not come.
     */
    suspend fun readSupportedPids(
        transport: Transport,
        requestId: ByteArray,
        timeoutMs: Long,
        chained: Boolean,
        log: ItemSelectionListener,
    ): Set<Int>? {
        val pids = sortedSetOf<Int>()
        var base = 0
        while (base <= 0xE0) {
            val reply = request(transport, requestId, byteArrayOf(0x01, base.toByte()), timeoutMs)
            if (reply == null || reply.size < 6 || (reply[0].toInt() and 0xFF) != 0x41 || (reply[1].toInt() and 0xFF) != base) {
                if (base == 0) return null
                break
            }
            for (bit in 0 until 32) {
                if ((reply[2 + bit / 8].toInt() shr (7 - bit % 8)) and 1 == 1) pids.add(base + bit + 1)
            }
            log.invoke("supported PIDs from %02X: %d so far".format(base, pids.size))
            if (!chained || !pids.contains(base + 0x20)) break
            base += 0x20
        }
        return pids
    }

    /**
     * One pass over the table's PIDs that the ECU supports (and [selected] holds, when it is not
     * empty): each is requested through [send], decoded and handed to [emit] in the [units] the
     * table gives. The number of values read.
     */
    suspend fun pollPass(
        send: suspend (ByteArray, Long) -> ByteArray?,
        supported: Set<Int>?,
        units: UnitSystem,
        selected: Set<*>?,
        lock: StateLock,
        emit: (ParameterValue) -> Unit,
    ): Int = lock.mutex.withLock {
        var count = 0
        for (item in StandardObdPids.toDisplayItems(units)) {
            val channel = item as ChannelDescriptor
            val pid = channel.address
            if (supported != null && pid !in supported) continue
            if (!selected.isNullOrEmpty() && channel.id !in selected && pid !in selected) continue
            val reply = send(byteArrayOf(0x01, pid.toByte()), 1000L) ?: continue
            val value = SharedUtils.decodePidValue(reply, pid) ?: continue
            emit(ParameterValue(channel.id, channel.name, toUnit(value, pid, channel.unit), channel.unit, reply))
            count++
        }
        count
    }

    /** Converts a decoded metric value to the table's unit for it (psi, °F, mph, mi). */
    private fun toUnit(value: Double, pid: Int, unit: String): Double = when {
        unit == "psi" -> value * 0.145038
        unit == "\u00b0F" -> value * 9.0 / 5.0 + 32.0
        (unit == "mph" || unit == "mi") && pid in setOf(0x0D, 0x21, 0x31) -> value * 0.621371
        else -> value
    }
}

/** The unit system CommandChannel's readings are given in. */
fun interface ProfileSource {
    fun current(): UnitSystem
}

/** A supplier of the current selection (a set of PID numbers or channel ids). */
typealias ValueProvider = ValueSupplier

/** Keeps one poll pass of a channel at a time. */
class StateLock {
    @JvmField val mutex = Mutex()
}

/** The state of a [Mode23Reader]. */
enum class ReaderState { IDLE, READY, FAILED }

/**
 * Mode 23 (read memory by address) over the pass-through adapter's raw CAN, for ECUs that answer
 * it; CommandChannel has none until one is set up.
 */
interface Mode23Reader {
    val state: ReaderState
    val status: List<String>
    val ecuType: String?

    suspend fun setup()

    /** Reads the selected addresses; each value goes to [onValue]. */
    suspend fun poll(owner: Any?, selection: Any?, onValue: ItemSelectionListener): Any?
}

/** What a live channel offers, and a note the screen shows when something is missing. */
data class ChannelCapabilities(
    @JvmField val liveData: Boolean,
    @JvmField val troubleCodes: Boolean,
    @JvmField val clearCodes: Boolean,
    @JvmField val freezeFrame: Boolean,
    @JvmField val readiness: Boolean,
    @JvmField val vin: Boolean,
    @JvmField val extra: Any?,
    @JvmField val note: String?,
)

/** The latest value of each channel id, read back by name for derived channels. */
class ValueCache {
    private val values = java.util.concurrent.ConcurrentHashMap<String, Double>()

    fun add(value: Any?) {
        if (value is ParameterValue) values[value.parameterId] = value.value
    }

    fun parse(id: String): Double? = values[id]
}

/** Values per second over the last passes. */
class ResponseRate {
    private var windowStart = System.currentTimeMillis()
    private var count = 0
    private var rate = 0.0

    @Synchronized
    fun record(values: Int) {
        count += values
        val now = System.currentTimeMillis()
        if (now - windowStart >= 1000L) {
            rate = count * 1000.0 / (now - windowStart)
            count = 0
            windowStart = now
        }
    }

    @Synchronized
    fun rate(): Double = rate
}
