package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The recording paired with a run, run off the main thread: the app's recordings in the
 * media store (SuspendTask3 kind 27) searched for the run's video display name; null when it is
 * gone, and the screen then shows "no video".
 */
class VideoTask(
    private val screen: RunDetailFragment,
    private val displayName: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : suspend (CoroutineScope) -> RecordingItem? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): RecordingItem? {
        val query = SuspendTask3(screen.requireContext().applicationContext, null, null, 27) as suspend CoroutineScope.() -> Any?
        val recordings = scope.query() as List<RecordingItem>
        return recordings.firstOrNull { it.displayName == displayName }
    }
}
