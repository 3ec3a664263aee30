package unnamed

/** Hands out a transport's reply bytes one at a time, reading the next chunk when the last one is used up. */
class TransportBytes(private val transport: Transport) {
    private var pending = ByteArray(0)
    private var pos = 0

    /** The next byte (0..255), or null when nothing arrives within [timeoutMs]. */
    suspend fun next(timeoutMs: Long): Int? {
        while (pos >= pending.size) {
            pending = transport.readWithTimeout(timeoutMs) ?: return null
            pos = 0
        }
        return pending[pos++].toInt() and 0xFF
    }
}
