package unnamed

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterIsInstance

/**
 * The watch sync's feeds from the car link, one per kind, each into a StateCollector of the same
 * kind and start generation: 0 the connection state, 1 the live snapshots, any other kind the
 * changes of the active channels (which move the rpm and speed channels).
 */
class WearSyncFeed(
    private val owner: WearSyncHelper,
    private val generation: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        val collector = StateCollector(owner, generation, kind) as FlowCollector<Any?>
        when (kind) {
            0 -> owner.connection.connectionState.collect(collector)
            1 -> owner.connection.events.filterIsInstance<TelemetrySnapshot>().collect(collector)
            else -> owner.connection.activePidsChanged.collect(collector)
        }
    }
}
