package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** K-line cable link: SSM answers are cut whole out of the bytes the cable delivers in pieces. */
class KLineExchangeTest {

    /** A cable that hands out the queued chunks one read at a time, then goes quiet. */
    private class FakeCable : Transport {
        val chunks = ArrayDeque<ByteArray>()
        val written = mutableListOf<ByteArray>()
        override val isConnected = true
        override suspend fun write(data: ByteArray) { written += data }
        override suspend fun read(timeoutMs: Long): ByteArray? = chunks.removeFirstOrNull()
        override fun close() {}
    }

    private fun bytes(vararg v: Int) = ByteArray(v.size) { v[it].toByte() }

    @Test
    fun answerSplitAcrossReadsComesBackWhole() = runBlocking {
        val cable = FakeCable()
        val link = ExchangeChannel(cable)
        val request = bytes(0x80, 0x10, 0xF0, 0x05, 0xA8, 0x00, 0x00, 0x00, 0x0E, 0x4B)
        link.write(request)
        cable.chunks += bytes(0x00, 0x80, 0xF0)            // a stray byte, then the start of the answer
        cable.chunks += bytes(0x10, 0x02, 0xE8)
        cable.chunks += bytes(0x3C, 0xB6)

        assertArrayEquals(bytes(0x80, 0xF0, 0x10, 0x02, 0xE8, 0x3C, 0xB6), link.receiveFrame(1000))
        assertFalse(link.damaged)
        assertArrayEquals(request, cable.written.single())
    }

    @Test
    fun unfinishedAnswerIsDamagedAndLeftoversDoNotReachTheNextExchange() = runBlocking {
        val cable = FakeCable()
        val link = ExchangeChannel(cable)
        cable.chunks += bytes(0x80, 0xF0, 0x10, 0x03, 0xE8)
        assertNull(link.receiveFrame(1000))
        assertTrue(link.damaged)

        // The next request drops what was left, so the answer to it is read clean.
        link.write(bytes(0x80, 0x10, 0xF0, 0x01, 0xBF, 0x40))
        cable.chunks += bytes(0x80, 0xF0, 0x10, 0x01, 0xFF, 0x70)
        assertArrayEquals(bytes(0x80, 0xF0, 0x10, 0x01, 0xFF, 0x70), link.receiveFrame(1000))
        assertFalse(link.damaged)
        assertEquals(0, link.buffer.count)
    }
}
