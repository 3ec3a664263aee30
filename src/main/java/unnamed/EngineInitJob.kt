/*
 * Starts the owner's engine connection in two stages. Variant 1 is the outer body: it logs the PID
 * count, runs a variant-0 instance through withContext on IoDispatcher.INSTANCE, and uses the
 * Boolean it returns either to log a failed init or to call owner.startPolling. Variant 0 only
 * calls EcuPoller.initialize with owner and itself as continuation and returns that result. l
 * creates a new instance with the same owner and variant, and n runs it through the label field.
 */
package unnamed

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.Unit

class EngineInitJob(
    @JvmField val owner: EcuPoller,
    continuation: Continuation<Any?>?,
    @JvmField val variant: Int
) : StateMachineLambda(2, continuation), Function2<Any?, Any?, Any?> {
    /**
     * 0 before the first step, 1 while waiting on initialize (variant 0) or on the withContext
     * call (variant 1).
     */
    @JvmField var label = 0

    override fun invoke(o: Any?, o1: Any?): Any? {
        val unit = Unit
        val scope = o as CoroutineScope
        val continuation = o1 as Continuation<Any?>
        return when (variant) {
            0 -> (l(continuation, scope) as EngineInitJob).n(unit)
            else -> (l(continuation, scope) as EngineInitJob).n(unit)
        }
    }

    override fun l(s: Continuation<Any?>, o: Any?): Continuation<Any?> {
        val owner = this.owner
        return when (variant) {
            0 -> EngineInitJob(owner, s, 0)
            else -> EngineInitJob(owner, s, 1)
        }
    }

    override fun n(o: Any?): Any? {
        val suspended: Any = COROUTINE_SUSPENDED
        val owner = this.owner
        var result = o
        when (variant) {
            0 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        AppUtils.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        // An unexpected label makes the step return null.
                        result = null
                    }
                } else {
                    AppUtils.throwOnFailure(result)
                    label = 1
                    // label is set to 1 before the call, so if initialize suspends, its value
                    // arrives on resume in the state-1 branch and is returned as the result.
                    result = EcuPoller.initialize(owner, this)
                    if (result == suspended) {
                        result = suspended
                    }
                }
                return result
            }
            else -> {
                val log = owner.logger
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    AppUtils.throwOnFailure(result)
                } else {
                    AppUtils.throwOnFailure(result)
                    // Logging is skipped when the owner has no logger.
                    if (log != null) {
                        log.log("[BMW_DS2] Starting DS2 engine, " + owner.pids.size + " PIDs")
                    }
                    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
                    val io = IoDispatcher.INSTANCE
                    // Initialisation runs on the IO dispatcher
                    val initJob = EngineInitJob(owner, null, 0)
                    // Set before the call so the value from the inner job, delivered on resume, is
                    // read by the cast below.
                    label = 1
                    result = (suspend { withContext(io, initJob as suspend CoroutineScope.() -> Any?) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this)
                    if (result == suspended) {
                        return suspended
                    }
                }
                // A null result, which the inner step gives for an invalid label, makes this cast
                // throw.
                val success = result as Boolean
                if (!success) {
                    if (log != null) {
                        log.log("[BMW_DS2] Init failed \u2014 no response from DME")
                    }
                } else {
                    // Polling starts only after initialization reports true; on false only the
                    // failure is logged.
                    owner.startPolling()
                }
                return Unit
            }
        }
    }
}
