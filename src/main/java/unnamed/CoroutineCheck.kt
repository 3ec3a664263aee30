/*
 * Suspending helpers; the probe and the raw-frame read work only on a CommandChannel and otherwise
 * return false or null.
 */
package unnamed

suspend fun ActiveScreen.probeSubaru(): Boolean {
    val ex = this as? CommandChannel ?: return false
    return ex.probeSubaruMode()
}

suspend fun ActiveScreen.readRawFrame(): ByteArray? {
    val ex = this as? CommandChannel ?: return null
    return ex.requestRawFrame()
}

suspend fun ActiveScreen.awaitSignal() {
    awaitStop()
}
