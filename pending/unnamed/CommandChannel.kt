package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharedFlow
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class CommandChannel(
    private val transport: Transport,
    private val scope: Provider,
    private val requestScanner: ProfileSource,
    private val pidSource: ValueProvider,
    private val subaruModeEnabled: Boolean,
    private val subaruPidSource: ValueProvider,
    stableStream: Mode22Options?,
    private val logger: CallbackRouter2
) : ActiveScreen, ResultSource, LabelProvider {

    private val requestChannel = ParcelWriter.newFlow(0, 64, 4)
    override val stateFlow: SharedFlow<Any?> = FlowUtils.readOnly(requestChannel)

    @Volatile var supportedPids: Set<Int>? = null
        private set

    private val responseCache = CombineFlowBuilder(16)

    private var pollJob: Job? = null
    private val timing = Gate()
    private val lock = StateLock()
    @Volatile private var setupStarted: Boolean = false

    private val tactrixLink: Mode23Reader? = null
    private val subaruModeProbe: SubaruMode22Scanner? = if (subaruModeEnabled) {
        SubaruMode22Scanner(
            SuspendTask(this, null, 1),
            ChannelTask(this, null, 1),
            TactrixMessageHandler(this, 4),
            TactrixMessageHandler(this, 5),
            stableStream?.config
        )
    } else {
        null
    }

    val responseRate: Double
        get() = timing.rate()

    override fun getItems(): List<ParameterId> = if (subaruModeEnabled) {
            EcuPulseUtils.itemsFor(requestScanner.current()) + (subaruModeProbe?.items() ?: emptyList())
        } else {
            EcuPulseUtils.itemsFor(requestScanner.current())
        }

    override fun getTrigger(): EcuDefinitions? {
        // An empty item list gives no trigger rather than an empty one.
        val itemList = items.ifEmpty { null }
        return if (itemList != null) EcuDefinitions(itemList) else null
    }

    override fun start() {
        scope.launch(block = LaunchBlock(this, null, 21) as suspend CoroutineScope.() -> Unit)
    }

    override fun startCollecting() {
        // Repeated calls while a pass is active do not start a second poller.
        if (pollJob?.isActive == true) return
        pollJob = scope.launch(block = ReadWriteBlock(this, null, 7) as suspend CoroutineScope.() -> Unit)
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

    override fun getSource(): ChannelCapabilities {
        return ChannelCapabilities(
            true,
            true,
            true,
            false,
            true,
            true,
            null,
            if (subaruModeProbe?.hasNoAnswer() == true) {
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
        // Discovery repeats on every pass until it succeeds; the 2 s pause keeps a silent ECU from
        // being queried in a tight loop.
        if (supportedPids == null) {
            if (!fetchSupportedPids()) {
                delay(2000L)
                return
            }
            setupTactrix()
        }
        val count = IntHolder()
        count.value = EcuLink.poller.run(
            MethodRef(
                3, this, CommandChannel::class.java, "sendEcmRequest",
                "sendEcmRequest([BJLkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, 0, 11
            ),
            ChannelCallback(this, 0),
            supportedPids,
            requestScanner.current(),
            pidSource,
            ChannelTask(this, null, 0),
            lock,
            TactrixMessageHandler(this, 1),
            TactrixMessageHandler(this, 2)
        ).toInt()
        // Subaru values are only added after the standard pass returned something and the link is
        // still up; the count is the sum of both.
        if (subaruModeProbe != null && count.value > 0 && transport.isConnected) {
            val previous = count.value
            count.value = subaruModeProbe.poll(
                subaruPidSource.get() as Set<Int>,
                TactrixMessageHandler(this, 3)
            ).toInt() + previous
        }
        val reader = tactrixLink
        if (reader != null && reader.state == ReaderState.READY) {
            reader.poll(ChannelCallback(this, 1), null, CapturedCallback(count, 16, this))
        }
        // This count feeds responseRate.
        timing.record(count.value)
    }

    suspend fun probeSubaruMode(): Boolean {
        val request = byteArrayOf(0x04)
        transport.send(ByteArrayUtils.concat(functionalRequestId, request))
        val response = transport.receive(2000L) ?: return false
        // Replies carry the 4-byte CAN ID first, so anything under 5 bytes has no data; a 5-byte
        // reply leaves one data byte.
        val txData = if (response.size >= 5) ByteArrayUtils.slice(4, response.size, response) else return false
        val serviceId = ByteArrayUtils.firstOrNull(txData)?.toByte() ?: return false
        // A positive reply echoes the service ID plus 0x40, so service 0x04 answers with 0x44.
        if (serviceId != 0x44.toByte()) return false
        val payload = ByteArrayUtils.dropFirst(txData)
        // Accepted only when nothing follows the service byte or every following byte is zero.
        return payload.isEmpty() || payload.all { it == 0x00.toByte() }
    }

    suspend fun fetchSupportedPids(): Boolean {
        val pids: Set<Int>? = try {
            EcuLink.obd.readSupportedPids(transport, functionalRequestId, 2000L, true, TactrixMessageHandler(this, 0))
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

    suspend fun requestRawFrame(): ByteArray? {
        return try {
            transport.flushInput()
            val response = EcuLink.obd.request(transport, ecuRequestId, byteArrayOf(0x01, 0x01), 2000L) ?: return null
            // 0x41 is the positive reply to service 0x01; any other first byte, such as a negative
            // response, yields null.
            if ((response[0].toInt() and 0xFF) == 0x41) response else null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }

    suspend fun setupTactrix() {
        // The flag is set before any suspending call, so a repeated call returns early and setup
        // runs at most once per instance.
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
        // The first frame gets 2000 ms; after any frame, including one too short to keep, the wait
        // drops to 300 ms, and the first timeout ends collection.
        var timeoutMs = 2000L
        while (true) {
            val response = transport.receive(timeoutMs) ?: break
            val payload = if (response.size >= 5) ByteArrayUtils.slice(4, response.size, response) else null
            if (payload != null) {
                chunks.add(payload)
            }
            timeoutMs = 300L
        }
        // Payloads are joined in arrival order before parsing; no usable frame gives null.
        return if (chunks.isEmpty()) {
            null
        } else {
            val bytes = ArrayList<Byte>()
            chunks.forEach { bytes.addAll(ByteArrayUtils.toList(it)) }
            return EcuLink.parseResponse(responseId, true, bytes.toByteArray())
        }
    }

    suspend fun exchangeRaw(data: ByteArray, timeoutMs: Long, serviceId: ByteArray): ByteArray? {
        return try {
            EcuLink.obd.request(transport, serviceId, data, timeoutMs)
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
         * Standard OBD-II CAN identifiers as 4-byte big-endian prefixes: 0x7DF is the functional
         * broadcast address and 0x7E0 the first ECU's physical address.
         */
        val functionalRequestId = byteArrayOf(0x00, 0x00, 0x07, 0xDF.toByte())
        val ecuRequestId = byteArrayOf(0x00, 0x00, 0x07, 0xE0.toByte())
    }
}
