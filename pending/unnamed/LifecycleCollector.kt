@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.Unit

/**
 * One class holds two bodies, selected by result. create keeps 0 as 0 and maps any other value to
 * 1, so copies always use one of the two branches.
 */
class LifecycleCollector(
    @JvmField val swipe: RunDetailFragment,
    completion: Continuation<Any?>,
    @JvmField val result: Int,
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, completion),
    CoroutineFunction2 {

    @JvmField
    var label: Int = 0

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val variant = result
        val unit = Unit
        val scope = p1 as LaunchScope
        val completion = p2 as Continuation<Any?>
        return when (variant) {
            0 -> (create(completion, scope) as LifecycleCollector).invokeSuspend(unit)
            else -> (create(completion, scope) as LifecycleCollector).invokeSuspend(unit)
        }
    }

    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        val variant = result
        val swipe = this.swipe
        return when (variant) {
            0 -> LifecycleCollector(swipe, completion, 0)
            else -> LifecycleCollector(swipe, completion, 1)
        }
    }

    override fun invokeSuspend(input: Any?): Any? {
        val variant = result
        var outcome: Any? = Unit
        val swipe = this.swipe
        when (variant) {
            // Variant 0 never sets label, so this code has no path where it suspends. Resuming it
            // at label 1 throws.
            0 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        AppUtils.throwOnFailure(input)
                        throw NothingValueException()
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    outcome = null
                } else {
                    AppUtils.throwOnFailure(input)
                    val value = swipe.getModel().state.value as ScreenState
                }
                return outcome
            }
            else -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        AppUtils.throwOnFailure(input)
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    AppUtils.throwOnFailure(input)
                    val host = swipe.lifecycleOwner()
                    val block = ScreenBlock(swipe, null, 29)
                    // Set before the call so a resume after suspension lands in state 1, which
                    // returns Unit.
                    label = 1
                    // Runs the block while the screen is at least started
                    val repeated = LifecycleUtils.runWhileInState(host, LifecycleStage.STARTED, block, this)
                    val suspended = COROUTINE_SUSPENDED
                    // Any result that is not the suspension marker is discarded and Unit is
                    // returned.
                    if (repeated == suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
        }
    }
}
