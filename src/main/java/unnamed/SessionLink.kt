package unnamed

/**
 * A live link that reads ECU memory by address (an SSM link), as the HEALTH screen's FLKC table read needs
 * it: one byte a requested address, or null when the ECU did not answer. The SSM sessions (DataPoller) are
 * this link on ConnectionManager.transport.
 */
interface SessionLink : ActiveScreen {
    suspend fun readAddresses(addresses: IntArray): ByteArray?
}
