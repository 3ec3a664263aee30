package unnamed

import android.content.ContentUris
import android.content.Intent
import android.provider.MediaStore
import android.widget.Toast
import com.ecupulse.app.EcuPulseApp
import java.io.File
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Screen jobs launched on a lifecycle scope, by kind: 1 deletes the shown run (first) of a run
 * detail screen (second) with its shared slip images, then goes back; 2 opens the video saved
 * under a display name (second) from a run detail screen (first); 3 redraws a definitions
 * screen's DimeMod status each second while it is started (the card it skips when nothing
 * changed); 14 loads the stock sensor list of the wideband screen.
 * Kinds 11 (video screen and a name) and 13 (watch sync session) have no body in the first
 * commit and run nothing.
 */
class ReadWriteBlock(
    private val first: Any?,
    private val second: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    constructor(first: Any?, completion: Continuation<*>?, kind: Int) : this(first, null, completion, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> deleteRun(first as RenderTarget, second as RunDetailFragment)
            2 -> openVideo(first as RunDetailFragment, second as String)
            3 -> while (true) {
                (first as EcuDefinitionsFragment).refreshDimeModStatus()
                kotlinx.coroutines.delay(1000)
            }
            14 -> ParamSelectionLoader(first as WidebandAfrFragment, 0).run()
            else -> Unit
        }
    }

    private suspend fun deleteRun(run: RenderTarget, screen: RunDetailFragment) {
        val app = screen.requireActivity().application as EcuPulseApp
        val store = app.getAutoRecordController().runStore
        val slips = File(screen.requireContext().cacheDir, "slips")
        withContext(Dispatchers.IO) {
            store.delete(run.id)
            slips.listFiles { file -> file.name.startsWith(run.id) }?.forEach { it.delete() }
        }
        FileLogger.log(LogCategory.PERF, "run deleted ".plus(run.id))
        screen.navigator?.navigateBack()
    }

    private suspend fun openVideo(screen: RunDetailFragment, displayName: String) {
        val context = screen.requireContext()
        val uri = withContext(Dispatchers.IO) {
            context.contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Video.Media._ID),
                MediaStore.Video.Media.DISPLAY_NAME + "=?",
                arrayOf(displayName),
                null,
            )?.use { cursor ->
                if (cursor.moveToFirst()) ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)) else null
            }
        }
        if (uri == null) {
            Toast.makeText(context, "Video not found: $displayName", Toast.LENGTH_SHORT).show()
            return
        }
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/mp4").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        screen.startActivity(intent)
    }
}
