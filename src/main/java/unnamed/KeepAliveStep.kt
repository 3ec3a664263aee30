package unnamed

import kotlin.Unit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/** The job of a KeepAliveMonitor: waits out the diagnostic window, then ends it. */
class KeepAliveStep(
    private val monitor: KeepAliveMonitor,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(KeepAliveMonitor.WINDOW_MS)
        monitor.expire()
    }
}
