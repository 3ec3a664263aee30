package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The connection orchestrator ("[ORCH]" in the log): runs one connect attempt at a time, over
 * Bluetooth or USB. Each request or disconnect takes a new generation, so the results of an older
 * attempt (see [ChannelSubscriber.isCurrent]) are dropped. Built by ConnectionManager with its
 * own members: [logger] is appLog, [teardown] is teardownCurrent, the runners are
 * runBluetoothConnect, runUsbConnect and runSimulatedConnect, and [onState] sets the
 * connection state.
 */
class BluetoothReconnector(
    @JvmField val scope: CoroutineScope,
    @JvmField val logger: DiagnosticLog,
    private val teardown: DiagnosticLog,
    private val runBluetooth: TripleFunction,
    private val runUsb: TripleFunction,
    private val runSimulated: TripleFunction,
    onState: Payload,
    private val enterIdle: Any?,
    private val pendingRequest: ValueSupplier
) {
    /** Raised by each connect request and each disconnect. */
    @Volatile
    @JvmField var attemptGeneration = 0

    var generation: Int
        get() = attemptGeneration
        set(value) {
            attemptGeneration = value
        }

    /** The job that runs a request (teardown, then the attempt). */
    @JvmField var connectJob: Job? = null

    /** The running attempt. */
    @JvmField var ladderJob: Job? = null

    /** A reconnect after a lost connection. */
    @JvmField var reconnectJob: Job? = null

    @JvmField val retryPolicy = Backoff()

    @JvmField val session = Session()

    /** The connection states the attempts publish. */
    @JvmField val events = Events(onState)

    fun log(message: String) = logger.log(message)

    /** Starts a connect to [target]; a request in flight is superseded. */
    fun request(target: ConnectTarget) {
        session.state.lastTarget = target
        connectJob = scope.launch { ConnectCoroutine(this@BluetoothReconnector, target).invoke() }
    }

    /**
     * A live link was lost ([reason], e.g. the Bluetooth reader died): unless a connect or reconnect
     * is in flight, SuspendTask3 kind 9 launches [reconnectTask] for the last target.
     */
    fun onConnectionLost(reason: String) {
        SuspendTask3(this, reason, null, 9).invoke(scope, null)
    }

    /**
     * The reconnect that SuspendTask3 kind 9 launches after a loss (its BluetoothTargetTask kind 7,
     * in no file): waits the backoff, shown as [Reconnecting], then runs [enterIdle].
     */
    fun reconnectTask(@Suppress("UNUSED_PARAMETER") target: ConnectTarget, reason: String): suspend CoroutineScope.() -> kotlin.Unit = {
        val attempt = ++retryPolicy.attempts
        val delaySeconds = minOf(1 shl minOf(attempt - 1, 5), 30)
        log("[ORCH] connection lost ($reason) \u2014 reconnect #$attempt in ${delaySeconds}s")
        events.emit(Reconnecting(attempt, delaySeconds))
        delay(delaySeconds * 1000L)
        @Suppress("UNCHECKED_CAST")
        (enterIdle as () -> Any?).invoke()
    }

    /** The start's form of [request] (ServiceFactory's auto-connect). */
    fun send(target: ConnectTarget) = request(target)

    /** Closes the current link (ConnectionManager.teardownCurrent). */
    suspend fun runTeardown() {
        suspendCoroutineUninterceptedOrReturn<Any?> { teardown.invoke(it) }
    }

    /** Runs the connector for [target] (AdapterConnectTask); a failure of the current attempt is published with a hint. */
    suspend fun runAttempt(target: ConnectTarget, attempt: ChannelSubscriber, gen: Int) {
        suspendCoroutineUninterceptedOrReturn<Any?> { AdapterConnectTask(target, this, attempt, gen, null).invoke(scope, it) }
    }

    /** The runners in the form AdapterConnectTask calls them. */
    @JvmField val bluetoothConnector = AttemptRunner(runBluetooth)

    @JvmField val usbConnector = AttemptRunner(runUsb)

    /** The "[ORCH]" log lines. */
    val log: DiagnosticLog get() = logger

    /** Runs one connect: connect(target, attempt, continuation), a suspending call. */
    class AttemptRunner(private val runner: TripleFunction) {
        fun connect(target: Any, attempt: ChannelSubscriber, completion: kotlin.coroutines.Continuation<*>): Any? =
            runner.apply(target, attempt, completion)
    }

    /** Counts the reconnect tries after a lost connection; a disconnect resets it. */
    class Backoff {
        @JvmField var attempts = 0

        fun reset() {
            attempts = 0
        }
    }

    class Session {
        @JvmField val state = SessionState()
    }

    class SessionState {
        /** The last requested target, which a lost connection reconnects to. */
        @Volatile
        @JvmField var lastTarget: ConnectTarget? = null
    }

    /** Hands the attempts' connection states to the manager. */
    class Events(private val sink: Payload) {
        var value: ActiveProfileState? = null
            set(state) {
                field = state
                sink.invoke(state)
            }

        fun emit(state: ActiveProfileState) {
            value = state
        }
    }
}

/** The orchestrator under the name AdapterConnectTask gives it. */
typealias ConnectionOrchestrator = BluetoothReconnector
