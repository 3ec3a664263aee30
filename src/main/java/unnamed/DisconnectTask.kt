/*
 * Runs BluetoothReconnector's teardown as a resumable suspending block. Step 0 logs and starts
 * runTeardown, and step 1 takes up its result after a suspension; on both paths the owner's events
 * then hold IdleState. The suppressions let it extend the library's internal SuspendLambda base.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The disconnect's body (DisconnectCoroutine runs it under NonCancellable): closes the current link
 * through the orchestrator and publishes Idle.
 */
class DisconnectTask(
    private val owner: BluetoothReconnector,
    completion: Continuation<Any?>?,
    private val kind: Int
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    private var label = 0

    /**
     * Each call builds a fresh copy through create, so it starts at label 0, then runs it at once
     * with a unit result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as DisconnectTask).invokeSuspend(Result.success(Unit))

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        DisconnectTask(owner, completion as Continuation<Any?>, kind) as Continuation<Unit>

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                // Rethrows a failure the frame was resumed with before any work is done.
                result.getOrThrow()
                owner.logger.log("[ORCH] disconnect: tearing down")
                // The label is set before starting, so a later resume goes to the step 1 branch.
                label = 1
                val r = (suspend { owner.runTeardown() } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this)
                // A teardown that finishes without suspending falls through to publishing Idle
                // directly.
                if (r === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Reached only after the teardown succeeded; a thrown failure skips Idle.
        owner.events.value = IdleState.INSTANCE
        return Unit
    }
}
