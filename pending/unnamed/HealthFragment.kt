package unnamed

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The garage's HEALTH section: the engine-health history of the active car, one row a day with the
 * dynamic advance multiplier (DAM, 1.00 when the ECU has learned no knock) and the knock sum, as
 * kept in the `health_history` preferences (PrefsStore type 2, newest 30 days).
 */
class HealthFragment : BaseFragment() {

    private var content: LinearLayout? = null
    private var scroll: ScrollView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        column.setPadding(pad, pad, pad, pad)
        content = column
        val view = ScrollView(context)
        view.addView(column)
        scroll = view
        return view
    }

    override fun onViewCreated(view: View) {
        render()
        // The palette is collected while the screen is started and redraws the rows.
        viewLifecycleOwner.lifecycleScope.launch { backgroundLaunchJob(this@HealthFragment) }
    }

    override fun onDestroyView() {
        content = null
        scroll = null
        super.onDestroyView()
    }

    /** Redraws the section in the current palette. */
    fun applyTheme() {
        render()
    }

    /** The key of the active car: its ECU id, as the car profiles store it. */
    private fun activeCarId(context: Context): String? =
        context.applicationContext.getSharedPreferences("car_profiles", Context.MODE_PRIVATE)
            .getString("active_ecu_id", null)?.takeIf { it.isNotBlank() }

    private fun render() {
        val column = content ?: return
        val context = column.context
        val palette = ThemeHolder.current()
        scroll?.setBackgroundColor(palette.background)
        column.removeAllViews()
        column.addView(label(context, "ENGINE HEALTH", palette.textPrimary, 18f, true))
        val carId = activeCarId(context)
        if (carId == null) {
            column.addView(label(context, "CONNECT A CAR TO TRACK ITS HEALTH", palette.textSecondary, 13f, false))
            return
        }
        column.addView(label(context, "CAR $carId", palette.textSecondary, 12f, false))
        val history = PrefsStore(context, 2).loadHistory(carId)
        if (history.isEmpty()) {
            column.addView(label(context, "NO HISTORY YET \u00b7 DAM AND KNOCK ARE SAVED ONCE A DAY", palette.textSecondary, 13f, false))
            return
        }
        val format = SimpleDateFormat("MMM d", Locale.US)
        // Newest day first.
        for (item in history.reversed()) {
            val entry = item as HistoryEntry
            val row = LinearLayout(context)
            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL
            row.addView(label(context, format.format(Date(entry.timestamp)).uppercase(Locale.US), palette.textSecondary, 13f, false),
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            // A DAM below 1.00 means the ECU has pulled timing for knock.
            val damColor = if (entry.damage < 1.0) palette.danger else palette.ok
            row.addView(label(context, String.format(Locale.US, "DAM %.2f", entry.damage), damColor, 13f, true),
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            val ks = entry.ks
            val knock = if (ks == null) "KNOCK \u2014" else String.format(Locale.US, "KNOCK %.1f", ks.toDouble())
            row.addView(label(context, knock, palette.textPrimary, 13f, false),
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            column.addView(row)
        }
    }

    private fun label(context: Context, text: String, color: Int, sizeSp: Float, bold: Boolean): TextView {
        val view = TextView(context)
        view.text = text
        view.setTextColor(color)
        view.textSize = sizeSp
        if (bold) view.typeface = Typeface.DEFAULT_BOLD
        val pad = (6 * context.resources.displayMetrics.density).toInt()
        view.setPadding(0, pad, 0, pad)
        return view
    }

    companion object {
        /** Names under which ECUs report the dynamic advance multiplier. */
        @JvmField
        val fallbackCodes: List<String> = listOf("DAM", "IAM", "Dynamic Advance Multiplier")
    }
}
