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
 * Hold-to-delete on the playback screen: deletes the shown recording (its MediaStore entry and
 * its chapters sidecar) off the main thread, then goes back to the recordings list, which loads
 * again without it.
 */
class RecordingDeleteTask(
    val fragment: VideoDetailFragment,
    val appContext: Context,
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        (suspend { delete() }).startCoroutineUninterceptedOrReturn(completion)

    suspend fun delete() {
        val item = VideoDetailFragment.buildVideoItem(fragment)
        withContext(Dispatchers.IO) {
            suspendCoroutineUninterceptedOrReturn<Any?> { SuspendTask3(appContext, item, null, 25).invoke(this, it) }
        }
        fragment.playerHost?.get()
    }
}
