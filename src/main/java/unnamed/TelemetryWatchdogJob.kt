package unnamed

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterIsInstance

/**
 * The CONNECT screen's collectors, run in its view's lifecycle scope: kind 1 applies each
 * connection state; any other kind hands the live snapshots to the measured-rate store
 * (frameLimiter) through SampleSink.
 */
class TelemetryWatchdogJob(
    private val fragment: ConnectFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val manager = fragment.viewModel
        if (kind == 1) {
            manager.connectionState.collect(SampleSink(fragment, 0))
        } else {
            manager.events.filterIsInstance<TelemetrySnapshot>().collect(SampleSink(fragment, 1))
        }
    }
}
