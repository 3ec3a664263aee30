/*
 * Sends a byte payload over the connection's USB OUT endpoint as a two-argument suspend lambda.
 * Most payloads go out at once: a text header naming the channel, payload size and a message size
 * is prefixed, and the whole buffer is written in one bulk transfer. On channel 5, payloads longer
 * than four bytes are instead split after the fourth byte and passed to sendSplit while the
 * connection's write lock is held. The label tracks the two suspension points, lock acquisition
 * and sendSplit, and the fields carry the split data and the lock across them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.Unit

class UsbAttWriter(
    @JvmField val connection: TactrixConnection,
    @JvmField val payload: ByteArray,
    completion: Continuation<Any?>?,
) : StateMachineLambda(2, completion),
    CoroutineFunction2 {
    /**
     * These fields hold the split buffers, lock and connection while lock acquisition is
     * suspended, and only the lock while sendSplit is suspended, so the label 1 and 2 branches can
     * continue.
     */
    @JvmField
    var headerBytes: ByteArray? = null

    @JvmField
    var payloadBytes: ByteArray? = null

    @JvmField
    var writeLock: AsyncLock? = null

    @JvmField
    var endpointOwner: TactrixConnection? = null

    @JvmField
    var savedIndex: Int = 0

    @JvmField
    var label: Int = 0

    override fun invoke(value: Any?, kTypeParameter: Any?): Any? {
        val scope = value as LaunchScope
        return (l(kTypeParameter as Continuation<Any?>, scope) as UsbAttWriter)
            .n(Unit)
    }

    override fun l(completion: Continuation<Any?>, value: Any?): Continuation<Any?> =
        UsbAttWriter(connection, payload, completion)

    override fun n(result: Any?): Any? {
        val unit = Unit
        val suspended = COROUTINE_SUSPENDED
        val lock: AsyncLock
        val index: Int
        val owner: TactrixConnection
        val head: ByteArray
        val rest: ByteArray
        when (label) {
            0 -> {
                AppUtils.throwOnFailure(result)
                if (!connection.connected) {
                    throw IllegalStateException("Not connected")
                    return null
                }
                val conn = connection
                val channel = conn.channelId
                val noFlags = 0
                // Only channel 5 payloads longer than four bytes take the locked split send
                if (channel != 5L || payload.size <= 4) {
                    val msgSize = if (conn.needsFlags()) 64 else noFlags
                    // For example, channel 3 with an 8-byte payload and needsFlags false gives the
                    // header att3 8 0 followed by CR LF, then the 8 payload bytes.
                    val header = ("att" + connection.channelId + " " + payload.size + " " + msgSize + "\r\n")
                        .toByteArray(Charsets.UTF_8)
                    val fullMessage = ByteArrayUtils.concat(header, payload)
                    val payloadHex = CollectionUtils.joinToString(
                        payload.take(32),
                        " ",
                        null,
                        null,
                        ByteFormatter(15),
                        30,
                    )
                    val length = payload.size
                    TactrixConnection.log("SEND " + payload.size + "B SSM: " + payloadHex)
                    val epOut = connection.outEndpoint
                    if (epOut != null) {
                        // The timeout is 2000 ms; the write counts as done only if the returned
                        // byte count equals the whole message, otherwise the exception reports
                        // sent over total.
                        val rc = connection.usbConnection.bulkTransfer(epOut, fullMessage, fullMessage.size, 2000)
                        if (rc == fullMessage.size) {
                            return unit
                        }
                        throw IllegalStateException(
                            CompatUtil.concatInts(rc, fullMessage.size, "USB bulk write incomplete: ", "/"),
                        )
                        return null
                    }
                    throw IllegalStateException("No OUT endpoint")
                    return null
                }
                // A 10-byte payload on channel 5 splits into head bytes 0 to 3 and a 6-byte rest;
                // a 4-byte payload on channel 5 took the single-write path above.
                head = ByteArrayUtils.copyRange(0, 4, payload)
                rest = ByteArrayUtils.copyRange(4, payload.size, payload)
                owner = connection
                val ownerLock = owner.writeLock
                headerBytes = head
                payloadBytes = rest
                writeLock = ownerLock
                endpointOwner = owner
                savedIndex = 0
                // State is saved before locking so that, if lock suspends, the label 1 branch
                // restores head, rest, connection and lock.
                label = 1
                if ((suspend { ownerLock.lock(null) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this) == suspended) {
                    return suspended
                }
                index = 0
                lock = ownerLock
            }
            1 -> {
                index = savedIndex
                owner = endpointOwner!!
                lock = writeLock!!
                rest = payloadBytes!!
                head = headerBytes!!
                AppUtils.throwOnFailure(result)
            }
            2 -> {
                lock = writeLock!!
                // On resume after sendSplit, the lock is released whether the send failed or
                // succeeded.
                try {
                    AppUtils.throwOnFailure(result)
                } catch (e: Throwable) {
                    (lock as AsyncLockImpl).unlock(null)
                    throw e
                }
                (lock as AsyncLockImpl).unlock(null)
                return unit
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        val sent: Any?
        try {
            // Before sendSplit only the lock is kept in fields; the buffers and connection are
            // cleared because the label 2 branch needs just the lock.
            headerBytes = null
            payloadBytes = null
            writeLock = lock
            endpointOwner = null
            savedIndex = index
            label = 2
            sent = TactrixConnection.sendSplit(owner, head, rest, this)
        } catch (e: Throwable) {
            (lock as AsyncLockImpl).unlock(null)
            throw e
        }
        if (sent == suspended) {
            return suspended
        }
        (lock as AsyncLockImpl).unlock(null)
        return unit
    }
}
