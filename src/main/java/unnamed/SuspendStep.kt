package unnamed

import kotlin.Unit

import kotlin.coroutines.Continuation

/**
 * A suspend step of ConnectionManager: 11 runs after a trouble-code read, while the read still
 * holds the link, and hands the parameter selection to the connection again, so that its poller
 * rebuilds its plan when the session resumes.
 */
class SuspendStep(
    private val manager: ConnectionManager,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    private val kind: Int
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        when (kind) {
            11 -> manager.refreshActiveParameters()
        }
        return Unit
    }
}
