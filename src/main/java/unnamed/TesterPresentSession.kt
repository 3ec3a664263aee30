/*
 * Runs two loops on the poller's transport that continue while the scope is active and the
 * transport is connected: one sends a wrapped 0x3E request every 2 s, and the other calls poll
 * repeatedly. Each loop logs a failure and keeps going.
 */
package unnamed

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Keep-alive and polling loops on a VW KWP line.
 */
class TesterPresentSession(private val poller: KwpPoller) {
    suspend fun keepAlive(scope: CoroutineScope) {
        while (scope.isActive && poller.transport.connected) {
            delay(2000)
            try {
                val request = KwpMeasuringBlocks.wrapFrame(byteArrayOf(0x3E))
                poller.transport.write(request)
                // The answer is read with a 500 ms limit and its content is ignored.
                poller.transport.read(500)
            } catch (e: Exception) {
                // A failure after cancellation ends the loop instead of being logged.
                if (!scope.isActive) break
                Log.d("VwKwpEngine", "TesterPresent failed: ${e.message}")
            }
        }
    }

    suspend fun pollLoop(scope: CoroutineScope) {
        val logger = poller.logger
        logger?.log("[VW_KWP] Polling started for groups: ${poller.pids}")
        while (scope.isActive && poller.transport.connected) {
            try {
                poller.poll()
            } catch (e: Exception) {
                if (!scope.isActive) break
                logger?.log("[VW_KWP] Poll error: ${e.message}")
                // Only failed polls wait 500 ms; successful ones repeat with no delay.
                delay(500)
            }
        }
        logger?.log("[VW_KWP] Polling loop ended")
    }
}
