package unnamed

import com.ecupulse.app.logging.LoggingForegroundService
import kotlinx.coroutines.delay

// Case 0 and the default case run an action after a delay; case 1 updates the elapsed time display
class TimerCoroutine(
    private val timeMillis: Long,
    private val target: Any,
    private val caseIndex: Int
) {
    suspend fun invokeSuspend() {
        when (caseIndex) {
            0 -> {
                delay(timeMillis)
                val target = target as RecordingHandle
                // The check and the finish run under target.lock, so a concurrent close or finish
                // cannot interleave. A handle that is finished, closing or closed is left
                // untouched.
                synchronized(target.lock) {
                    if (!target.isFinished() && target.state != HandleState.CLOSED && target.state != HandleState.CLOSING) {
                        target.toString()
                        target.timeout.cancel()
                        RecordingHandle.release(target)
                        target.finish()
                    }
                }
            }
            1 -> {
                while (true) {
                    val recControl = (target as ControllerHost).recControl
                    var elapsed = System.currentTimeMillis() - timeMillis
                    // If the start time is later than the current clock, the display shows zero.
                    if (elapsed < 0L) elapsed = 0L
                    // For example, 83456 ms formats as "1:23.4": minutes unpadded, seconds two
                    // digits, then tenths.
                    val formatted = String.format(
                        "%d:%02d.%d",
                        (elapsed / 60000L),
                        (elapsed / 1000L) % 60L,
                        (elapsed / 100L) % 10L
                    )
                    recControl.updateStatus(StatusMessage(
                        elapsedFormatted = formatted,
                        isGpsFix = LoggingForegroundService.gpsFix.value
                    ))
                    // The loop never exits on its own. It ends only by cancellation at this delay,
                    // so the status refreshes every 100 ms.
                    delay(100L)
                }
            }
            else -> {
                delay(timeMillis)
                (target as QuickAction).perform()
            }
        }
    }
}
