/*
 * Runs one step of stopping or reconfiguring a TactrixConnection, chosen by stepIndex. Steps 1 and
 * 2 pause 100 ms after talking to the adapter. Every step returns Unit except step 0 when there is
 * no pump job, which returns null.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope
import kotlin.Unit
import java.io.IOException

/**
 * Session steps: 0 stops the pump job, 1 installs the alternate ECM CAN filter,
 * 2 closes the channel, any other value disconnects.
 */
class UsbSessionStepCoroutine(
    private val session: TactrixConnection,
    private val stepIndex: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (stepIndex) {
            0 -> {
                // With no pump job there is nothing to stop, and null is returned instead of Unit.
                val pump = session.pumpJob ?: return null
                pump.cancel(null)
                // join makes this step complete only after the cancelled pump coroutine has
                // finished.
                pump.join()
            }
            1 -> {
                // Mask and pattern are four bytes each, most significant first, matching the hex
                // values in the log line.
                val canMask = byteArrayOf(0, 0, 7, 0xF8.toByte())
                TactrixConnection.logTactrix("CAN FILTER (alt ECM): type=1 mask=000007F8 pat=000007A8")
                val canPayload = canMask + byteArrayOf(0, 0, 7, 0xA8.toByte())
                val outEp = session.outEndpoint ?: throw IOException("No OUT endpoint")
                val line = "atf${session.protocol} 1 0 4 4 0\r\n"
                // The text command and the eight filter bytes go out in one bulk write with a 2000
                // ms timeout.
                val payload = (line.toByteArray(Charsets.UTF_8) + canPayload)
                TactrixConnection.logTactrix(
                    "CMD ${line.trim()}" +
                        (if (canPayload.isEmpty()) "" else " + " + canPayload.joinToString(" ") { "%02X".format(it) })
                )
                val n = session.connection.bulkTransfer(outEp, payload, payload.size, 2000)
                // bulkTransfer returns the byte count written, or a negative value on failure, so
                // any short or failed write raises IOException.
                if (n != payload.size) throw IOException("USB bulk write incomplete: $n/${payload.size}")
                delay(100L)
            }
            2 -> {
                session.disconnectChannel()
                delay(100L)
            }
            else -> {
                // Only Exception is caught; other Throwables still propagate.
                try {
                    session.disconnect()
                } catch (e: Exception) {
                    // Failures while disconnecting are ignored
                }
            }
        }
        return Unit
    }
}
