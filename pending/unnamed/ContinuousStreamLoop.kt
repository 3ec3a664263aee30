/*
 * Streams frames over the transport: it connects, sends the request once, then reads responses in
 * a loop, parses each into two value maps, turns placeholder tags into updates, and measures the
 * frame rate. The loop ends when the scope is cancelled, the connection drops or the active list
 * is replaced. It also ends, marking continuous mode failed, after two missed reads in a row or a
 * frame that fails to parse. The counters and clocks are mutable holders owned by the caller.
 */
package unnamed

import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.isActive

suspend fun DataPoller.runContinuousStream(
    transport: Transport,
    request: ByteArray,
    cru: MutableList<PidInfo>,
    consecutiveMisses: AttemptCounter,
    ph1: Batch,
    parts: ArrayList<Any>,
    fns: Map<Int, Int>,
    totalFrames: ReconnectClock,
    framesInWindow: AttemptCounter,
    windowStartTime: ReconnectClock,
) {
    transport.connect()
    transport.send(request)

    // Read responses as fast as possible until closed or param set changes
    while (scope.isActive && connection.isConnected()) {
        // Verify we are still supposed to be running
        if (currentList !== cru) {
            // This is an identity check, so a new list with equal contents still ends the stream.
            logger?.log("CONTINUOUS EXIT — parameter set changed")
            break
        }

        // Waits up to 1000 ms; null means no frame arrived in that time.
        val raw = transport.receive(1000L)

        if (raw == null) {
            consecutiveMisses.value++
            logger?.log("CONTINUOUS: missed frame (${consecutiveMisses.value}/2)")
            // One miss logs 1/2 and retries; a second miss in a row fails, unless a good frame
            // resets the count first.
            if (consecutiveMisses.value >= 2) {
                markContinuousFailed("two consecutive missed frames")
                return
            }
            continue
        }

        // Parse and emit
        val osf = HashMap<Int, Double?>()
        val ocpf = HashMap<Int, Double>()
        val prr = parseBatchResponse(ph1, raw, osf, ocpf)
        if (prr != ParseStatus2.OK) {
            markContinuousFailed("malformed stream frame")
            return
        }

        // With no parts, the frame is still counted but no update is emitted.
        if (parts.isNotEmpty()) {
            PlaceholderResolver.resolveTags(parts, osf, ocpf, fns) { replacements ->
                onUpdate(replacements)
            }
        }

        // Reset miss counter on successful frame
        consecutiveMisses.value = 0
        totalFrames.value++
        framesInWindow.value++

        // Rate calculation — every 1 second
        val now = System.currentTimeMillis()
        val elapsed = now - windowStartTime.value
        // For example, 25 frames in 1250 ms gives 20.0 Hz, then the window restarts.
        if (elapsed >= 1000L) {
            cycleRateHz = framesInWindow.value * 1000.0 / elapsed
            logger?.log("CONTINUOUS: ${"%.1f".format(cycleRateHz)} Hz (${totalFrames.value} frames total)")
            framesInWindow.value = 0
            windowStartTime.value = now
        }
    }
}
