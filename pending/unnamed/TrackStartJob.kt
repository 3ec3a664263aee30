/*
 * Runs owner.start() once as the body of a two-argument coroutine and then completes with Unit.
 * invoke receives the CoroutineScope and the Continuation, l builds a fresh instance bound to that
 * continuation with the same owner and variant, and n runs that instance's step through the label
 * field. Variants 0 and 1 take identical paths. A first run (label 0) moves label to 1 before
 * calling start, so a later resume lands in the state-1 branch, which only rethrows a failed
 * result.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.Unit
import unnamed.ProcedureRunner

class TrackStartJob(
    @JvmField val owner: ProcedureRunner,
    continuation: Continuation<Any?>?,
    @JvmField val variant: Int
) : StateMachineLambda(2, continuation), Function2<Any?, Any?, Any?> {
    /**
     * Resume point of the state machine: 0 before the first step and 1 after start has been
     * called; n treats any other value as an invalid resume.
     */
    @JvmField var label = 0

    override fun invoke(o: Any?, o1: Any?): Any? {
        val unit = Unit
        val scope = o as CoroutineScope
        val continuation = o1 as Continuation<Any?>
        return when (variant) {
            // Both branches go through l, so every call runs on a new instance whose label starts
            // at 0 and leaves this instance untouched.
            0 -> (l(continuation, scope) as TrackStartJob).n(unit)
            else -> (l(continuation, scope) as TrackStartJob).n(unit)
        }
    }

    override fun l(s: Continuation<Any?>, o: Any?): Continuation<Any?> {
        return when (variant) {
            0 -> TrackStartJob(owner, s, 0)
            else -> TrackStartJob(owner, s, 1)
        }
    }

    override fun n(o: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val unit: Any = Unit
        when (variant) {
            0 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        // Reached only when label holds a value other than 0 or 1; the step then
                        // ends with null instead of Unit.
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    AppUtils.throwOnFailure(o)
                } else {
                    AppUtils.throwOnFailure(o)
                    label = 1
                    owner.start()
                    if (unit == suspended) {
                        return suspended
                    }
                }
                return unit
            }
            else -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    AppUtils.throwOnFailure(o)
                } else {
                    AppUtils.throwOnFailure(o)
                    label = 1
                    owner.start()
                    if (unit == suspended) {
                        return suspended
                    }
                }
                return unit
            }
        }
    }
}
