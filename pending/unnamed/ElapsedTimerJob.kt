package unnamed

import java.util.Objects

/**
 * Three bodies, selected by the constructor that was used. Variant 0 waits millis and then sets
 * the owner's elapsed value to 0. Variant 1 runs an action asynchronously under a timeout. Variant
 * 2 ticks the recording time.
 */
class ElapsedTimerJob : CoroutineLambda, TwoArgFunction {
    @JvmField var label = 0
    @JvmField val variant: Int
    // Delay for variant 0, timeout for variant 1, recording start time for variant 2
    @JvmField val millis: Long
    /**
     * The type depends on variant: TimerOwner for 0, SuspendAction for 1, RecordingScreen for 2.
     * extra holds the scope for 0 and 2 and the TimeoutRequest for 1.
     */
    @JvmField val target: Any?
    @JvmField var extra: Any? = null

    constructor(delayMillis: Long, owner: TimerOwner, s: CoroutineContinuation?) : super(2, s) {
        variant = 0
        millis = delayMillis
        target = owner
    }

    constructor(screen: RecordingScreen, startTime: Long, s: CoroutineContinuation?) : super(2, s) {
        variant = 2
        target = screen
        millis = startTime
    }

    constructor(request: TimeoutRequest, action: SuspendAction, timeoutMillis: Long, s: CoroutineContinuation?) : super(2, s) {
        variant = 1
        extra = request
        target = action
        millis = timeoutMillis
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        val unit = UnitValue.INSTANCE
        val scope = o as TaskScope
        val continuation = o1 as CoroutineContinuation
        return when (variant) {
            0 -> (create(continuation, scope) as ElapsedTimerJob).invokeSuspend(unit)
            1 -> (create(continuation, scope) as ElapsedTimerJob).invokeSuspend(unit)
            else -> (create(continuation, scope) as ElapsedTimerJob).invokeSuspend(unit)
        }
    }

    override fun create(s: CoroutineContinuation?, value: Any?): CoroutineContinuation {
        val millis = this.millis
        val target = this.target
        when (variant) {
            0 -> {
                val job = ElapsedTimerJob(millis, target as TimerOwner, s)
                job.extra = value
                return job
            }
            // Variant 1 takes its request from this job's extra rather than from value, so the
            // scope passed to create is not stored.
            1 -> return ElapsedTimerJob(extra as TimeoutRequest, target as SuspendAction, this.millis, s)
            else -> {
                val job = ElapsedTimerJob(target as RecordingScreen, millis, s)
                job.extra = value
                return job
            }
        }
    }

    override fun invokeSuspend(o: Any?): Any? {
        var outcome: Any? = UnitValue.INSTANCE
        val millis = this.millis
        val target = this.target
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        when (variant) {
            0 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(o)
                } else {
                    Results.throwOnFailure(o)
                    Objects.toString(extra as TaskScope?)
                    label = 1
                    if (Delays.delay(millis, this) == suspended) {
                        return suspended
                    }
                }
                (target as TimerOwner).setElapsed(0L)
                return outcome
            }
            1 -> {
                var result: Any? = null
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        Results.throwOnFailure(o)
                        // On resume, the value passed in is the withTimeout result, and it is
                        // returned as is.
                        result = o
                    } else {
                        // result stays null after the illegal-state report.
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    Results.throwOnFailure(o)
                    val request = extra as TimeoutRequest
                    val context = request.context
                    val action = target as SuspendAction
                    // The action runs in the request's scope and context. withTimeout bounds the
                    // wait to millis.
                    val deferred = CoroutineBuilders.async(request.scope, context, LambdaBlock(action, null, 22), 2)
                    val block = LambdaBlock(deferred, null, 23)
                    label = 1
                    val value = StdlibHelpers.withTimeout(millis, block, this)
                    result = if (value == suspended) suspended else value
                }
                return result
            }
            else -> {
                val scope = extra as TaskScope?
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(o)
                } else {
                    Results.throwOnFailure(o)
                }
                // Refreshes the m:ss recording time once per second
                while (KotlinHelpers.isActive(scope)) {
                    val recControl = (target as RecordingScreen).recControl
                    if (recControl == null) {
                        Checks.throwUninitialized("recControl")
                        throw NullPointerException()
                    }
                    var elapsed = System.currentTimeMillis() - millis
                    // Clamped so that a start time later than the current clock shows 0:00 rather
                    // than a negative value.
                    if (elapsed < 0L) {
                        elapsed = 0L
                    }
                    // Minutes are not capped at 59. Example: 75500 ms shows "1:15", and 3725000 ms
                    // shows "62:05".
                    recControl.showElapsed(ElapsedLabel(String.format("%d:%02d", elapsed / 60000L, elapsed / 1000L % 60L)))
                    // The scope is stored before suspending so the resumed loop can still check
                    // it.
                    extra = scope
                    label = 1
                    // With label 1, a resume skips the initial setup and goes straight back into
                    // the loop.
                    if (Delays.delay(1000L, this) == suspended) {
                        outcome = suspended
                        break
                    }
                }
                return outcome
            }
        }
    }
}
