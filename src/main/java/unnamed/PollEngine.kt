package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * An engine that PollLoopJob (kind 1) drives: [pollOnce] while the scope is active and [link] is
 * open; after a failed poll, [recover] and a pause of [intervalMs].
 */
abstract class PollEngine(
    @JvmField val target: Any?,
    @JvmField val link: PollLink,
    @JvmField val intervalMs: Long,
) {
    /** One poll; false when it failed. */
    abstract suspend fun pollOnce(): Boolean

    abstract suspend fun recover()

    fun interface PollLink {
        fun isOpen(): Boolean
    }

    companion object {
        /** [pollOnce] as a suspending call with an explicit continuation. */
        @JvmStatic
        fun pollOnce(engine: PollEngine, completion: Continuation<Any?>): Any? =
            (suspend { engine.pollOnce() } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(completion)

        @JvmStatic
        fun recover(engine: PollEngine, completion: Continuation<Any?>): Any? =
            (suspend { engine.recover() } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(completion)
    }
}
