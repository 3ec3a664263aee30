package unnamed

import kotlin.coroutines.Continuation

/**
 * One recording state on the recording screen (collectLatest runs one handler per state): while a clip
 * records, the status footer names it. Other states leave the footer to the stop and connection updates.
 */
class RecordingStateHandler(
    private val owner: VideoRecordingFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) {
    fun invoke(state: Any?) {
        if (state is VideoRecording) owner.statusFooter?.text = state.displayName
    }
}
