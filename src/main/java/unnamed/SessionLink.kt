package unnamed

/**
 * A live link that reads ECU memory by address (an SSM link), as the HEALTH screen's FLKC table read needs
 * it: one byte a requested address, or null when the ECU did not answer. The SSM polling engine that would
 * be this link on ConnectionManager.transport is not in the first commit (see DataPoller).
 */
interface SessionLink : ActiveScreen {
    suspend fun readAddresses(addresses: IntArray): ByteArray?
}
