package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Row work of the recordings list; kind 8 loads a recording's thumbnail and shows it, unless the
 * row has been bound to another recording meanwhile.
 */
class FragmentCoroutine(
    val host: RecordingsListFragment,
    val appContext: Context,
    val item: RecordingItem,
    val views: RecordingRowViews,
    completion: Continuation<Any?>?,
    val kind: Int,
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        (suspend { loadThumbnail() }).startCoroutineUninterceptedOrReturn(completion)

    suspend fun loadThumbnail() {
        val bitmap = withContext(Dispatchers.IO) {
            suspendCoroutineUninterceptedOrReturn<Any?> { SuspendTask3(appContext, item.uri, null, 26).invoke(this, it) }
        } as? Bitmap ?: return
        val thumbnail = views.thumbnail as ImageView
        // The row is tagged with the uri it shows; a recycled row keeps its new image.
        if (thumbnail.tag == item.uri) {
            thumbnail.setImageBitmap(bitmap)
        }
    }
}
