package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/** The live link the manager holds (its `transport`), under the name the poll start checks it by. */
typealias TransportLink = VehicleLink

/**
 * An OBD-II link over an ELM327/STN adapter's ASCII commands: once started it polls the service 01
 * PIDs the ECU supports through [poller] (PollStartTask), and the readings, keyed OBD_<PID>, are
 * its [stateFlow].
 */
class ObdAsciiLink(
    private val adapter: ObdAdapter,
    private val poller: PidPoller,
    private val supported: Set<Int>?,
    private val units: ProfileSource,
    private val scope: CoroutineScope,
    private val enhanced: DecoderSource? = null,
) : TransportLink, ResultSource, PassiveLink {
    val stats: TransportStats? = null

    /** Readings a second, and the parameters heard: the rate is how often each parameter is read. */
    private val counter = SampleCounter(1)
    private val heard = java.util.concurrent.ConcurrentHashMap.newKeySet<Any>()
    override val sampleRate: Double
        get() = if (heard.isEmpty()) 0.0 else counter.rate / heard.size

    private val readings = MutableSharedFlow<ParameterValue>(extraBufferCapacity = 64)
    override val stateFlow: SharedFlow<Any?> = readings

    private var pollJob: Job? = null

    override fun start() = startCollecting()

    override fun startCollecting() {
        if (pollJob?.isActive == true) return
        poller.hold(adapter)
        val target = PollTarget(supported, units, enhanced) {
            counter.count()
            heard += it.parameterId
            readings.tryEmit(it)
        }
        pollJob = scope.launch { PollStartTask(poller, adapter, this@ObdAsciiLink, target, ProtocolType.OBD_ASCII, null).run() }
    }

    override fun cancelCollection() {
        pollJob?.cancel()
        pollJob = null
    }

    override suspend fun awaitStop() {
        val job = pollJob
        // Stopped between passes, so that no request is cut off while its reply is still to come.
        poller.lock.mutex.withLock { cancelCollection() }
        job?.join()
    }

    override fun getItems(): List<ChannelDescriptor> = StandardObdPids.toDisplayItems(units.current())
        .map { it as ChannelDescriptor }.filter { supported == null || it.address in supported }

    override fun getTrigger(): EcuDefinitions = EcuDefinitions(items)
}

/**
 * What a generic OBD-II poll reads (the supported PIDs; null: the whole table; and a make's service 22
 * identifiers, [enhanced]), in which units, and where each value goes.
 */
class PollTarget(
    @JvmField val supported: Set<Int>?,
    @JvmField val units: ProfileSource,
    @JvmField val enhanced: DecoderSource? = null,
    @JvmField val emit: (ParameterValue) -> kotlin.Unit,
)
