/*
 * Runs TelemetryLogger.process for scope as a two-argument suspend lambda. invoke builds a fresh
 * copy through create and starts it at once. invokeSuspend is a two-state machine whose label
 * records whether the call has already been issued. kind only chooses which constructor argument
 * the copy gets, and both values run the same steps.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Suspend block that runs [TelemetryLogger.process] for [scope]; both kinds do the same work.
 */
class CameraRequestCoroutine(
    private val scope: TelemetryLogger,
    completion: Continuation<Any?>?,
    private val kind: Int,
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>?, Any?> {

    private var label = 0

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>?): Any? {
        return (create(p1, p2 as Continuation<*>) as CameraRequestCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (kind) {
            0 -> CameraRequestCoroutine(scope, completion as Continuation<Any?>?, 0)
            else -> CameraRequestCoroutine(scope, completion as Continuation<Any?>?, 1)
        } as Continuation<Unit>
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (label) {
            0 -> {
                result.getOrThrow()
                // label is set before the call so that, if process suspends, resumption enters
                // state 1, which only rethrows a failure carried in result and then finishes.
                label = 1
                if (TelemetryLogger.process(scope, this) === COROUTINE_SUSPENDED) {
                    COROUTINE_SUSPENDED
                } else {
                    Unit
                }
            }
            1 -> {
                result.getOrThrow()
                Unit
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                null
            }
        }
    }
}
