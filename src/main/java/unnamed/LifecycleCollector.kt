/*
 * A two-argument suspend lambda over a RunDetailFragment whose behaviour is picked by the result
 * field: one branch for 0 and one for every other value. invoke clones the lambda through l with
 * the given continuation and runs n with Unit, so each launch gets its own label. Variant 0 reads
 * the view model's current UI state on its first run and returns Unit. The other variant repeats a
 * task while the fragment's lifecycle owner is at least STARTED and returns Unit once that call
 * finishes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.Unit
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

class LifecycleCollector(
    @JvmField val swipe: RunDetailFragment,
    completion: Continuation<Any?>?,
    @JvmField val result: Int,
) : StateMachineLambda(2, completion),
    CoroutineFunction2 {

    @JvmField
    var label: Int = 0

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val variant = result
        val unit = Unit
        val scope = p1 as LaunchScope
        val completion = p2 as Continuation<Any?>
        return when (variant) {
            0 -> (l(completion, scope) as LifecycleCollector).n(unit)
            else -> (l(completion, scope) as LifecycleCollector).n(unit)
        }
    }

    /**
     * The copy keeps the same fragment and variant; only the continuation differs.
     */
    override fun l(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        val variant = result
        val swipe = this.swipe
        return when (variant) {
            0 -> LifecycleCollector(swipe, completion, 0)
            else -> LifecycleCollector(swipe, completion, 1)
        }
    }

    override fun n(input: Any?): Any? {
        val variant = result
        var outcome: Any? = Unit
        val swipe = this.swipe
        when (variant) {
            0 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        AppUtils.throwOnFailure(input)
                        // Variant 0 has no resumable state, so a resume with label 1 fails with
                        // KotlinNothingValueException after any carried failure is rethrown.
                        throw KotlinNothingValueException()
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    outcome = null
                } else {
                    AppUtils.throwOnFailure(input)
                    val value = swipe.viewModel.state.value as UiState?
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
                    val block = SuspendTask3(swipe, null, 29) as suspend (CoroutineScope) -> Unit
                    // Label 1 is stored before repeatWhileInStage starts, so its resume lands in
                    // the branch above and returns Unit.
                    label = 1
                    // Runs the block while the screen is at least started
                    val repeated = (suspend { repeatWhileInStage(host, LifecycleStage.STARTED, block) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this)
                    val suspended = COROUTINE_SUSPENDED
                    // If the call suspends, COROUTINE_SUSPENDED is returned; otherwise outcome
                    // stays Unit.
                    if (repeated == suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
        }
    }
}
