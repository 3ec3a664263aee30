package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Reads the whole Calibration ID / ECU ID, trying each probe address in turn. */
internal class EcuIdProbeCoroutine(
    private val transport: Transport,
    private val protocol: Protocol
) {
    val addresses = ObdResponseParser.protocolIds
    val addressCount = addresses.size

    /**
     * Top-level entry point. Returns null if no whole calibration ID came back
     * at any of the probed addresses or if the connection is not established. */
    suspend operator fun invoke(): String? {
        // Checked before any delay or probe, so a disconnected transport returns null at once.
        if (!transport.isConnected) {
            transport.log("[EcuID] readEcuId: connection not connected, aborting")
            return null
        }

        transport.log("[EcuID] readEcuId: starting probe, transport=$protocol, addresses=${addresses.joinToString { "0x%X".format(it) }}")

        // Addresses are tried in the order of ObdResponseParser.protocolIds; the first non-null
        // result wins and the rest are never queried. An empty list falls straight through to
        // null.
        for (address in addresses) {
            // The 150 ms pause comes before every probe, including the first.
            delay(150)
            transport.validate()
            // The transport read runs on the IO dispatcher so it does not block the caller's
            // thread.
            val result = withContext(Dispatchers.IO) {
                probeAddress(address)
            }
            transport.log("[EcuID] readEcuId: address=0x%X → result='".format(address) + "$result'")
            if (result != null) {
                transport.log("[EcuID] readEcuId: SUCCESS at address 0x%X → '".format(address) + "$result'")
                return result
            }
        }

        transport.log("[EcuID] readEcuId: no whole calibration ID at any of $addressCount addresses")
        return null
    }

    /**
     * Queries one address; returns its calibration ID, or null when none came back whole.
     */
    suspend fun probeAddress(address: Int): String? =
        ReadIdAtAddressAction(transport, address, protocol)()
}
