package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads single bytes of ECU memory by address over [transport] (an SSM 0xA8 or GM UART request,
 * see exchangeFrame); each call answers one byte per address, or null.
 */
class FrameExchange @JvmOverloads constructor(
    @JvmField val protocol: Protocol,
    @JvmField val transport: Transport,
    @JvmField val tag: Any? = null,
) {
    suspend fun readAddresses(addresses: IntArray): ByteArray? = withContext(Dispatchers.IO) {
        exchangeFrame(transport, protocol, addresses)
    }

    suspend fun read(addresses: IntArray): ByteArray? = readAddresses(addresses)

    suspend fun transact(addresses: IntArray): ByteArray? = readAddresses(addresses)
}
