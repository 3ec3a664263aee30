package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlin.Unit

/**
 * Hybrid dual-mode poll loop.
 *
 * Alternates: one SSM request → up to 300 ms for the reply, decoding
 * passive frames in between → repeat.
 */
internal class HybridPollLoop(
    private val processor: HybridFrameProcessor,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run(scope)

    suspend fun run(scope: CoroutineScope) {
        processor.logger?.invoke("[Hybrid] poll loop starting — ${processor.getSignals().size} SSM batch(es), ${PidTable.getPidIds().size} passive id(s)")
        try {
            var pendingBatch: SsmRequest? = null
            /** Time we last sent an SSM request (send interval gate). */
            var lastSendAt          = 0L
            /** Start of the current SSM response window. */
            var lastPollAt          = 0L

            while (scope.isActive && processor.config.isConnected) {
                if (processor.stopping && pendingBatch == null) return
                val now = System.currentTimeMillis()

                // --- Time to send the next SSM poll? ---
                if (pendingBatch == null
                    && processor.getSignals().isNotEmpty()
                    && now - lastSendAt >= 75L
                ) {
                    // Batches rotate by cycleCount modulo the batch count, so 3 batches with
                    // cycleCount 4 picks index 1. The count rises even when the send fails, so a
                    // failed batch is skipped rather than retried.
                    val batch = processor.getSignals()[processor.cycleCount % processor.getSignals().size]
                    processor.cycleCount++
                    try {
                        processor.config.send(batch.request)
                        pendingBatch = batch
                        lastSendAt   = now
                        // The 300 ms reply window starts at the send time. If the send throws,
                        // both timestamps stay unchanged and the next pass may resend at once.
                        lastPollAt   = lastSendAt
                    } catch (e: CancellationException) { throw e } catch (e: Exception) {
                        processor.logger?.invoke("[Hybrid] SSM send failed: ${e.message}")
                    }
                }

                // --- SSM response timeout guard ---
                if (pendingBatch != null && now - lastPollAt > 300L) {
                    // After the timeout, a late reply finds no pending batch and is dropped.
                    pendingBatch = null
                    processor.ssmTimeoutCount++
                }

                // --- Read one frame ---
                val frame: ByteArray? = try {
                    // The 40 ms receive limit keeps the loop cycling, so send timing and the
                    // timeout are rechecked even when the bus is quiet.
                    processor.config.receive(40L)
                } catch (e: CancellationException) { throw e } catch (e: Exception) {
                    processor.logger?.invoke("[Hybrid] receiveRaw failed: ${e.message}")
                    null
                }

                // A frame needs at least 4 bytes for the id. Skipping it also skips reportStats.
                if (frame == null || frame.size < 4) {
                    // No usable frame: loop back to check send timing
                    continue
                }

                // Big-endian id: bytes 00 00 07 E8 give 2024.
                val canId   = ((frame[0].toInt() and 0xFF) shl 24) or
                              ((frame[1].toInt() and 0xFF) shl 16) or
                              ((frame[2].toInt() and 0xFF) shl 8)  or
                               (frame[3].toInt() and 0xFF)
                val payload = frame.copyOfRange(4, frame.size)
                when {
                    // Ids 0x7E8–0x7EF never reach handlePassiveFrame, even when no request is pending.
                    canId in 2024..2031 -> {
                        // SSM response
                        if (pendingBatch != null) {
                            // A failed parse keeps the batch pending until the reply or the
                            // timeout arrives.
                            if (processor.handleSsmResponse(pendingBatch, payload)) {
                                processor.ssmCount++
                                pendingBatch = null  // consumed; allow next dispatch
                            }
                        }
                    }
                    else -> {
                        processor.handlePassiveFrame(payload, canId)
                        processor.passiveFrameCount++
                    }
                }

                HybridFrameProcessor.reportStats(processor, now)
            }
        } catch (e: CancellationException) { throw e } catch (e: Exception) {
            // Any non-cancellation error ends the loop, and it does not restart.
            processor.logger?.invoke("[Hybrid] poll loop crashed: ${e::class.simpleName}: ${e.message}")
        }
        processor.logger?.invoke("[Hybrid] poll loop exited")
    }
}
