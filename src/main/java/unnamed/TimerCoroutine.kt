/*
 * Runs one of three timed jobs chosen by caseIndex. In case 0 and the default case, timeMillis is
 * a delay. In case 1 it is the start timestamp. The target is cast to whatever type the selected
 * case needs.
 */
package unnamed

import kotlin.Unit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

// Case 0 and the default case run an action after a delay; case 1 updates the elapsed time display
class TimerCoroutine(
    private val timeMillis: Long,
    private val target: Any,
    private val caseIndex: Int
) : suspend (CoroutineScope) -> Unit {
    /** The DRIVE record button's elapsed-time ticker, started when a recording begins. */
    constructor(fragment: DriveFragment, startedAt: Long, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        this(startedAt, fragment, 1)

    override suspend fun invoke(scope: CoroutineScope) {
        invokeSuspend()
    }

    suspend fun invokeSuspend() {
        when (caseIndex) {
            0 -> {
                delay(timeMillis)
                val target = target as RecordingHandle
                // The state check and the cancel, release and finish calls all run inside one
                // block synchronized on the handle's lock.
                synchronized(target.lock) {
                    // Only a handle that is unfinished and neither closing nor closed is timed
                    // out. Otherwise the delay passes with no effect.
                    if (!target.isFinished() && target.state != SessionState2.CLOSED && target.state != SessionState2.CLOSING) {
                        target.toString()
                        target.timeout.cancel()
                        RecordingHandle.release(target)
                        target.finish()
                    }
                }
            }
            1 -> {
                // There is no exit condition. The loop ends only when cancellation is raised at
                // delay.
                while (true) {
                    val recControl = (target as DriveFragment).recordButton
                    var elapsed = System.currentTimeMillis() - timeMillis
                    // If the system clock is set back, elapsed time stays at zero instead of
                    // showing a negative value.
                    if (elapsed < 0L) elapsed = 0L
                    // For example, 75350 ms gives 75350/60000 = 1 minute, 75 % 60 = 15 seconds and
                    // 753 % 10 = 3 tenths, so "1:15.3". The minutes field has no upper limit.
                    val formatted = String.format(
                        "%d:%02d.%d",
                        (elapsed / 60000L),
                        (elapsed / 1000L) % 60L,
                        (elapsed / 100L) % 10L
                    )
                    recControl.applyState(RecordingState(formatted))
                    // A 100 ms tick matches the tenths digit of the display.
                    delay(100L)
                }
            }
            else -> {
                delay(timeMillis)
                (target as Runnable).run()
            }
        }
    }
}
