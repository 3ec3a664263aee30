package unnamed

/**
 * One ECMLink frame as FrameParser cut it from the stream: its command byte, whether it is a
 * response (command bit 7 set) and its payload.
 */
class ParsedFrame(
    @JvmField val command: Int,
    @JvmField val isValid: Boolean,
    @JvmField val payload: ByteArray,
) {
    /** The payload byte at [index], unsigned. */
    fun byteAt(index: Int): Int = payload[index].toInt() and 0xFF

    /** The big-endian word at [index] and [index] + 1. */
    fun wordAt(index: Int): Int = (byteAt(index) shl 8) or byteAt(index + 1)
}
