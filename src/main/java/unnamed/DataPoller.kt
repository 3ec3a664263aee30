package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The SSM polling session as the screens see it on ConnectionManager.transport (the hybrid CAN
 * session and the K-line poll): the parameters it polls, the display names that the unit settings
 * give them, the role substitutions (a role key and the parameter names that stand in for it), the
 * DimeMod discovery and runtime tables, and the address reads of ECU memory (SessionLink), each
 * taken with the session's poll loop stopped, since both talk over the one adapter.
 */
abstract class DataPoller : ActiveScreen, SessionLink {
    @JvmField val roleSubstitutions: MutableMap<String, List<String>> = LinkedHashMap()
    @JvmField var dimeModDiscovery: DimeModVerifier? = null
    @JvmField var dimeModSession: UnitConversionTable? = null
    /** Builds the session's DimeMod verifier for an adapter (SuspendLambda kind 2). */
    @JvmField var dimeModFactory: ItemSelectionListener? = null

    /** Parameter id to the name it is shown and logged under. */
    var renameMap: Map<*, *> = emptyMap<Any, Any>()

    /** The parameters this session polls. */
    abstract fun getItems(): List<*>

    /** The adapter the session polls through. */
    abstract val adapter: Transport

    /** The frame its address reads take: SSM on the K-line, GM_UART for the CAN form (00 00 07 E0 A8). */
    abstract val memoryProtocol: Protocol

    /** Whether the poll loop runs. */
    abstract fun isCollecting(): Boolean

    private val exclusive = Mutex()

    private suspend fun <T> paused(block: suspend () -> T): T = exclusive.withLock {
        val running = isCollecting()
        awaitStop()
        try {
            adapter.flushInput()
            block()
        } finally {
            if (running) startCollecting()
        }
    }

    override suspend fun readAddresses(addresses: IntArray): ByteArray? = paused { FrameExchange(memoryProtocol, adapter).read(addresses) }

    /**
     * The DimeMod runtime check: the factory's verifier takes one read step at a time between poll
     * cycles until it is complete; its verified table becomes [dimeModSession].
     */
    suspend fun discoverDimeMod(transport: Transport) {
        val verifier = dimeModFactory?.invoke(transport) as? DimeModVerifier ?: return
        dimeModDiscovery = verifier
        while (verifier.state != VerifyState.COMPLETE && transport.isConnected) {
            paused { verifier.verify() }?.let { dimeModSession = it }
            delay(100)
        }
    }
}
