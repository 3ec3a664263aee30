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
 * Fills the recordings list: first removes chapter sidecars whose video is gone, then loads the
 * recordings (with their chapters) and shows them.
 */
class RecordingsLoadTask(
    val fragment: RecordingsListFragment,
    val appContext: Context,
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        (suspend { load() }).startCoroutineUninterceptedOrReturn(completion)

    suspend fun load() {
        withContext(Dispatchers.IO) {
            suspendCoroutineUninterceptedOrReturn<Any?> { MediaCleanupCoroutine(appContext, null, 2).invoke(this, it) }
        }
        val loaded = fragment.repository.loadLyrics(appContext)
        fragment.showRecordings((loaded as? List<*>)?.toMutableList() ?: ArrayList<Any?>())
    }
}
