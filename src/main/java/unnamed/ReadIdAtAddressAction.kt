/*
 * Reads a 16-byte identifier from an ECU address and decodes it with `ObdResponseParser.parseVin`.
 * The request form depends on the protocol: on CAN, one address-list request covers the 16
 * addresses; on every other protocol, one block read starts at the address. Each step logs what
 * happened, and every failure returns null: not connected, no request built, no reply, a bad
 * header, unparsable data or any exception.
 */
package unnamed

/**
 * Reads the 16-byte ID block at [address] over [protocol] and decodes it; returns null on any failure.
 */
class ReadIdAtAddressAction(
    private val connection: Transport,
    private val address: Int,
    private val protocol: Protocol
    ) {
    suspend operator fun invoke(): String? {
        // Checked before anything is sent, so a closed transport costs no timeout.
        if (!connection.isConnected) {
            connection.log("[EcuID] readIdAtAddress(0x%X): not connected".format(address))
            return null
        }

        return try {
            if (protocol == Protocol.CAN) {
                // On CAN: one A8 read of the 16-address list
                // [address .. address+15] in a single request.
                val addresses = IntArray(16) { address + it }
                val readRequest = AppUtils2.buildAddressListRequest(addresses)
                connection.log("[EcuID] readIdAtAddress(0x%X): sending A8 read (CAN), %d addresses".format(address, addresses.size))
                connection.send(readRequest)
                // 2500 is the wait handed to `receive`, and a null reply is treated as a timeout.
                val response = connection.receive(2500)
                if (response == null) {
                    connection.log("[EcuID] readIdAtAddress(0x%X): receive returned null".format(address))
                    return null
                }
                // A reply must be at least 5 bytes long and start with 00 00 07 E8. Those four
                // bytes are stripped, and a mismatch returns null without a log line.
                val frame = response.takeIf {
                    it.size >= 5 && it[0] == 0x00.toByte() && it[1] == 0x00.toByte() &&
                        it[2] == 0x07.toByte() && it[3] == 0xe8.toByte()
                }?.copyOfRange(4, response.size) ?: return null
                val data = AppUtils2.extractFrameData(frame)
                if (data == null) {
                    connection.log("[EcuID] readIdAtAddress(0x%X): parseReadAddressResponse returned null".format(address))
                    return null
                }
                // Bytes from 0x20 to 0x7E print as characters and all others as '.'. Bytes at 0x80
                // or above are negative as `Byte`, so they also print as '.'.
                connection.log("[EcuID] readIdAtAddress(0x%X): A8 data as ASCII: '".format(address) + "${data.map { if (it in 0x20..0x7E) it.toInt().toChar() else '.' }.joinToString("")}'")
                ObdResponseParser.parseVin(data)
            } else {
                // Read 16 consecutive bytes starting at the given address with one A0 request.
                val readRequest = AppUtils2.buildMemoryReadRequest(address, 16)
                connection.log("[EcuID] readIdAtAddress(0x%X): sending A0 block read".format(address))
                // A null request returns null before anything is sent.
                connection.send(readRequest ?: return null)

                val response = connection.receive(2500)
                if (response == null) {
                    connection.log("[EcuID] readIdAtAddress(0x%X): receive returned null (timeout)".format(address))
                    return null
                }
                connection.log("[EcuID] readIdAtAddress(0x%X): raw response (${response.size} bytes)".format(address))

                val payload = AppUtils2.extractSsmPayload(response) ?: return null
                val data = payload.takeIf {
                    // The first payload byte must be E0 or E8, read unsigned. It is dropped, and
                    // the remaining bytes are the block data.
                    it.isNotEmpty() && (it[0].toInt() and 0xFF == 0xE0 || it[0].toInt() and 0xFF == 0xE8)
                }?.copyOfRange(1, payload.size)
                if (data == null) {
                    connection.log("[EcuID] readIdAtAddress(0x%X): parseBlockReadResponse returned null".format(address))
                    return null
                }
                connection.log("[EcuID] readIdAtAddress(0x%X): block data as ASCII: '".format(address) + "${data.map { if (it in 0x20..0x7E) it.toInt().toChar() else '.' }.joinToString("")}'")
                ObdResponseParser.parseVin(data)
            }
        } catch (e: Exception) {
            // Every exception, including one thrown inside `parseVin`, is logged with its class
            // name and message, then turned into a null result.
            connection.log("[EcuID] readIdAtAddress(0x%X): EXCEPTION: ".format(address) + "${e::class.java.simpleName}: ${e.message}")
            null
        }
    }
}
