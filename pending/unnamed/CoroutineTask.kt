package unnamed

import java.util.concurrent.CancellationException

suspend fun EcuSession.connectTransport() {
    // Any connection exception propagates, so callers can tell whether connect succeeded.
    config.connect()
}

suspend fun ChannelHolder.pumpChannel() {
    channel.pump()
}

suspend fun TactrixConnection.receiveCan() = canChannel.receiveCatching()

/**
 * Cancellation becomes CANCELLED instead of propagating.
 */
suspend fun CameraSession.openCamera() = try { camera.device().open().use { it.release() } } catch (e: CancellationException) { CameraSession.CANCELLED }
