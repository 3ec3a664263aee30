package unnamed

import java.util.concurrent.CancellationException

suspend fun EcuSession.connectTransport() {
    // Any connection exception is swallowed, so callers cannot tell whether connect succeeded.
    try { config.connect() } catch (_: Exception) {}
}

suspend fun ChannelHolder.pumpChannel() {
    channel.pump()
}

suspend fun TactrixConnection.receiveCan() = canChannel.receiveCatching()

/**
 * Cancellation becomes CANCELLED instead of propagating.
 */
suspend fun CameraSession.openCamera() = try { camera.device().open().use { it.release() } } catch (e: CancellationException) { CameraSession.CANCELLED }
