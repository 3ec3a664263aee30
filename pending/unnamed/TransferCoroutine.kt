/*
 * Sends one frame payload to an ECU link from inside a coroutine, in one of two ways chosen by
 * kind. processTriple copies its three arguments into a fresh TransferCoroutine of the same kind
 * and source, then runs its invokeSuspend at once. Kind 0 treats source as an EcuSession, and kind
 * 1 treats it as a CommandChannel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.Unit

class TransferCoroutine(
    val kind: Int,
    val source: Any,
) : kotlin.coroutines.jvm.internal.SuspendLambda(4), TripleArgProcessor {

    var frameId = 0
    lateinit var payload: ByteArray
    var offset = 0L

    /**
     * Each call builds a new coroutine rather than reusing this one, so the frameId, payload and
     * offset fields are set only on that copy. This must happen before invokeSuspend reads them,
     * since payload is lateinit.
     */
    override suspend fun processTriple(frameId: Any, payload: Any, offset: Any): Any? {
        val id = (frameId as Number).toInt()
        val bytes = payload as ByteArray
        val off = (offset as Number).toLong()
        return when (kind) {
            0 -> {
                val coroutine = TransferCoroutine(0, source)
                coroutine.frameId = id
                coroutine.payload = bytes
                coroutine.offset = off
                coroutine.invokeSuspend(Unit)
            }
            else -> {
                val coroutine = TransferCoroutine(1, source)
                coroutine.frameId = id
                coroutine.payload = bytes
                coroutine.offset = off
                coroutine.invokeSuspend(Unit)
            }
        }
    }

    /**
     * The result is whatever the transport or channel call returns.
     */
    override suspend fun invokeSuspend(result: Any?): Any? {
        return when (kind) {
            0 -> {
                val session = source as EcuSession
                val transport = session.transport
                val bytes = payload
                if (transport.isCanProtocol()) {
                    // On CAN the id is written as at least three uppercase hex digits, for example
                    // 0x7E0 becomes "7E0".
                    val hex = String.format("%03X", frameId)
                    transport.requestParsed(hex, bytes, offset)
                } else {
                    transport.sendHex(bytes, offset)
                }
            }
            else -> {
                val channel = source as CommandChannel
                val bytes = payload
                // Frame id goes big-endian into the last two bytes of the header
                val header = byteArrayOf(0, 0, (frameId shr 8).toByte(), frameId.toByte())
                // For example, frameId 0x1234 gives the header {0, 0, 0x12, 0x34}. Only the low 16
                // bits of the id survive.
                channel.exchangeRaw(bytes, offset, header)
            }
        }
    }
}
