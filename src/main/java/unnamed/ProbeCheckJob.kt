/*
 * Sends one request over the connection, chosen by the case index, and returns the reply's payload
 * past its first four bytes, a pass flag, or the owner's DTC-page result.
 */
package unnamed

import kotlinx.coroutines.Job

/** Job run against a connection; the case index selects which probe or DTC read is done. */
class ProbeCheckJob(
    private val owner: UsbSsmSession,
    private val caseIndex: Int
) {
    /** The form the callbacks build it in, with an unused continuation. */
    constructor(owner: UsbSsmSession, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<Any?>?, caseIndex: Int) : this(owner, caseIndex)

    /**
     * Any index other than 0, 1 or 2 takes the last branch.
     */
    suspend operator fun invoke(conn: TactrixConnection): Any? = when (caseIndex) {
        0 -> probeDiagnosticSession(conn)
        1 -> probeReadResponse(conn)
        2 -> owner.readDtcPages(conn, 0x07.toByte(), 0x47, 7)
        else -> owner.readDtcPages(conn, 0x03.toByte(), 0x43, 3)
    }

    private suspend fun probeDiagnosticSession(conn: TactrixConnection): Boolean {
        conn.write(ByteArrayUtils.withHeader(owner.header, byteArrayOf(
            0x04
        )))
        val resp = conn.read(2000)
        // A reply of four bytes or fewer carries no payload and fails like a null read.
        if (resp == null || resp.size <= 4) return false
        val payload = ByteArrayUtils.copyRange(4, resp.size, resp)
        // A lone 0x44 also passes, since all() is true on an empty list.
        return ByteArrayUtils.firstByte(payload)?.toInt() == 0x44 &&
            payload.drop(1).all { it.toInt() == 0 }
    }

    private suspend fun probeReadResponse(conn: TactrixConnection): ByteArray? {
        conn.write(ByteArrayUtils.withHeader(owner.header, byteArrayOf(
            0x01, 0x01
        )))
        val resp = conn.read(2000)
        return if (resp != null && resp.size > 4) ByteArrayUtils.copyRange(4, resp.size, resp) else null
    }
}
