package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/** The poller that [TesterPresentSession] keeps alive and drives is the KWP engine. */
typealias KwpPoller = KwpEngine

/** Whether the engine's link is still up (the keep-alive and poll loops read it under this name). */
val Transport.connected: Boolean get() = isConnected

/**
 * VW/Audi KWP2000 engine on a K-line adapter. It opens a diagnostic session, keeps it open with
 * TesterPresent (0x3E) and reads the measuring groups of [KwpMeasuringBlocks] in turn with
 * readDataByLocalIdentifier (0x21 group), publishing each block's decoded value on [results].
 *
 * A group reply is 0x61, the group number, then three bytes a block: its formula byte and its raw
 * value as a big-endian word, in the block order of the group.
 */
class KwpEngine(
    val transport: Transport,
    private val scope: CoroutineScope,
    val logger: Payload? = null,
    val kwpPollGroups: List<Int> = KwpMeasuringBlocks.groupIds.map { it as Int },
) {
    /** The polled groups, as the poll loop logs them. */
    val pids: List<Int> get() = kwpPollGroups

    private val resultBuffer = MutableSharedFlow<ParameterValue>(replay = 0, extraBufferCapacity = 64)
    val results: SharedFlow<ParameterValue> = resultBuffer.asSharedFlow()

    private var keepAliveJob: Job? = null
    private var pollJob: Job? = null

    /** Opens the session and, when the ECU answers, starts polling. */
    fun start() {
        scope.launch { KwpSessionStarter(this@KwpEngine)() }
    }

    /**
     * startCommunication (0x81), then the diagnostic session (0x10 0x89). True when the ECU
     * confirms the session (0x50).
     */
    suspend fun startDiagSession(): Boolean {
        return try {
            transport.flushInput()
            request(byteArrayOf(0x81.toByte()), 0xC1)
            request(byteArrayOf(0x10, 0x89.toByte()), 0x50) != null
        } catch (e: Exception) {
            logger?.log("[VW_KWP] Session start failed: ${e.message}")
            false
        }
    }

    /** Starts the keep-alive and poll loops; a second call while they run does nothing. */
    fun startPolling() {
        if (pollJob?.isActive == true) return
        val session = TesterPresentSession(this)
        keepAliveJob = scope.launch(Dispatchers.IO) { session.keepAlive(this) }
        pollJob = scope.launch(Dispatchers.IO) { session.pollLoop(this) }
    }

    fun stopPolling() {
        keepAliveJob?.cancel()
        pollJob?.cancel()
        keepAliveJob = null
        pollJob = null
    }

    /** Reads every group once and publishes the values of the replies that came back whole. */
    suspend fun poll() {
        for (group in kwpPollGroups) {
            val payload = request(byteArrayOf(0x21, group.toByte()), 0x61) ?: continue
            if (payload.size < 2 || (payload[1].toInt() and 0xFF) != group) continue
            val blocks = groupBlocks(group) ?: continue
            val now = System.currentTimeMillis()
            var offset = 2
            for (block in blocks) {
                if (offset + 3 > payload.size) break
                val raw = ((payload[offset + 1].toInt() and 0xFF) shl 8) or (payload[offset + 2].toInt() and 0xFF)
                val bytes = payload.copyOfRange(offset, offset + 3)
                offset += 3
                val value = decode(block.decoder, raw) ?: continue
                resultBuffer.tryEmit(ParameterValue(block.id, block.name, value, block.unit, bytes, now))
            }
        }
    }

    /** Sends one framed request; the reply's payload when it starts with [positive], else null. */
    private suspend fun request(payload: ByteArray, positive: Int): ByteArray? {
        transport.write(KwpMeasuringBlocks.wrapFrame(payload))
        val reply = transport.read(1000) ?: return null
        val body = KwpMeasuringBlocks.unwrapFrame(reply) ?: return null
        return if (body.isNotEmpty() && (body[0].toInt() and 0xFF) == positive) body else null
    }

    companion object {
        /** Java entry of [poll], resumed through [SuspendState]. */
        @JvmStatic
        fun poll(engine: KwpEngine, continuation: Continuation<Any?>): Any? =
            suspend { engine.poll() }.startCoroutineUninterceptedOrReturn(continuation)

        private fun groupBlocks(group: Int): List<MeasuringBlock>? {
            for (g in KwpMeasuringBlocks.measuringGroups) {
                val mg = g as MeasuringGroup
                if (mg.number == group) return mg.blocks.map { it as MeasuringBlock }
            }
            return null
        }

        private fun decode(decoder: Any?, raw: Int): Double? = when (decoder) {
            is ItemSelectionListener -> decoder.invoke(raw) as Double?
            is ValueMapper -> decoder.map(raw) as Double?
            else -> null
        }
    }
}
