/*
 * Polls an ECU over a CAN transport in a coroutine that loops while the scope is active and the
 * transport is connected. Each pass first discovers the supported PIDs, then reads the standard
 * OBD-II channels, then optionally reads Subaru Mode $22 signals. Every decoded value is added to
 * responseCache and emitted on requestChannel, and the pass's value count feeds the response rate.
 * Raw requests are sent with either the functional or the ECU request id prefixed as a four-byte
 * header.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharedFlow
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class CommandChannel(
    @JvmField val transport: Transport,
    private val scope: CoroutineScope,
    private val requestScanner: ProfileSource,
    private val pidSource: ValueProvider,
    private val subaruModeEnabled: Boolean,
    private val subaruPidSource: ValueProvider,
    stableStream: Mode22Options?,
    @JvmField val logger: CallbackRouter2
) : ActiveScreen, ResultSource, LabelProvider, RatedLink {

    /**
     * Written without suspending through tryEmit from the poll callbacks; consumers read it only
     * through stateFlow.
     */
    @JvmField val requestChannel = ParcelWriter.newFlow(0, 64, 4)
    override val stateFlow: SharedFlow<Any?> = FlowUtils.readOnly(requestChannel)

    /**
     * Null means discovery has not succeeded yet, and runPollCycle retries discovery while it
     * stays null.
     */
    @Volatile var supportedPids: Set<Int>? = null
        private set

    @JvmField val responseCache = ValueCache()

    private var pollJob: Job? = null
    private val timing = ResponseRate()
    private val lock = StateLock()
    /**
     * Makes setupTactrix run at most once per instance, even though discovery can succeed again
     * later.
     */
    @Volatile private var setupStarted: Boolean = false

    private val tactrixLink: Mode23Reader? = null
    /**
     * The exchange lambda turns a numeric CAN id into the same four-byte header as the companion
     * ids, so 0x7E0 becomes {0, 0, 0x07, 0xE0}.
     */
    val subaruModeProbe: SubaruMode22Scanner? = if (subaruModeEnabled) {
        SubaruMode22Scanner(
            { id, data, timeoutMs -> exchangeRaw(data, timeoutMs, byteArrayOf(0, 0, (id shr 8).toByte(), id.toByte())) },
            { fetchSupportedPids() },
            { TactrixMessageHandler(this, 4).invoke(it) },
            { TactrixMessageHandler(this, 5).invoke(it) as Double? },
            stableStream?.verificationStore
        )
    } else {
        null
    }

    val responseRate: Double
        get() = timing.rate()

    override fun sampleRate() = responseRate

    /**
     * The standard items come from the scanner's current profile, and the Subaru list is appended
     * only when the mode is enabled.
     */
    override fun getItems(): List<ChannelDescriptor> = if (subaruModeEnabled) {
            StandardObdPids.toDisplayItems(requestScanner.current()).map { it as ChannelDescriptor } + (subaruModeProbe?.buildPidList() ?: emptyList())
        } else {
            StandardObdPids.toDisplayItems(requestScanner.current()).map { it as ChannelDescriptor }
        }

    /**
     * An empty item list gives a null trigger rather than an empty definition set.
     */
    override fun getTrigger(): EcuDefinitions? {
        val itemList = items.ifEmpty { null }
        return if (itemList != null) EcuDefinitions(itemList) else null
    }

    override fun start() {
        startCollecting()
    }

    override fun startCollecting() {
        // Checking for a live job first keeps repeated start calls from launching a second
        // concurrent poll loop.
        if (pollJob?.isActive == true) return
        pollJob = scope.launch { while (isActive && transport.isConnected) runPollCycle() }
    }

    override suspend fun awaitStop() {
        // The job is captured first because cancelCollection clears pollJob; joining then waits until
        // the cancelled pass has finished.
        val job = pollJob
        cancelCollection()
        job?.join()
    }

    override fun cancelCollection() {
        pollJob?.cancel(null)
        pollJob = null
    }

    fun getSource(): ChannelCapabilities {
        // Only the last field varies: a notice is set when the Subaru probe reported SILENT,
        // otherwise it is null.
        return ChannelCapabilities(
            true,
            true,
            true,
            false,
            true,
            true,
            null,
            if (subaruModeProbe?.probeResult == ProbeResult.SILENT) {
                "No Subaru Mode \$22 answer from this ECU — standard OBD-II channels only"
            } else {
                null
            }
        )
    }

    override fun format(id: ParameterId): String? = null

    // One polling pass: discovers the supported PIDs on first use, reads the standard channels,
    // then adds the Subaru and Tactrix extras and records how many values came back.
    suspend fun runPollCycle() {
        // If discovery fails, the pass waits 2 s and returns, so the loop retries without
        // hammering the bus; setup runs only after a success.
        if (supportedPids == null) {
            if (!fetchSupportedPids()) {
                delay(2000L)
                return
            }
            setupTactrix()
        }
        val count = AttemptCounter()
        // Every decoded value is cached and emitted as it arrives, and the pass returns how many
        // values it produced.
        count.value = ObdCan.pollPass(
            { data, timeoutMs -> exchangeRaw(data, timeoutMs, ecuRequestId) },
            supportedPids,
            requestScanner.current(),
            pidSource.get() as Set<*>?,
            lock,
        ) { value -> responseCache.add(value); requestChannel.tryEmit(value) }
        // Subaru signals are read only if the standard pass got answers, and their count is added
        // to it, so 5 standard values plus 3 Subaru values records 8.
        if (subaruModeProbe != null && count.value > 0 && transport.isConnected) {
            val previous = count.value
            count.value = subaruModeProbe.readSignals(
                subaruPidSource.get() as Set<String>?
            ) { value -> responseCache.add(value); requestChannel.tryEmit(value) } + previous
        }
        val reader = tactrixLink
        if (reader != null && reader.state == ReaderState.READY) {
            reader.poll(this, null, CallbackRouter(count, 16, this))
        }
        // This recorded count is what responseRate and sampleRate report.
        timing.record(count.value)
    }

    /**
     * Sends service 0x04 on the functional id and succeeds only on a 0x44 reply whose remaining
     * bytes are absent or all zero.
     */
    suspend fun probeSubaruMode(): Boolean {
        val request = byteArrayOf(0x04)
        transport.send(ByteArrayUtils.concat(functionalRequestId, request))
        val response = transport.receive(2000L) ?: return false
        // The first four bytes of a received frame are the id header, so a frame needs at least
        // five bytes to carry a service byte.
        val txData = if (response.size >= 5) ByteArrayUtils.slice(4, response.size, response) else return false
        val serviceId = ByteArrayUtils.firstOrNull(txData)?.toByte() ?: return false
        if (serviceId != 0x44.toByte()) return false
        val payload = ByteArrayUtils.dropFirst(txData)
        return payload.isEmpty() || payload.all { it == 0x00.toByte() }
    }

    /**
     * Cancellation is rethrown so a stopped poll ends, while any other failure just reports false
     * and leaves supportedPids unchanged.
     */
    suspend fun fetchSupportedPids(): Boolean {
        val pids: Set<Int>? = try {
            ObdCan.readSupportedPids(transport, functionalRequestId, 2000L, true, TactrixMessageHandler(this, 0))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.message
            null
        }
        if (pids == null) return false
        supportedPids = pids
        pids.size
        return true
    }

    suspend fun fetchSupportedPidsQuick(): Boolean {
        return fetchSupportedPids()
    }

    /**
     * Input is flushed first so a stale frame is not taken as the reply; only a response starting
     * with 0x41, the positive reply to mode 01, is returned.
     */
    suspend fun requestRawFrame(): ByteArray? {
        return try {
            transport.flushInput()
            val response = ObdCan.request(transport, ecuRequestId, byteArrayOf(0x01, 0x01), 2000L) ?: return null
            if ((response[0].toInt() and 0xFF) == 0x41) response else null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }

    /** The Tactrix setup under the name its continuation re-enters. */
    suspend fun execute() = setupTactrix()

    /**
     * The flag is set before any work, so a failing setup is not retried.
     */
    suspend fun setupTactrix() {
        if (setupStarted) return
        setupStarted = true
        logger.invoke("[TACTRIX_OBD] ECU OK, supported PIDs: " + supportedPids.toString())
        supportedPids.toString()
        val reader = tactrixLink ?: return
        FileLogger.log(LogCategory.MUT, "=== Evo X Mode 23 setup over Tactrix raw CAN ===")
        reader.setup()
        LogFormat.logPrefixed("[TACTRIX_OBD] ", reader.status, logger)
        reader.ecuType?.equals("UNKNOWN")
    }

    // Reads frames until the transport times out; after the first frame a shorter timeout is used.
    suspend fun collectMultiFrame(mode: Byte, index: Int, responseId: Int): Any? {
        val chunks = ArrayList<ByteArray>()
        transport.flushInput()
        transport.send(ByteArrayUtils.concat(functionalRequestId, byteArrayOf(mode)))
        var timeoutMs = 2000L
        while (true) {
            val response = transport.receive(timeoutMs) ?: break
            val payload = if (response.size >= 5) ByteArrayUtils.slice(4, response.size, response) else null
            if (payload != null) {
                chunks.add(payload)
            }
            timeoutMs = 300L
        }
        return if (chunks.isEmpty()) {
            null
        } else {
            val bytes = ArrayList<Byte>()
            chunks.forEach { bytes.addAll(it.toList()) }
            return EcuLink.parseResponse(responseId, true, bytes.toByteArray())
        }
    }

    /**
     * NonCancellable keeps a stop from cutting a request off before its reply is read. Any other
     * failure returns null.
     */
    suspend fun exchangeRaw(data: ByteArray, timeoutMs: Long, serviceId: ByteArray): ByteArray? {
        return try {
            // A stop ends the poll between requests, after the answer to the one sent, so the
            // next request (a code read's among them) takes its own.
            currentCoroutineContext().ensureActive()
            withContext(NonCancellable) { ObdCan.request(transport, serviceId, data, timeoutMs) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ByteArrayUtils.joinToString(data, " ", ByteFormatter(22))
            e.message
            null
        }
    }

    companion object {
        /**
         * 0x7DF is the OBD-II functional broadcast id and 0x7E0 is the physical request id of the
         * first ECU.
         */
        @JvmField val functionalRequestId = byteArrayOf(0x00, 0x00, 0x07, 0xDF.toByte())
        @JvmField val ecuRequestId = byteArrayOf(0x00, 0x00, 0x07, 0xE0.toByte())
    }
}
