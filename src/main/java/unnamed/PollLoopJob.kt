/*
 * Runs one of two coroutine bodies chosen by kind: kind 0 gets a deferred from
 * CameraRequestControl.requireSession(...).createFiltered and awaits it, and kind 1 polls a
 * PollEngine until the scope is inactive or its link is closed. h casts the scope, has l build a
 * fresh instance of the same kind, and runs n with Unit on that copy. In kind 1, state records
 * which suspension (poll, recover or delay) the next resume comes back from. Any exception other
 * than cancellation is logged under POLL and ends the loop with Unit.
 */
package unnamed

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.Unit
import java.util.Objects
import java.util.concurrent.CancellationException

/**
 * Корутина сразу двух лямбд, выбор по [kind].
 *
 * kind=0 — запрашивает у [PollingService] отложенный результат
 *   (enabled, набор из payload) и дожидается его.
 * kind=1 — цикл опроса [PollEngine]: пока scope активен и связь открыта,
 *   вызывает pollOnce; при false — recover и пауза intervalMs.
 *   Любая ошибка, кроме отмены, пишется в лог POLL и завершает цикл.
 */
class PollLoopJob : StateMachineLambda {
    @JvmField var state = 0
    @JvmField val kind: Int
    /**
     * For kind 1, payload is the PollEngine and holder is the scope; kind 1 also reuses enabled to
     * store a false poll result. For kind 0, payload is the Set and holder is the
     * CameraRequestControl.
     */
    @JvmField val payload: Any?
    @JvmField var holder: Any? = null
    @JvmField var enabled = false

    constructor(engine: PollEngine, completion: Continuation<Any?>?) : super(2, completion) {
        kind = 1
        payload = engine
    }

    constructor(service: CameraRequestControl, completion: Continuation<Any?>?, enabled: Boolean, set: Set<*>) : super(2, completion) {
        kind = 0
        holder = service
        this.enabled = enabled
        payload = set
    }

    override fun h(o: Any?, o1: Any?): Any? {
        val scope = o as CoroutineScope
        return (l(o1 as Continuation<Any?>, scope) as PollLoopJob).n(Unit)
    }

    /**
     * For kind 1, value becomes holder, which runPollLoop casts to CoroutineScope on every entry.
     * Kind 1 must therefore start through h and l, not from the engine constructor alone.
     */
    override fun l(s: Continuation<Any?>, value: Any?): Continuation<Any?> {
        return if (kind == 0) {
            PollLoopJob(holder as CameraRequestControl, s, enabled, payload as Set<*>)
        } else {
            PollLoopJob(payload as PollEngine, s).also { it.holder = value }
        }
    }

    override fun n(o: Any?): Any? {
        return if (kind == 0) runHolderLoop(o) else runPollLoop(o)
    }

    private fun runHolderLoop(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (state) {
            0 -> {
                throwOnFailure(result)
                val deferred = CameraRequestControl.requireSession(holder as CameraRequestControl).createFiltered(enabled, payload as Set<*>)
                state = 1
                // If await finishes without suspending, its value is returned at once. Otherwise
                // this instance resumes at state 1 and returns the awaited value as is.
                val value = (suspend { (deferred as CompletableDeferred<*>).await() } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this)
                if (value === suspended) {
                    return suspended
                }
                return value
            }

            1 -> {
                throwOnFailure(result)
                return result
            }

            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
    }

    private fun runPollLoop(result: Any?): Any? {
        val scope = holder as CoroutineScope
        val suspended = COROUTINE_SUSPENDED
        val current = state
        var value = result
        // шаг: 0 — проверка и опрос, 1 — разбор результата опроса, 2 — пауза перед следующим витком
        var step = 0
        // A resume maps state to the step where the loop continues: 1 goes to step 1 after
        // pollOnce, 2 goes to step 2 after recover, and 3 goes to step 0 after delay, the same as
        // a fresh start.
        if (current == 0) {
            throwOnFailure(value)
            Objects.toString((payload as PollEngine).target)
        } else if (current !in 1..3) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            return null
        }

        try {
            when (current) {
                1 -> {
                    throwOnFailure(value)
                    step = 1
                }

                2 -> {
                    throwOnFailure(value)
                    step = 2
                }

                3 -> throwOnFailure(value)
            }

            while (true) {
                val engine = payload as PollEngine
                when (step) {
                    0 -> {
                        // The scope and link are checked only at the start of each round, so a
                        // round already in progress finishes its recover and pause first. The loop
                        // then ends normally with Unit.
                        if (!scope.isActive || !engine.link.isOpen()) {
                            scope.isActive
                            engine.link.isOpen()
                            return Unit
                        }
                        holder = scope
                        state = 1
                        // A result that pollOnce returns without suspending is used on the same
                        // pass. After a suspension, the result arrives as value at state 1.
                        value = PollEngine.pollOnce(engine, this)
                        if (value === suspended) return suspended
                        step = 1
                    }

                    1 -> {
                        val polled = value as Boolean
                        // A true poll goes straight back to step 0 with no pause. For results
                        // true, true, false, the engine polls twice back to back, then recovers,
                        // then waits intervalMs.
                        if (polled) {
                            step = 0
                        } else {
                            holder = scope
                            enabled = polled
                            state = 2
                            // The value that recover returns is not read; the loop always moves on
                            // to the pause.
                            if (PollEngine.recover(engine, this) === suspended) return suspended
                            step = 2
                        }
                    }

                    else -> {
                        holder = scope
                        state = 3
                        if ((suspend { delay(engine.intervalMs) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this) === suspended) return suspended
                        step = 0
                    }
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.message
            // Any failure while logging is swallowed, and the job still returns Unit.
            try {
                val name = e::class.simpleName
                val message = e.message
                val stackTrace = e.stackTrace
                var top: Any? = null
                if (stackTrace.isNotEmpty()) {
                    top = stackTrace[0]
                }
                // With an empty stack trace, top stays null and the line ends in "@ null". name is
                // null for anonymous exception classes.
                FileLogger.log(LogCategory.POLL, "POLL LOOP CRASHED: " + name + ": " + message + " @ " + top)
            } catch (e2: Exception) {
            }
        }
        // This point is reached only after a logged exception; the normal exit returns Unit inside
        // the loop.
        return Unit
    }
}
