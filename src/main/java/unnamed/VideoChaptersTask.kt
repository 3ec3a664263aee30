package unnamed

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the chapter markers of the recording named [name] from its sidecar file and shows them
 * as a strip of chips under the player; a tap on a chip plays from just before the marker.
 */
class VideoChaptersTask(
    val fragment: VideoDetailFragment,
    val appContext: Context,
    val name: String,
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        (suspend { load() }).startCoroutineUninterceptedOrReturn(completion)

    suspend fun load() {
        val loaded = withContext(Dispatchers.IO) {
            suspendCoroutineUninterceptedOrReturn<Any?> { SuspendTask3(appContext, name, null, 24).invoke(this, it) }
        }
        val chapters = (loaded as? List<*>)?.filterIsInstance<ChapterMarker>().orEmpty()
        // No markers leave the strip hidden.
        if (chapters.isEmpty()) return
        val row = fragment.chapterRow ?: return
        val scroll = fragment.chapterScroll ?: return
        val ctx = row.context
        val palette = ThemeHolder.currentPalette()
        row.removeAllViews()
        for (marker in chapters) {
            val seconds = marker.atMs / 1000
            val chip = TextView(ctx)
            chip.text = String.format("%d:%02d  %s", seconds / 60, seconds % 60, marker.label)
            chip.typeface = AppGlobals.withWeight(fragment.fontLazy.value as Typeface, 700)
            chip.textSize = 11.0f
            // Marks show in the text colour, alarm chapters in the danger colour.
            chip.setTextColor(if (marker.label == "MARK") palette.textPrimary else palette.danger)
            val background = GradientDrawable()
            background.setColor(palette.surface)
            background.setStroke(Integer.max(1, fragment.dp(1.0f)), palette.hairline)
            chip.background = background
            chip.setPadding(fragment.dp(10.0f), fragment.dp(6.0f), fragment.dp(10.0f), fragment.dp(6.0f))
            chip.isClickable = true
            chip.setOnClickListener(ActionClickListener3(fragment, 12, marker))
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.rightMargin = fragment.dp(6.0f)
            row.addView(chip, params)
        }
        scroll.visibility = View.VISIBLE
    }
}
