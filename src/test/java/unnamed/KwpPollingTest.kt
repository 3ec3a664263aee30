package unnamed

import com.ecupulse.app.EcuPulseApp
import com.ecupulse.app.MainActivity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** VW KWP polling: the engine opens the diagnostic session, then reads its measuring groups. */
@RunWith(RobolectricTestRunner::class)
class KwpPollingTest {

    /** An ECU on the K-line that answers each framed request from a table. */
    private class FakeKwpEcu(val replies: Map<List<Int>, ByteArray>) : Transport {
        val requests = mutableListOf<List<Int>>()
        private var pending: ByteArray? = null
        override val isConnected = true
        override suspend fun write(data: ByteArray) {
            val payload = KwpMeasuringBlocks.unwrapFrame(data)!!.map { it.toInt() and 0xFF }
            requests += payload
            pending = replies[payload]?.let { KwpMeasuringBlocks.wrapFrame(it) }
        }
        override suspend fun read(timeoutMs: Long): ByteArray? = pending.also { pending = null }
        override fun close() {}
    }

    private fun bytes(vararg v: Int) = ByteArray(v.size) { v[it].toByte() }

    private val groupOne = mapOf(
        listOf(0x81) to bytes(0xC1, 0xEF, 0x8F),
        listOf(0x10, 0x89) to bytes(0x50, 0x89),
        // Group 1: engine speed 750 (x4), coolant 90 (-40), lambda bank 1 128 (/128), bank 2 cut short.
        listOf(0x21, 0x01) to bytes(0x61, 0x01, 0x01, 0x02, 0xEE, 0x05, 0x00, 0x5A, 0x06, 0x00, 0x80, 0x06),
    )

    @Test
    fun sessionOpensAndGroupsAreDecoded() = runBlocking {
        val ecu = FakeKwpEcu(groupOne)
        val engine = KwpEngine(ecu, CoroutineScope(Job()), null, listOf(1))

        assertTrue(engine.startDiagSession())
        val values = async(Dispatchers.Unconfined) { withTimeout(2000) { engine.results.take(3).toList() } }
        engine.poll()

        assertEquals(listOf(listOf(0x81), listOf(0x10, 0x89), listOf(0x21, 0x01)), ecu.requests)
        val got = values.await()
        assertEquals(listOf("VW_KWP_G001_RPM", "VW_KWP_G001_CLT", "VW_KWP_G001_LAMBDA1"), got.map { it.parameterId })
        assertEquals(3000.0, got[0].value, 1e-9)
        assertEquals(50.0, got[1].value, 1e-9)
        assertEquals(1.0, got[2].value, 1e-9)
    }

    /** From the app: with the VW KWP selection, group 1's engine speed and coolant show on DRIVE. */
    @Test
    fun groupValuesReachDrive() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val manager = (activity.application as EcuPulseApp).connectionManager
        manager.settings.saveConnectionSelection(ConnectionSelection(VehicleFamily.VW_AUDI_KWP,
            DiagnosticProtocol.OBD_GENERIC, AdapterType.ELM327_BT, false, AutoDetectLocks(false, false, false)))
        val factory = manager.profileLazy.value as EcuSessionFactory
        manager.onConnected(runBlocking { factory.initEcu(FakeKwpEcu(groupOne), manager.settings.getProtocol(), "kwp", null) }!!)
        val drive = { ConsultPollingTest.driveNumerals(activity) }
        repeat(300) {
            if (drive()["RPM"] == "3000" && drive()["COOLANT °F"] == "122") return@repeat
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        // The fake ECU answers without suspending: the poll loop is stopped, or it fills the heap of the later tests.
        manager.transport!!.cancelCollection()
        assertEquals(mapOf("RPM" to "3000", "COOLANT °F" to "122"), drive().filterKeys { it == "RPM" || it == "COOLANT °F" })
    }

    @Test
    fun refusedSessionAndForeignGroupReplies() = runBlocking {
        // A negative reply (0x7F) to the session request fails the start.
        val refusing = FakeKwpEcu(mapOf(listOf(0x10, 0x89) to bytes(0x7F, 0x10, 0x12)))
        assertFalse(KwpEngine(refusing, CoroutineScope(Job()), null, listOf(1)).startDiagSession())

        // A reply for another group than the one asked for publishes nothing.
        val wrongGroup = FakeKwpEcu(mapOf(listOf(0x21, 0x02) to bytes(0x61, 0x03, 0x01, 0x02, 0xEE)))
        val engine = KwpEngine(wrongGroup, CoroutineScope(Job()), null, listOf(2))
        val values = async(Dispatchers.Unconfined) { engine.results.take(1).toList() }
        engine.poll()
        assertFalse(values.isCompleted)
        values.cancel()
    }
}
