package unnamed

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A snapshot detail view's job for as long as its view lives (kind 16): the content is rebuilt
 * with the palette of each theme that ThemeHolder publishes.
 */
class MergedSuspendTask(
    private val fragment: SnapshotDetailFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("unused") private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ThemeHolder.state.collect { fragment.buildContent() }
    }
}
