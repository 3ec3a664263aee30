package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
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
class StartupCoroutine : wv2, g11 {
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
     * The order of app and activity in the constructor picks the kind. Swapping them in l() would
     * run the other lambda.
     */
    constructor(app: EcuPulseApp, activity: MainActivity, completion: Continuation<Any?>?) : super(2, completion) {
        kind = 0
        this.app = app
        this.activity = activity
    }

    override fun h(o: Any?, o1: Any?): Any? {
        val scope = o as CoroutineScope
        return (l(o1 as Continuation<Any?>, scope) as StartupCoroutine).n(Unit)
    }

    override fun l(s: Continuation<Any?>, value: Any?): Continuation<Any?> {
        return if (kind == 0)
            StartupCoroutine(app, activity, s)
        else
            StartupCoroutine(activity, app, s)
    }

    override fun n(o: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        if (kind == 0) {
            when (state) {
                0 -> {
                    bi1.b0(o)
                    // The flows are passed in this order: connection state, snapshot, status.
                    // ConnectionStatusCombiner receives the values in that order.
                    val isConnected = app.brain.isConnected
                    val snapshot = app.receiver.snapshot
                    val combiner = ConnectionStatusCombiner.INSTANCE
                    val flows = arrayOf<yv0>(isConnected, snapshot, SteadyMonitor.status)
                    val combined = ro0(flows, 9, combiner)
                    val collector = ConnectionStatusCollector(activity, null, 0)
                    // state 1 is set before collecting. A resume at state 1 only checks the result
                    // and returns Unit.
                    state = 1
                    if (cb1.p(combined, collector, this) === suspended) {
                        return suspended
                    }
                }

                1 -> {
                    bi1.b0(o)
                }

                else -> {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
        } else {
            when (state) {
                0 -> {
                    bi1.b0(o)
                    // The block is a kind=0 instance with no completion. It is handed on together
                    // with STARTED rather than run directly.
                    val block = StartupCoroutine(app, activity, null)
                    state = 1
                    if (nb1.S(activity, yd1.STARTED, block, this) === suspended) {
                        return suspended
                    }
                }

                1 -> {
                    bi1.b0(o)
                }

                else -> {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
        }
        return Unit
    }
}
