package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/**
 * An ECU session over an ELM327/STN adapter for Mitsubishi cars: once started it runs
 * [SessionRunner] (the adapter set-up under the plan's protocol hint, the supported-PID read, the
 * optional MUT-over-OBD `$A0` probe [mutProbe] and Evo X Mode 23 set-up [mode23]), then monitors:
 * the supported service 01 PIDs through the manager's PID poller and, when the probe was answered,
 * the probe's `$A0` locations, and with [mode23] its RAM entries by service 23. Both kinds of reading are its [stateFlow].
 */
class EcuSession(
    transport: Transport,
    val adapterHint: String,
    val engine: ObdProtocol,
    val mutProbe: EcuScanner?,
    private val dataFormat: ProtocolType,
    private val poller: PidPoller,
    private val units: ProfileSource,
    private val scope: CoroutineScope,
    private val log: (String) -> kotlin.Unit,
) : TransportLink, ResultSource {
    /** The adapter that every request of the session goes through. */
    val requestSender = StnElmTransport(transport)

    /** The ELM protocol the adapter is set up with (ATSP): the plan's hint. */
    val label: String get() = adapterHint

    var onStatus: ((String) -> kotlin.Unit)? = null
    var onEcuName: ((String) -> kotlin.Unit)? = null

    /** The supported service 01 PIDs; null until detected, or when the ECU did not answer. */
    var supportedPids: Set<Int>? = null

    /** The Evo X Mode 23 set-up ([EvoxMode23Reader]); null when the car has none. */
    var mode23: EvoxMode23? = null

    /** The adapter's ELM log while the session is active, and the protocol the adapter detected. */
    inner class SessionLog {
        var active by requestSender::logging
        fun write(line: String) = requestSender.log(line)
        val protocol: Char? get() = requestSender.protocol
    }

    val sessionLog = SessionLog()

    /** MUT requests (`$A0`) go to the engine ECU (SendDiagRequestJob). */
    val mutRequester = MutRequester { data, timeoutMs -> sendDiagRequestJob(this, data, timeoutMs) }

    fun logEvent(line: String) {
        sessionLog.write(line)
        log(line)
    }

    suspend fun elmInitializeVehicle(): Boolean = initializeLabel()

    suspend fun elmDetectProtocol(): Set<Int>? = fetchSupportedPids()

    /** Mode 23 reads go to the engine ECU's physical address. */
    suspend fun elmConfigureMode23() = requestSender.setHeader("7E0")

    /** Polls the supported PIDs, and the probe's `$A0` locations while the adapter's link is up. */
    suspend fun startMonitoring() = coroutineScope {
        poller.hold(requestSender)
        val target = PollTarget(supportedPids, units) { readings.tryEmit(it) }
        launch { PollStartTask(poller, requestSender, this@EcuSession, target, dataFormat, null).run() }
        val probe = mutProbe
        val evox = mode23 as? EvoxMode23Reader
        if (probe == null && evox == null) return@coroutineScope
        while (isActive && requestSender.connection.isConnected) {
            poller.lock.mutex.withLock {
                probe?.pollParameters(mutRequester, IsAlive { isActive }, null) { readings.tryEmit(it) }
                evox?.readAll { readings.tryEmit(it) }
            }
            delay(100L)
        }
    }

    private val readings = MutableSharedFlow<ParameterValue>(extraBufferCapacity = 64)
    override val stateFlow: SharedFlow<Any?> = readings

    private var job: Job? = null

    override fun start() = startCollecting()

    override fun startCollecting() {
        if (job?.isActive == true) return
        job = scope.launch { if (supportedPids == null) SessionRunner() else startMonitoring() }
    }

    override fun cancelCollection() {
        job?.cancel()
        job = null
    }

    override suspend fun awaitStop() {
        val running = job
        cancelCollection()
        running?.join()
    }

    override fun getItems(): List<ChannelDescriptor> = StandardObdPids.toDisplayItems(units.current())
        .map { it as ChannelDescriptor }.filter { supportedPids?.contains(it.address) ?: true }

    override fun getTrigger(): EcuDefinitions = EcuDefinitions(items)
}

/** An Evo X Mode 23 set-up as SessionRunner runs it: its status line and the ECU name it read. */
interface EvoxMode23 {
    suspend fun setUp()
    val statusMessage: String
    val ecuName: String?
}

/** A diagnostic request under [header] (SendDiagRequestJob): the reply as [ObdAdapter.sendDiagnosticRequest] parses it. */
suspend fun ObdAdapter.sendRequest(header: String?, data: ByteArray, timeoutMs: Long): ByteArray? =
    sendDiagnosticRequest(header, data, timeoutMs)

/** Java's String.concat, which SessionRunner calls and Kotlin's String does not show. */
internal fun String.concat(other: String): String = this + other
