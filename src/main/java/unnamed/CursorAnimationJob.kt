/*
 * Moves the playback cursor of the screen's trackStack from startFraction to the end of the track
 * in real time, then stops playback. invoke takes the CoroutineScope, l builds a new instance with
 * the same start fraction, duration and screen and stores the scope, and n runs the loop. Before
 * each 16 ms delay the start time and scope are saved, so a resume continues from the original
 * start instead of restarting the clock.
 */
package unnamed

import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.isActive
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.Unit

class CursorAnimationJob(
    @JvmField val startFraction: Float,
    @JvmField val durationMillis: Long,
    @JvmField val screen: PullReviewFragment,
    continuation: Continuation<Any?>?
) : StateMachineLambda(2, continuation) {
    /**
     * Wall-clock start of the animation, held across suspensions and set only on the first step
     * (label 0).
     */
    @JvmField var startTime = 0L
    @JvmField var label = 0
    /**
     * The CoroutineScope from invoke; the loop runs only while it is active.
     */
    @JvmField var scope: Any? = null

    override fun invoke(o: Any?, o1: Any?): Any? {
        val scope = o as CoroutineScope
        return (l(o1 as Continuation<Any?>, scope) as CursorAnimationJob).n(Unit)
    }

    override fun l(s: Continuation<Any?>, value: Any?): Continuation<Any?> {
        val durationMillis = this.durationMillis
        val screen = this.screen
        val job = CursorAnimationJob(startFraction, durationMillis, screen, s)
        job.scope = value
        return job
    }

    override fun n(o: Any?): Any? {
        val scope = this.scope as CoroutineScope?
        val state = label
        val start: Long
        if (state != 0) {
            if (state != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            start = startTime
            AppUtils.throwOnFailure(o)
        } else {
            AppUtils.throwOnFailure(o)
            start = System.currentTimeMillis()
        }
        // Advances the cursor roughly every 16 ms until it reaches the end of the track
        while (scope!!.isActive) {
            // Fraction grows with elapsed time over durationMillis, offset by startFraction:
            // startFraction 0.25, durationMillis 4000 and 1000 ms elapsed give 0.5.
            var fraction = (System.currentTimeMillis() - start).toFloat() / durationMillis + startFraction
            if (fraction > 1.0f) {
                fraction = 1.0f
            }
            val trackStack = screen.trackStack
            // Throws if trackStack has not been set yet.
            if (trackStack == null) {
                Intrinsics.throwUninitializedPropertyAccessException("trackStack")
                throw NullPointerException()
            }
            trackStack.setCursorFraction(fraction)
            // The cursor has already been set to 1.0 when this exit is taken, so the track shows
            // the end position.
            if (fraction >= 1.0f) {
                break
            }
            this.scope = scope
            startTime = start
            label = 1
            val result = (suspend { delay(16L) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this)
            val suspended = COROUTINE_SUSPENDED
            if (result == suspended) {
                return suspended
            }
        }
        // Reached both when the cursor hits the end and when the scope stops being active, so
        // playback is stopped in either case.
        screen.stopPlayback()
        return Unit
    }
}
