/*
 * Runs EcuPoller against an in-memory Transport that records each request and holds at most one
 * reply frame. The reply frames use the same start byte, length and XOR checksum layout that the
 * DS2 table checks. One test lets the fake answer the identification request, then checks the
 * first two decoded results and the shape of the poll request. The other test leaves the
 * identification request unanswered and checks that no further request follows.
 */
package unnamed

import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** BMW DS2 polling: the poller identifies the DME, then asks for all its values in one request a cycle. */
@RunWith(RobolectricTestRunner::class)
class Ds2EngineTest {

    /**
     * The layout is 0x12, then the total length including header and checksum, then the payload,
     * then the XOR of all earlier bytes.
     */
    private fun frame(payload: ByteArray): ByteArray {
        val f = ByteArray(payload.size + 3)
        f[0] = 0x12
        f[1] = f.size.toByte()
        payload.copyInto(f, 2)
        f[f.size - 1] = Ds2ParamTable.xorChecksum(f, f.size - 1)
        return f
    }

    /** A DME that answers the ident request and each multi-address read. */
    private inner class FakeDme(val answerIdent: Boolean) : Transport {
        val requests = mutableListOf<ByteArray>()
        private var pending: ByteArray? = null
        override val isConnected = true
        override suspend fun write(data: ByteArray) {
            requests += data
            // Byte 2 tells the identification request apart from a poll, whose byte 2 is 0x00. A
            // silent DME leaves pending null.
            pending = when {
                data[2] == 0x0B.toByte() -> if (answerIdent) frame(byteArrayOf(0x0B, 0x01, 0x02)) else null
                else -> frame(ByteArray(22).also { it[0] = 0x0B; it[1] = 0xB8.toByte(); it[2] = 0x80.toByte() })
            }
        }
        /**
         * Each reply is handed out once, and later reads get null until the next write.
         */
        override suspend fun read(timeoutMs: Long): ByteArray? = pending.also { pending = null }
        override fun close() {}
    }

    @Test
    fun identifiedDmeIsPolledAndDecoded() = runBlocking {
        val dme = FakeDme(answerIdent = true)
        // runBlocking waits for coroutines started in its scope, so the poller is stopped before
        // the block returns.
        val poller = EcuPoller(dme, this)
        poller.start()
        val values = withTimeout(5000) { poller.results.take(2).toList() }
        poller.stopPolling()

        assertEquals(listOf("DS2_RPM", "DS2_CLT"), values.map { it.parameterId })
        assertEquals(3000.0, values[0].value, 1e-9)
        assertEquals(48.0, values[1].value, 1e-9)
        // One address triplet a parameter, after the 0x12 / length / 0x00 header, then the checksum.
        val poll = dme.requests[1]
        // requests[0] is the identification request, so index 1 is the first poll. The length byte
        // is masked because Kotlin bytes are signed.
        assertEquals(3 + 3 * Ds2ParamTable.PARAMS.size + 1, poll.size)
        assertEquals(poll.size, poll[1].toInt() and 0xFF)
        assertEquals(Ds2ParamTable.xorChecksum(poll, poll.size - 1), poll[poll.size - 1])
    }

    @Test
    fun silentDmeIsNotPolled() = runBlocking {
        val dme = FakeDme(answerIdent = false)
        val poller = EcuPoller(dme, this)
        poller.start()
        kotlinx.coroutines.delay(300)
        poller.stopPolling()
        // After 300 ms the only write is the unanswered identification request.
        assertEquals(1, dme.requests.size)
    }
}
