package unnamed

/** A source of bytes read by suspending: the bytes available, or one whole frame (ByteFetchTask). */
interface ByteSource {
    suspend fun readBytes(): ByteArray

    suspend fun readFrame(): ByteArray
}
