package unnamed

import java.io.Closeable

/**
 * A byte link to the ECU's adapter (Bluetooth, USB serial, Tactrix, or a channel over one of
 * them). Implementers name the same operation in several ways; each name below that an
 * implementer does not write falls back on the one it does.
 */
interface Transport : Closeable {
    val isConnected: Boolean

    suspend fun write(data: ByteArray)

    suspend fun send(data: ByteArray) = write(data)

    /** Reads the next reply, or null after timeoutMs. */
    suspend fun read(timeoutMs: Long): ByteArray? = readWithTimeout(timeoutMs)

    suspend fun readWithTimeout(timeoutMs: Long): ByteArray? = readOutputWithTimeout(timeoutMs)

    suspend fun readOutputWithTimeout(timeoutMs: Long): ByteArray? = read(timeoutMs)

    suspend fun readInputWithTimeout(timeoutMs: Long): ByteArray? = read(timeoutMs)

    suspend fun receive(timeoutMs: Long): ByteArray? = read(timeoutMs)

    suspend fun receiveWithin(timeoutMs: Long): ByteArray? = read(timeoutMs)

    suspend fun receiveFrame(timeoutMs: Long): ByteArray? = read(timeoutMs)

    suspend fun readUntilSilence(timeoutMs: Long): ByteArray? = read(timeoutMs)

    /** Drops bytes already received, so that a late reply is not taken for the next one. */
    suspend fun flushInput() {}

    suspend fun clearInput() = flushInput()

    suspend fun pause() = flushInput()

    suspend fun validate() = flushInput()

    suspend fun sendFallback() = flushInput()

    /** Pushes written bytes out. */
    suspend fun flush() {}

    /** Starts the link's reader; the result is the implementer's. */
    suspend fun initialize(): Any? = null

    suspend fun receiveLoop(): Any? = null

    fun setTag(tag: String) {}

    fun logMessage(msg: String) {
        Logger4.log(msg)
    }

    fun log(message: String) = logMessage(message)
}
