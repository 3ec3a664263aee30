package unnamed

import kotlin.Unit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.Continuation

/** The clock job of a LiveSession: keeps its elapsed seconds current, ten times a second. */
class SessionClockTask(
    private val session: LiveSession,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            session.elapsed = (System.currentTimeMillis() - session.startedAt) / 1000.0
            delay(100)
        }
    }
}
