package unnamed

import kotlinx.coroutines.Deferred
import kotlin.coroutines.Continuation

/**
 * Tells whether the adapter still answers on a [ConnectionSession] (AdapterConnectTask, variant
 * 2): a quick probe first; when it fails, [sessionCheck], and [fallbackCheck] when that one is
 * undecided (null). A result counts only while [link]'s state still holds the same session.
 */
class AdapterProber(
    @JvmField val link: ProbedLink,
    @JvmField val sessionCheck: SessionCheck,
    @JvmField val fallbackCheck: SessionCheck,
    private val quickProbe: (Any?) -> Deferred<Boolean>?,
) {
    /** The link whose current session is probed. */
    class ProbedLink {
        @Volatile
        @JvmField var state = ProbedState(null)
    }

    class ProbedState(@JvmField val session: ConnectionSession?)

    /** One check of a session: true, false, or null when undecided; a suspending call, continuation last. */
    fun interface SessionCheck {
        fun run(session: ConnectionSession, completion: Continuation<Any?>): Any?
    }

    companion object {
        /** Starts the quick probe; null when none can run. */
        @JvmStatic
        fun startQuickProbe(prober: AdapterProber, receiver: Any?): Deferred<Boolean>? = prober.quickProbe(receiver)
    }
}

/** A session on an adapter link; sessions are compared by identity. */
class ConnectionSession
