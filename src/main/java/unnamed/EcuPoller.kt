/*
 * Runs a DS2 session over a Transport: start identifies the ECU, then a background loop repeatedly
 * sends one request covering every entry of requests and publishes the decoded values on results.
 * buildMultiCmd and pollOnce both walk requests in the same order, so each reply payload is sliced
 * in the order the addresses were written. pollJob holds the loop; startPolling sets it only when
 * no active loop exists, and stopPolling cancels and clears it. The companion functions let Java
 * callers run initialize or one poll cycle with their own Continuation.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * BMW DS2 ECU poller. Identifies the ECU, then polls the configured parameters with one
 * multi-address request per cycle and publishes the decoded values.
 *
 * DS2 request format:
 *   [0x12][total_len][0x00][(0x00 addr_lo length)×N][checksum]
 */
class EcuPoller(
    private val transport: Transport,
    private val scope: CoroutineScope,
    val logger: LogSink? = null
) : ConnectorBase, ParameterSource, ParameterFormatter, PollingControl {

    /**
     * The order of this list fixes both the layout of each request and how the reply is split.
     */
    private val requests = Ds2ParamTable.PARAMS as List<PollRequest>

    /**
     * With no replay and 64 buffered slots, tryEmit never suspends the poll loop; when the buffer
     * is full, a value is dropped.
     */
    private val resultBuffer = MutableSharedFlow<ParameterValue>(replay = 0, extraBufferCapacity = 64)
    override val results = resultBuffer.asSharedFlow()
    override val source: AvailableProtocolCapabilities
        get() {
            ParameterLabels.labelsFor(requests.map { it.id }.toSet())
            return AvailableProtocolCapabilities(false, false, false, false, false, false, null, null)
        }

    override val trigger: EcuDefinitions
        get() = EcuDefinitions(Ds2ParamTable.toEcmLinkParamDefs())

    override suspend fun noResult(): ParameterValue? = null

    override val items: List<ChannelDescriptor>
        get() = Ds2ParamTable.toEcmLinkParamDefs()

    /**
     * Returns null for an id that is not among the polled requests.
     */
    override fun format(id: ParameterId): String? =
        ParameterLabels.labelsFor(requests.map { it.id }.toSet())[id]

    override fun normalize(s: String) = s

    override suspend fun clearFaultCodes(): Boolean = false

    override suspend fun readFaultCodes(): List<Any> = emptyList()

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    private var pollJob: Job? = null

    override fun start() {
        // Polling begins only after identify returns true inside this coroutine, so a silent ECU
        // never starts the loop.
        scope.launch {
            if (!identify()) {
                logger?.debug("[BMW_DS2] ECU not responding — aborting BMW DS2 session")
                return@launch
            }

            logger?.debug("[BMW_DS2] ECU ready — polling started")
            startPolling()
        }
    }

    // -------------------------------------------------------------------------
    // Polling Loop (runs in background)
    // -------------------------------------------------------------------------

    override fun startPolling() {
        // Prevents a second loop from reading the same transport at the same time.
        if (pollJob?.isActive == true) return
        pollJob = scope.launch(Dispatchers.IO) {
            // The loop also ends when the transport disconnects; pollJob then stays set but
            // inactive, so a later startPolling can launch it again.
            while (isActive && transport.isConnected) {
                pollOnce()

                // Short pause before the next cycle
                delay(50)
            }
        }
    }

    /**
     * Sends one multi-parameter request and publishes every value that could be decoded.
     */
    private suspend fun pollOnce() {
        // With nothing to request, nothing is sent, and the wait keeps the loop from spinning.
        if (requests.isEmpty()) {
            delay(500)
            return
        }
        if (!transport.isConnected) return

        // 1. Send single multi-param request
        val cmd = buildMultiCmd()
        transport.write(cmd)

        // 2. Wait for bus response
        val resp = transport.readWithTimeout(1000L) ?: return
        // A timeout after 1000 ms, or a reply with no extractable payload, ends this cycle with
        // nothing emitted; the loop retries after its 50 ms pause.
        val payload = Ds2ParamTable.extractPayload(resp) ?: return

        // 3. Parse into multiple values; stop at the first one that does not fit
        val pts = System.currentTimeMillis()
        // Example: with sizes 2 and 1, bytes 0–1 go to the first request and byte 2 to the second.
        // If the payload has only 2 bytes, the second check fails and the return leaves pollOnce
        // entirely.
        var ptr = 0
        requests.forEach { p ->
            if (ptr + p.size > payload.size) return
            val bytes = payload.copyOfRange(ptr, ptr + p.size)
            ptr += p.size

            // ptr has already advanced, so a null decode skips only this value and keeps the later
            // slices aligned.
            val result = p.decoder(bytes)
            if (result != null) {
                resultBuffer.tryEmit(
                    ParameterValue(
                        parameterId = p.id,
                        displayName = p.name,
                        value = result,
                        unit = p.unit,
                        rawBytes = bytes,
                        timestampMs = pts
                    )
                )
            }
        }
    }

    override fun stopPolling() {
        // Cancellation takes effect at the loop's next suspension point, such as delay.
        pollJob?.cancel()
        pollJob = null
        logger?.debug("[BMW_DS2] Polling stopped")
    }

    // -------------------------------------------------------------------------
    // Identification
    // -------------------------------------------------------------------------

    /**
     * Sends an ECU identification command (0x0B) and reports whether the ECU answered.
     */
    private suspend fun identify(): Boolean {
        return try {
            transport.receiveLoop()
            // 12 04 0B 00
            val raw = byteArrayOf(0x12, 0x04, 0x0B, 0x00)
            raw[3] = Ds2ParamTable.xorChecksum(raw, 3)
            raw.joinToString(" ") { "%02X".format(it) }

            logger?.debug("[BMW_DS2] Sending ident request")
            transport.write(raw)

            // A reply that times out after 2000 ms, or one shorter than 3 bytes, counts as no
            // answer.
            val reply = transport.readWithTimeout(2000L)
            if (reply == null) return false
            if (reply.size < 3) return false

            // A reply of at least 3 bytes counts as an answer even when no payload can be
            // extracted.
            val payload = Ds2ParamTable.extractPayload(reply) ?: return true
            // A payload of 5 bytes or more logs only the bytes after the fifth; for example, an
            // 8-byte payload logs 3 bytes and a 5-byte one logs an empty string. A payload of 1 to
            // 4 bytes is logged whole.
            val hex = if (payload.size >= 5) {
                payload.drop(5).joinToString("") { "%02X".format(it) }
            } else if (payload.isEmpty()) {
                "unknown"
            } else {
                payload.joinToString("") { "%02X".format(it) }
            }
            logger?.debug("[BMW_DS2] ECU ident OK, ROM ID: $hex")
            true
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that cancelling start's coroutine is not logged as a
            // failed identification.
            throw e
        } catch (e: Exception) {
            logger?.debug("[BMW_DS2] ECU ident failed: ${e.message}")
            false
        }
    }

    // -------------------------------------------------------------------------
    // Wire helpers
    // -------------------------------------------------------------------------

    private fun buildMultiCmd(): ByteArray {
        // 12 [Length] 00 [00 ADDRLO LEN] x N [checksum]
        val headerLen = requests.size * 3
        // Example: 2 requests give 6 entry bytes plus the 3 header bytes and 1 checksum byte, so
        // totalLen is 10 and the checksum sits at index 9.
        val totalLen = headerLen + 4
        val out = ByteArray(totalLen)
        out[0] = 0x12
        out[1] = totalLen.toByte()
        out[2] = 0x00
        
        var pos = 3
        requests.forEach {
            val addr = it.offset
            out[pos++] = 0x00
            // Only the low byte of the offset is sent; the byte before it is always 0x00.
            out[pos++] = (addr and 0xFF).toByte()
            out[pos++] = it.size.toByte()
        }
        // The checksum is computed over every byte before the last one.
        out[totalLen - 1] = Ds2ParamTable.xorChecksum(out, totalLen - 1)
        return out
    }

    override suspend fun handleStop() {
        stopPolling()
    }

    /** The polled parameters, as the engine's start logs them. */
    val pids: List<PollRequest> get() = requests

    /** Identifies the DME; true when it answered. */
    suspend fun initialize(): Boolean = identify()

    /**
     * startCoroutineUninterceptedOrReturn returns the result directly, or COROUTINE_SUSPENDED when
     * the body suspends and will resume the given continuation later.
     */
    companion object {
        /** Java entry of [initialize] for a coroutine that runs it ([EngineInitJob]). */
        @JvmStatic
        fun initialize(owner: EcuPoller, continuation: Continuation<Any?>): Any? =
            suspend { owner.initialize() }.startCoroutineUninterceptedOrReturn(continuation)

        /** Java entry of one poll cycle (send the request, publish the reply's values). */
        @JvmStatic
        fun readPollResponses(owner: EcuPoller, continuation: Continuation<Any?>): Any? =
            suspend { owner.pollOnce() }.startCoroutineUninterceptedOrReturn(continuation)
    }
}
