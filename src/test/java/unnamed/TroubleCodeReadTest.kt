/*
 * Exercises DtcService against a Transport that answers each sent command from a fixed map. The
 * tests cover reading stored codes, decoding raw reply bytes with and without CAN framing,
 * clearing codes, and reading with no transport at all. The service helper builds DtcService from
 * lambdas that hand back the same transport and append to lists the tests inspect afterwards.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** CODES: stored codes are read over the adapter, decoded and described; clearing needs the 44 reply. */
class TroubleCodeReadTest {

    /**
     * Each write trims the command and queues its mapped reply, and the next read returns that
     * reply once and then clears it. A command with no entry in the map reads back as null.
     */
    private class FakeElm(val replies: Map<String, String>) : Transport {
        val sent = mutableListOf<String>()
        private var pending: ByteArray? = null
        override val isConnected = true
        override suspend fun write(data: ByteArray) {
            val command = String(data).trim()
            sent += command
            pending = replies[command]?.toByteArray()
        }
        override suspend fun read(timeoutMs: Long): ByteArray? = pending.also { pending = null }
        override fun close() {}
    }

    /**
     * The eighth and ninth callbacks append every value they receive to the passed lists, so a
     * test can see what the service reported through them.
     */
    private fun service(elm: FakeElm, suspended: MutableList<Any?> = mutableListOf(), failures: MutableList<Any?> = mutableListOf()) =
        DtcService({ null }, ValueSupplier { null }, ValueSupplier { elm }, Payload { it }, ValueSupplier { elm },
            ValueSupplier { null }, Payload { it }, Payload { suspended += it; it }, Payload { failures += it; it })

    @Test
    fun storedCodesAreReadAndDescribed() = runBlocking {
        val elm = FakeElm(mapOf("ATDPN" to "A6\r>", "03" to "43 02 03 01 04 20 00 00\r>"))

        // The reply to 03 carries the pairs 03 01 and 04 20, which come back as P0301 and P0420,
        // and the trailing 00 00 adds no code.
        val codes = service(elm).readStoredDtc()

        assertEquals(listOf("P0301", "P0420"), codes)
        assertEquals("Cylinder 1 misfire detected", ObdTroubleCodes.descriptionsByCode[codes[0]])
    }

    @Test
    fun codeLettersNonCanFramesAndClearing() = runBlocking {
        // Without CAN there is no count byte; the top two bits pick P, C, B or U and 00 00 pads.
        assertEquals(listOf("C0123", "B1A05", "U0100"), DtcService.decode(0x07, false,
            byteArrayOf(0x47, 0x41, 0x23, 0x9A.toByte(), 0x05, 0xC1.toByte(), 0x00, 0x00, 0x00, 0x41, 0x23)))

        val suspended = mutableListOf<Any?>()
        val elm = FakeElm(mapOf("04" to "44\r>"))
        assertTrue(service(elm, suspended).clearDtc())
        // The service reports true and then false to this callback around the clear. A 44 reply
        // makes clearDtc return true, while the 7F reply below makes it return false.
        assertEquals(listOf<Any?>(true, false), suspended)
        assertFalse(service(FakeElm(mapOf("04" to "7F 04 22\r>"))).clearDtc())

        val failures = mutableListOf<Any?>()
        // Every transport supplier returns null here, so the pending read yields an empty list and
        // exactly one entry reaches the failure callback.
        val none = DtcService({ null }, ValueSupplier { null }, ValueSupplier { null }, Payload { it }, ValueSupplier { null },
            ValueSupplier { null }, Payload { it }, Payload { it }, Payload { failures += it; it })
        assertEquals(emptyList<String>(), none.readPendingDtc())
        assertEquals(1, failures.size)
    }
}
