package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeout

/** Told when its elapsed value is to be reset. */
interface TimerOwner {
    fun setElapsed(value: Long)
}

/** The scope and context that a timed action runs in. */
class TimeoutRequest(@JvmField val scope: CoroutineScope, @JvmField val context: CoroutineContext)

/**
 * Three bodies, selected by the constructor that was used. Variant 0 waits millis and then sets
 * the owner's elapsed value to 0. Variant 1 runs an action asynchronously under a timeout. Variant
 * 2 ticks the recording time.
 */
class ElapsedTimerJob private constructor(
    @JvmField val variant: Int,
    // Delay for variant 0, timeout for variant 1, recording start time for variant 2
    @JvmField val millis: Long,
    /**
     * The type depends on variant: TimerOwner for 0, the action for 1, the recording screen for 2.
     */
    @JvmField val target: Any?,
    /** The TimeoutRequest for variant 1. */
    @JvmField val extra: Any?,
) : suspend (CoroutineScope) -> Any? {

    constructor(delayMillis: Long, owner: TimerOwner, s: Continuation<*>?) : this(0, delayMillis, owner, null)

    constructor(screen: VideoRecordingFragment, startTime: Long, s: Continuation<*>?) : this(2, startTime, screen, null)

    constructor(request: TimeoutRequest, action: suspend (CoroutineScope) -> Any?, timeoutMillis: Long, s: Continuation<*>?) :
        this(1, timeoutMillis, action, request)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (variant) {
            0 -> {
                delay(millis)
                (target as TimerOwner).setElapsed(0L)
                return Unit
            }
            1 -> {
                val request = extra as TimeoutRequest
                val action = target as suspend (CoroutineScope) -> Any?
                // The action runs in the request's scope and context. withTimeout bounds the
                // wait to millis.
                val deferred = request.scope.async(request.context) { action(this) }
                try {
                    return withTimeout(millis) { deferred.await() }
                } catch (e: TimeoutCancellationException) {
                    deferred.cancel()
                    throw e
                }
            }
            else -> {
                val screen = target as VideoRecordingFragment
                // Refreshes the m:ss recording time once per second
                while (scope.isActive) {
                    val recControl = screen.recordButton
                        ?: throw UninitializedPropertyAccessException("lateinit property recordButton has not been initialized")
                    // Clamped so that a start time later than the current clock shows 0:00 rather
                    // than a negative value.
                    val elapsed = (System.currentTimeMillis() - millis).coerceAtLeast(0L)
                    // Minutes are not capped at 59. Example: 75500 ms shows "1:15", and 3725000 ms
                    // shows "62:05".
                    recControl.applyState(RecordingState(String.format("%d:%02d", elapsed / 60000L, elapsed / 1000L % 60L)))
                    delay(1000L)
                }
                return Unit
            }
        }
    }
}
