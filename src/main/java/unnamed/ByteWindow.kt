package unnamed

/**
 * Collects bytes read from a K-line cable and cuts whole SSM frames out of them: a frame starts
 * with 0x80, byte 3 holds the data length (1..250) and 5 more bytes frame it. Bytes before a frame
 * start are dropped and counted in [strayLen] until the next frame is cut.
 */
class ByteWindow(val kind: Int) {
    var bytes = ByteArray(0)
    var count = 0
    var strayLen = 0
    /** The request last written; a whole frame equal to it is the cable's echo of it. */
    var lastRequest: ByteArray? = null
    /** How many echoes of written requests came back (a K-line cable echoes what it sends). */
    var echoedRequests = 0

    fun append(data: ByteArray) {
        if (count + data.size > bytes.size) {
            bytes = bytes.copyOf(maxOf(bytes.size * 2, count + data.size))
        }
        System.arraycopy(data, 0, bytes, count, data.size)
        count += data.size
    }

    /** The next whole frame, or null while none is complete yet. */
    fun nextFrame(): ByteArray? {
        while (count > 0) {
            var start = 0
            while (start < count && bytes[start] != 0x80.toByte()) start++
            if (start > 0) {
                drop(start)
                strayLen += start
                continue
            }
            if (count < 4) return null
            val length = bytes[3].toInt() and 0xFF
            if (length < 1 || length > 250) {
                // Not a frame start after all: drop the marker and look for the next one.
                drop(1)
                strayLen += 1
                continue
            }
            val size = length + 5
            if (count < size) return null
            val frame = bytes.copyOfRange(0, size)
            drop(size)
            strayLen = 0
            if (lastRequest?.contentEquals(frame) == true) echoedRequests++
            return frame
        }
        return null
    }

    private fun drop(n: Int) {
        System.arraycopy(bytes, n, bytes, 0, count - n)
        count -= n
    }
}
