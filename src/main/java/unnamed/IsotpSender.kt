package unnamed

import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Sends one message as ISO-TP frames on a raw CAN channel of a Tactrix link: a single frame when
 * it fits in seven bytes, else a first frame, then consecutive frames paced by the receiver's
 * flow-control frames (which the reader routes to the link's canChannel). Frames are padded to
 * eight bytes and go out behind the 4-byte CAN id [header].
 */
class IsotpSender(private val conn: TactrixConnection, private val header: ByteArray) {

    suspend fun sendMultiFrame(frameId: Int, payload: ByteArray) {
        require(payload.size in 1..4095) { "ISO-TP payload must be 1..4095 bytes" }
        if (payload.size <= 7) {
            sendFrame(byteArrayOf(payload.size.toByte()) + payload)
            return
        }
        sendFrame(byteArrayOf((0x10 or (payload.size shr 8)).toByte(), payload.size.toByte()) + payload.copyOfRange(0, 6))
        var offset = 6
        var sequence = 1
        while (offset < payload.size) {
            val (blockSize, separationMs) = awaitFlowControl(frameId)
            var sentInBlock = 0
            while (offset < payload.size && (blockSize == 0 || sentInBlock < blockSize)) {
                if (separationMs > 0) delay(separationMs)
                val end = minOf(offset + 7, payload.size)
                sendFrame(byteArrayOf((0x20 or sequence).toByte()) + payload.copyOfRange(offset, end))
                offset = end
                sequence = (sequence + 1) and 0x0F
                sentInBlock++
            }
        }
    }

    private fun sendFrame(data: ByteArray) {
        conn.sendTransfer(header + data.copyOf(8))
    }

    /**
     * Waits for the receiver's flow control (the reply id is the request id plus 8) and returns its
     * block size and separation time in milliseconds; a wait status reads the next frame.
     */
    private suspend fun awaitFlowControl(frameId: Int): Pair<Int, Long> {
        var waits = 0
        while (true) {
            val fc = withTimeoutOrNull(FLOW_CONTROL_TIMEOUT_MS) { conn.canChannel.receive() }
                ?: throw IOException("ISO-TP flow control timed out")
            if (fc.canId != frameId + 8) continue
            val data = fc.payload
            if (data.size < 3 || (data[0].toInt() and 0xF0) != 0x30) throw IOException("Malformed ISO-TP flow control")
            when (data[0].toInt() and 0x0F) {
                0 -> {
                    val raw = data[2].toInt() and 0xFF
                    val separationMs = when (raw) {
                        in 0..0x7F -> raw.toLong()
                        in 0xF1..0xF9 -> 1L
                        else -> 0x7FL
                    }
                    return Pair(data[1].toInt() and 0xFF, separationMs)
                }
                1 -> if (++waits > 3) throw IOException("ISO-TP receiver remained busy")
                2 -> throw IOException("ISO-TP receiver overflow")
                else -> throw IOException("Invalid ISO-TP flow status")
            }
        }
    }

    companion object {
        const val FLOW_CONTROL_TIMEOUT_MS = 1000L
    }
}
