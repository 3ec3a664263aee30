/*
 * Runs one of two coroutine bodies for MainActivity, chosen by kind: kind 1 repeats a kind-0 body
 * while the activity's lifecycle is at least STARTED, and kind 0 combines app.brain.isConnected,
 * app.receiver.snapshot and SteadyMonitor.status into one flow that ConnectionStatusCollector
 * consumes. Each run enters through invoke, which has create build a fresh instance of the same
 * kind and then calls invokeSuspend with a Unit result. For each kind, state 0 starts the inner
 * suspending call and state 1 is the resume point that ends with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlin.Unit
import com.ecupulse.app.EcuPulseApp
import com.ecupulse.app.MainActivity

/**
 * Корутина сразу двух лямбд из MainActivity, выбор по [kind].
 *
 * kind=1 — запускает лямбду kind=0 через repeatOnLifecycle(STARTED).
 * kind=0 — объединяет состояние связи, снимок приёмника и статус
 *   установившегося режима и собирает их через collectLatest.
 */
class StartupCoroutine : kotlin.coroutines.jvm.internal.SuspendLambda, Function2<Any?, Any?, Any?> {
    @JvmField var state = 0
    @JvmField val kind: Int
    @JvmField val app: EcuPulseApp
    @JvmField val activity: MainActivity

    constructor(activity: MainActivity, app: EcuPulseApp, completion: Continuation<Any?>?) : super(2, completion) {
        kind = 1
        this.activity = activity
        this.app = app
    }

    /**
     * The order of app and activity in the constructor picks the kind. Swapping them in create() would
     * run the other lambda.
     */
    constructor(app: EcuPulseApp, activity: MainActivity, completion: Continuation<Any?>?) : super(2, completion) {
        kind = 0
        this.app = app
        this.activity = activity
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        val scope = o as CoroutineScope
        // The scope is only cast, never stored: create ignores its value, and the copy it returns
        // starts at state 0 with the given continuation as completion.
        return (create(scope, o1 as Continuation<*>) as StartupCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val s = completion as Continuation<Any?>
        return (if (kind == 0)
            StartupCoroutine(app, activity, s)
        else
            StartupCoroutine(activity, app, s)) as Continuation<Unit>
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        if (kind == 0) {
            when (state) {
                0 -> {
                    result.getOrThrow()
                    val isConnected = app.brain.isConnected
                    val snapshot = app.receiver.snapshot
                    val combiner = ConnectionStatusCombiner.INSTANCE
                    // combine emits only after each of the three flows has emitted at least once,
                    // then emits again whenever any of them changes.
                    val combined = combine(isConnected as Flow<Any?>, snapshot as Flow<Any?>, SteadyMonitor.status as Flow<Any?>,
                        combiner as suspend (Any?, Any?, Any?) -> Any?)
                    val collector = ConnectionStatusCollector(activity, null, 0)
                    // state 1 is set before collecting. A resume at state 1 only checks the result
                    // and returns Unit.
                    state = 1
                    // collectLatest cancels a still-running collector call when a newer combined
                    // value arrives. Because this is the completion, the end of collection resumes
                    // here at state 1. If collection ends without suspending, control falls
                    // through to return Unit.
                    val collect = suspend { combined.collectLatest(collector as suspend (Any?) -> Unit) } as suspend () -> Any?
                    if (collect.startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }

                1 -> {
                    result.getOrThrow()
                }

                else -> {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
        } else {
            when (state) {
                0 -> {
                    result.getOrThrow()
                    // This instance has no completion. repeatOnLifecycle invokes it on every
                    // STARTED entry, and each invoke copies it through create, so every restart
                    // begins at state 0 and builds a new combined flow.
                    val block = StartupCoroutine(app, activity, null)
                    state = 1
                    val repeat = suspend {
                        // repeatOnLifecycle cancels the block when the lifecycle drops below
                        // STARTED. It returns only once the lifecycle is destroyed.
                        activity.repeatOnLifecycle(Lifecycle.State.STARTED, block as suspend CoroutineScope.() -> Unit)
                    } as suspend () -> Any?
                    if (repeat.startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }

                1 -> {
                    result.getOrThrow()
                }

                else -> {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
        }
        return Unit
    }
}
