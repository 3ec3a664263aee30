package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Starts a manual pull on [engine], launched on the engine's own scope: the voice and car "log"
 * commands and the pulls list's record button (kind 5).
 */
class PullEngineTask(
    private val engine: WotLogRecorder,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        engine.startRecording(RecordingMode.MANUAL)
    }
}
