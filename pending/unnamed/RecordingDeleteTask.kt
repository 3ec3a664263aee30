package unnamed

import android.content.Context
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes the recording that the playback screen shows (the video and its chapter sidecar), then
 * goes back to the recordings list.
 */
class RecordingDeleteTask(
    val fragment: VideoDetailFragment,
    val appContext: Context,
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        (suspend { delete() }).startCoroutineUninterceptedOrReturn(completion)

    suspend fun delete() {
        val item = VideoDetailFragment.buildVideoItem(fragment)
        // The player lets go of the file before it is removed.
        fragment.player?.release()
        fragment.player = null
        withContext(Dispatchers.IO) {
            suspendCoroutineUninterceptedOrReturn<Any?> { SuspendTask3(appContext, item, null, 25).invoke(this, it) }
        }
        fragment.playerHost?.get()
    }
}
