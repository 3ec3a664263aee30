package unnamed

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

    constructor(activity: MainActivity, app: EcuPulseApp, completion: s70?) : super(2, completion) {
        kind = 1
        this.activity = activity
        this.app = app
    }

    /**
     * The order of app and activity in the constructor picks the kind. Swapping them in l() would
     * run the other lambda.
     */
    constructor(app: EcuPulseApp, activity: MainActivity, completion: s70?) : super(2, completion) {
        kind = 0
        this.app = app
        this.activity = activity
    }

    override fun h(o: Any?, o1: Any?): Any? {
        val scope = o as q80
        return (l(o1 as s70, scope) as StartupCoroutine).n(b33.a)
    }

    override fun l(s: s70, value: Any?): s70 {
        return if (kind == 0)
            StartupCoroutine(app, activity, s)
        else
            StartupCoroutine(activity, app, s)
    }

    override fun n(o: Any?): Any? {
        val suspended = r80.COROUTINE_SUSPENDED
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
                    // and returns b33.a.
                    state = 1
                    if (cb1.p(combined, collector, this) === suspended) {
                        return suspended
                    }
                }

                1 -> {
                    bi1.b0(o)
                }

                else -> {
                    tk0.i("call to 'resume' before 'invoke' with coroutine")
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
                    tk0.i("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
        }
        return b33.a
    }
}
