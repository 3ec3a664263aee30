/*
 * Packs two suspend blocks into one SuspendLambda, chosen by kind, which the public constructor
 * used fixes. One block tears down a BluetoothReconnector's ladder and reconnect jobs and runs a
 * DisconnectTask in the NonCancellable context. The other awaits the Deferred that a
 * CameraRequestControl session creates for n. invoke copies the block through create and starts
 * it. For each kind, label 0 does the work up to the single suspension point and label 1 resumes
 * from there. owner is stored as Any and cast back per kind, so kind and owner type must agree.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.Deferred
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Suspend block with two variants:
 *   kind 0 — disconnects a [BluetoothReconnector]: bumps the generation, cancels its jobs,
 *            runs [DisconnectTask] and resets the retry policy if no newer request arrived.
 *   kind 1 — awaits the request that a [CameraRequestControl] creates for [n].
 */
class DisconnectCoroutine private constructor(
    private val kind: Int,
    private val owner: Any,
    private var n: Int,
    completion: Continuation<Any?>?,
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>?, Any?> {

    private var label = 0

    // Generation captured before suspending, compared again after resuming.
    private var savedGeneration = 0

    constructor(
        owner: BluetoothReconnector,
        completion: Continuation<Any?>?,
    ) : this(0, owner, 0, completion)

    constructor(
        owner: CameraRequestControl,
        completion: Continuation<Any?>?,
        n: Int,
    ) : this(1, owner, n, completion)

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>?): Any? {
        return (create(p1, p2 as Continuation<*>) as DisconnectCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (kind) {
            0 -> DisconnectCoroutine(
                owner as BluetoothReconnector,
                completion as Continuation<Any?>?,
            )
            else -> DisconnectCoroutine(
                owner as CameraRequestControl,
                completion as Continuation<Any?>?,
                n,
            )
        } as Continuation<Unit>
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (kind) {
            0 -> {
                val conn = owner as BluetoothReconnector
                val generation: Int
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        conn.generation++    // bump connect generation
                        generation = conn.generation
                        conn.logger.logMessage("[ORCH] disconnect requested gen=$generation")

                        // Both job references are cleared as well as cancelled, so a later null
                        // check sees no job; the safe call skips a job that was never started.
                        conn.ladderJob?.cancel(null)
                        conn.ladderJob = null

                        conn.reconnectJob?.cancel(null)
                        conn.reconnectJob = null

                        // The generation is kept in a field because locals do not survive
                        // suspension, and state 1 reloads it from there. If conn.generation
                        // changes while the task runs, for example from 4 to 5 because this block
                        // runs again, the check below fails and the retry policy is not reset.
                        savedGeneration = generation
                        label = 1
                        // If runSuspending returns without suspending, control falls through to
                        // the generation check in this same call.
                        if (EcuPulseUtils.runSuspending(
                                NonCancellable,
                                DisconnectTask(conn, null, 1),
                                this,
                            ) === COROUTINE_SUSPENDED
                        ) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        generation = savedGeneration
                        result.getOrThrow()
                    }
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                if (generation == conn.generation) conn.retryPolicy.reset()
                Unit
            }
            else -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val owner2 = owner as CameraRequestControl
                        val d = CameraRequestControl.requireSession(owner2).createWithLimit(n)
                        label = 1
                        (suspend { (d as Deferred<*>).await() } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this)
                    }
                    1 -> {
                        result.getOrThrow()
                        // getOrThrow has already rethrown a failed await, so getOrNull here yields
                        // the awaited value.
                        result.getOrNull()
                    }
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
        }
    }
}
