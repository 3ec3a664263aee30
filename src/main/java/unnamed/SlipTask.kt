package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The run detail screen's timeslip, run off the main thread: the run's slip is drawn to
 * its PNG (RunRecorder.renderSlipImage), which becomes the file that SHARE SLIP sends
 * (RunDetailFragment.exportFile), and is decoded for the slip image. A failed render gives null,
 * and the screen then hides the image and disables sharing.
 */
class SlipTask(
    private val screen: RunDetailFragment,
    private val run: RenderTarget,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : suspend (CoroutineScope) -> Bitmap? {
    override suspend fun invoke(scope: CoroutineScope): Bitmap? {
        val file = runCatching { screen.getApp().getAutoRecordController().renderSlipImage(run) }.getOrElse {
            FileLogger.log(LogCategory.PERF, "slip render failed: " + it.message)
            return null
        }
        screen.exportFile = file
        return BitmapFactory.decodeFile(file.path)
    }
}
