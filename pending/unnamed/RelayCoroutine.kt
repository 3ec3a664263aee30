/*
 * Mode 0 calls the source once with context and payload; any other mode collects the source flow
 * through a LatestCollector.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

internal class RelayCoroutine(
    private val mode: Int,
    private val source: SourceHolder,
    private val context: WrappedCollection,
    private val payload: Any? = null,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (mode == 0) {
            source.source(context, payload)
        } else {
            // Starts at 0 and is shared with the collector.
            val latest = ValueRef(0)
            source.flow.collect(LatestCollector(latest, scope, source, context))
        }
    }
}
