/*
 * Sends one read request for a list of addresses over a Transport and returns the reply's data
 * bytes, or null. exchangeFrame checks the addresses and builds an SSM or GM_UART request through
 * AppUtils2. It then sends the request, waits for a reply, and unwraps and length-checks it. A bad
 * reply or any exception other than cancellation calls transport.sendFallback() and yields null,
 * while coroutine cancellation is rethrown. exchangeFrameOnIo runs the same exchange on
 * Dispatchers.IO.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun exchangeFrame(
    transport: Transport,
    protocol: Protocol,
    addresses: IntArray
): ByteArray? {
    // These checks throw before the try block, so bad arguments surface as
    // IllegalArgumentException rather than null.
    require(addresses.size in 1..48)
    addresses.forEach { address ->
        require(address in 0x2000..0x0FFFFF || address in 0xFF8000..0xFFFFFF)
    }

    return try {
        // For any other protocol, or when the builder returns null, the function returns null
        // before sending and without the fallback.
        val request = when (protocol) {
            Protocol.SSM -> AppUtils2.buildReadAddressesPacket(true, addresses)
            Protocol.GM_UART -> AppUtils2.buildAddressListRequest(addresses)
            else -> return null
        }
        transport.send(request ?: return null)
        val raw = transport.receiveWithin(2300)
        val response = raw?.let {
            when (protocol) {
                Protocol.SSM -> AppUtils2.extractSsmPayload(it)
                Protocol.GM_UART -> {
                    // A GM_UART reply must start with the bytes 00 00 07 E8, which are stripped.
                    // Bytes are compared as signed ints, so 0xE8 matches as -24.
                    if (it.size >= 5 &&
                        it[0].toInt() == 0x00 &&
                        it[1].toInt() == 0x00 &&
                        it[2].toInt() == 0x07 &&
                        it[3].toInt() == 0xE8.toByte().toInt()
                    ) {
                        it.copyOfRange(4, it.size)
                    } else {
                        null
                    }
                }
                else -> null
            }
        }
        // The payload must be 0xE8 followed by one byte per address. For 3 addresses, a 4-byte
        // payload yields its last 3 bytes.
        if (response == null || response.size != addresses.size + 1 || response[0].toInt() != 0xE8.toByte().toInt()) {
            // Missing or malformed reply.
            transport.sendFallback()
            null
        } else {
            response.copyOfRange(1, response.size)
        }
    } catch (cancelled: CancellationException) {
        throw cancelled
    } catch (e: Exception) {
        try {
            transport.sendFallback()
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (ignored: Exception) {
            // Failures here are ignored; the result is null either way.
        }
        null
    }
}

internal suspend fun exchangeFrameOnIo(
    transport: Transport,
    protocol: Protocol,
    addresses: IntArray
): ByteArray? = withContext(Dispatchers.IO) {
    exchangeFrame(transport, protocol, addresses)
}
