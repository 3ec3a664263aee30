/*
 * Drives ObdAdapter and StnElmTransport against FakeElm, an in-memory Transport that records each
 * trimmed command and queues the table's reply for the next read. Each test checks the exact
 * command order in sent and the parsed result. It covers set-up with the supported-PID chain,
 * error and pending-reply handling, and the STN path that puts the header into each STPX request.
 * A command missing from the table leaves no reply, so the next read returns null.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** ELM327 link: the adapter is set up with AT commands, then the ECU's supported PIDs are read. */
class ElmAdapterTest {

    /** An ELM327 that answers each command from a table, ending every reply with the '>' prompt. */
    private class FakeElm(val replies: Map<String, String>) : Transport {
        /**
         * Every command is kept in the order written, trimmed so trailing carriage returns do not
         * affect the comparisons.
         */
        val sent = mutableListOf<String>()
        private var pending: ByteArray? = null
        override val isConnected = true
        override suspend fun write(data: ByteArray) {
            val command = String(data).trim()
            sent += command
            // Only one reply is held: each write replaces any unread reply, and an unknown command
            // clears it.
            pending = replies[command]?.toByteArray()
        }
        /**
         * Hands out the held reply once, then null until the next write.
         */
        override suspend fun read(timeoutMs: Long): ByteArray? = pending.also { pending = null }
        override fun close() {}
    }

    @Test
    fun adapterIsConfiguredAndSupportedPidsAreChained() = runBlocking {
        val replies = mutableMapOf(
            "ATZ" to "\r\rELM327 v1.5\r\r>",
            "0100" to "41 00 BE 1F A8 13 \r\r>",
            "0120" to "41 20 80 00 00 00 \r\r>",
            "ATDPN" to "A6\r\r>",
        )
        for (c in listOf("ATE0", "ATL0", "ATS0", "ATH0", "ATAT2", "ATSP6", "ATST64", "ATST32")) replies[c] = "OK\r\r>"
        val elm = FakeElm(replies)
        val adapter = ObdAdapter(elm)

        assertTrue(adapter.initializeAdapter("6"))
        val pids = adapter.getSupportedPids()

        // Set-up runs through ATSP with the requested protocol and ATST64; getSupportedPids then
        // sends 0100, asks ATDPN once, follows with 0120 and ends with ATST32.
        assertEquals(listOf("ATZ", "ATE0", "ATL0", "ATS0", "ATH0", "ATAT2", "ATSP6", "ATST64",
            "0100", "ATDPN", "0120", "ATST32"), elm.sent)
        // The bitmap is read most significant bit first from PID 0x01. BE = 10111110 sets 0x01 and
        // 0x03 to 0x07. The last bit of 13 sets 0x20, which leads to 0120. Its 80 sets only 0x21,
        // and its last bit is clear, so the chain stops.
        assertEquals(setOf(0x01, 0x03, 0x04, 0x05, 0x06, 0x07, 0x0C, 0x0D, 0x0E, 0x0F, 0x10, 0x11, 0x13,
            0x15, 0x1C, 0x1F, 0x20, 0x21), pids)
        // ATDPN's "A6" yields protocol '6'; the leading A is not kept, and 6 counts as CAN.
        assertEquals('6', adapter.protocol)
        assertTrue(adapter.isCanProtocol())
    }

    @Test
    fun errorsTimeoutsAndPendingReplies() = runBlocking {
        // Replies here end with a single carriage return. The 0902 reply never ends with '>'.
        val elm = FakeElm(mapOf("ATZ" to "ELM327\r>", "ATE0" to "OK\r>", "ATL0" to "?\r>", "ATS0" to "ERROR\r>",
            "0100" to "NO DATA\r>", "ATSH7E0" to "OK\r>", "22F190" to "7F 22 78\r62 F1 90 4A 46\r>",
            "2201" to "7F 22 31\r>", "0902" to "49 02 01 4A"))
        val adapter = ObdAdapter(elm)

        // An explicit ERROR fails the set-up and stops it; "?" does not.
        assertFalse(adapter.initializeAdapter("0"))
        // None of the later set-up commands are written after the failing one.
        assertEquals("ATS0", elm.sent.last())

        // "Response pending" frames are skipped; a negative response is kept; text without a prompt is a timeout.
        assertArrayEquals(byteArrayOf(0x62, 0xF1.toByte(), 0x90.toByte(), 0x4A, 0x46),
            adapter.sendDiagnosticRequest("7E0", byteArrayOf(0x22, 0xF1.toByte(), 0x90.toByte()), 1000))
        assertArrayEquals(byteArrayOf(0x7F, 0x22, 0x31),
            adapter.sendDiagnosticRequest("7E0", byteArrayOf(0x22, 0x01), 1000))
        // The header command is written once for the two requests to the same target.
        assertEquals(1, elm.sent.count { it == "ATSH7E0" })
        assertNull(adapter.sendObdCommand("0902", 1000))
        // NO DATA on 0100 also gives null.
        assertNull(adapter.sendObdCommand("0100", 1000))
    }

    @Test
    fun stnAdaptersCarryTheHeaderInEachRequest() = runBlocking {
        // An identification string in answer to STDI marks the adapter as STN. Each request then
        // goes out as one STPX line with header and data, e.g. target 7E0 with 22 F1 90 becomes
        // "STPX H:7E0, D:22F190". OBD commands use header 7DF.
        val replies = mutableMapOf("ATZ" to "ELM327 v1.4b\r>", "STDI" to "OBDLink MX+ r2.3\r>",
            "STPX H:7DF, D:010C" to "41 0C 1A F8\r>", "STPX H:7E0, D:22F190" to "62 F1 90 4A\r>")
        for (c in listOf("ATE0", "ATL0", "ATS0", "ATH0", "ATAT2", "ATSP6", "ATST64")) replies[c] = "OK\r>"
        val elm = FakeElm(replies)
        val stn = StnElmTransport(elm)

        assertTrue(stn.initializeAdapter("6"))
        assertTrue(stn.stnDetected)
        assertArrayEquals(byteArrayOf(0x41, 0x0C, 0x1A, 0xF8.toByte()), stn.sendObdCommand("010C", 1000))
        assertArrayEquals(byteArrayOf(0x62, 0xF1.toByte(), 0x90.toByte(), 0x4A),
            stn.sendDiagnosticRequest("7E0", byteArrayOf(0x22, 0xF1.toByte(), 0x90.toByte()), 1000))
        assertFalse(elm.sent.any { it.startsWith("ATSH") })

        // A plain ELM answers "?" to STDI and keeps the ELM request path.
        replies["STDI"] = "?\r>"
        // The same table is reused with STDI answering "?" and a plain 010C reply added, so only
        // the request form differs between the two adapters.
        replies["010C"] = "41 0C 0B B8\r>"
        val plain = StnElmTransport(FakeElm(replies))
        assertTrue(plain.initializeAdapter("6"))
        assertFalse(plain.stnDetected)
        assertArrayEquals(byteArrayOf(0x41, 0x0C, 0x0B, 0xB8.toByte()), plain.sendObdCommand("010C", 1000))
    }
}
