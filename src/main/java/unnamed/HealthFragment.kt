package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ecupulse.app.EcuPulseApp
import com.ecupulse.app.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

/** The name the timing report and the health screen's click handlers use for this screen. */
typealias ReportUi = HealthFragment

/**
 * The garage's HEALTH section. While a car streams data it shows the dynamic advance multiplier
 * (DAM) with its history, feedback and fine-learning knock correction, the knock counts per
 * cylinder, the A/F learning banks and a verdict (TimingReportTask kind 5 fills them from each
 * snapshot). Below that, the engine-health history of the car, one row a day with the DAM and the
 * knock sum, as kept in the `health_history` preferences (PrefsStore type 2, newest 30 days).
 */
class HealthFragment : BaseFragment() {

    private var content: LinearLayout? = null
    private var historyColumn: LinearLayout? = null
    private var scroll: ScrollView? = null

    /** True once the views exist; the report is not drawn before. */
    @JvmField var viewsReady = false
    @JvmField var connection: ConnectionManager? = null
    /** The running FLKC table read, if any. */
    @JvmField var readJob: Job? = null
    /** A table read needs a live SSM link (timingSources sets it); the caption asks for one otherwise. */
    @JvmField var tableReadEnabled = false
    @JvmField var chivo500Font: Typeface? = null

    lateinit var badgeChip: StatusChipView
    lateinit var verdictText: TextView
    lateinit var damNumeral: TextView
    lateinit var damChip: StatusChipView
    lateinit var damSpark: SeriesChartView
    lateinit var damProvisionalNote: TextView
    lateinit var fbkcCell: HealthCellView
    lateinit var flkcCell: HealthCellView
    lateinit var knockNumeral: TextView
    lateinit var knockTrailing: TextView
    lateinit var knockBars: KnockBarsView
    lateinit var afCard: LinearLayout
    lateinit var afBarsContainer: LinearLayout
    lateinit var flkcTableCaption: TextView
    lateinit var flkcReadButton: TextView
    lateinit var historyRepo: HealthHistory

    /** A/F learning bars, created as the banks appear. */
    @JvmField val afBars = ArrayList<DeltaBarView>()

    // Session state of the report.
    @JvmField var damBaseline: Double? = null
    @JvmField var lowestDam: Double? = null
    @JvmField var fbkcSessionMin: Double? = null
    @JvmField var knockBaseline: Double? = null
    @JvmField var sessionLogged = false
    @JvmField var sparkDirty = true

    private var resolvedFor: List<ChannelDescriptor>? = null
    private var resolved: ResolvedIds? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        chivo500Font = AppGlobals.withWeight(FontLoader.load(context, R.font.chivo_mono), 500)
        historyRepo = HealthHistory(context)
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        val pad = dp(16f)
        column.setPadding(pad, pad, pad, pad)
        content = column

        val header = LinearLayout(context)
        header.orientation = LinearLayout.HORIZONTAL
        header.gravity = Gravity.CENTER_VERTICAL
        header.addView(label(context, "ENGINE HEALTH", 18f, true), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        badgeChip = StatusChipView(context)
        header.addView(badgeChip)
        column.addView(header)
        verdictText = label(context, "WAITING FOR DATA", 13f, false)
        column.addView(verdictText)

        column.addView(label(context, "DYNAMIC ADVANCE MULTIPLIER", 12f, true))
        val damRow = LinearLayout(context)
        damRow.orientation = LinearLayout.HORIZONTAL
        damRow.gravity = Gravity.CENTER_VERTICAL
        damNumeral = label(context, "\u2014", 28f, true)
        damRow.addView(damNumeral, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        damChip = StatusChipView(context)
        damChip.visibility = View.GONE
        damRow.addView(damChip)
        column.addView(damRow)
        damProvisionalNote = label(context, "", 11f, false)
        damProvisionalNote.visibility = View.GONE
        column.addView(damProvisionalNote)
        damSpark = SeriesChartView(context)
        column.addView(damSpark, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48f)))

        fbkcCell = HealthCellView(context)
        column.addView(fbkcCell)
        flkcCell = HealthCellView(context)
        column.addView(flkcCell)

        column.addView(label(context, "KNOCK SUM", 12f, true))
        val knockRow = LinearLayout(context)
        knockRow.orientation = LinearLayout.HORIZONTAL
        knockRow.gravity = Gravity.CENTER_VERTICAL
        knockNumeral = label(context, "\u2014", 24f, true)
        knockRow.addView(knockNumeral, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        knockTrailing = label(context, "", 12f, false)
        knockRow.addView(knockTrailing)
        column.addView(knockRow)
        knockBars = KnockBarsView(context)
        column.addView(knockBars, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(64f)))

        afCard = LinearLayout(context)
        afCard.orientation = LinearLayout.VERTICAL
        afCard.visibility = View.GONE
        afCard.addView(label(context, "A/F LEARNING", 12f, true))
        afBarsContainer = LinearLayout(context)
        afBarsContainer.orientation = LinearLayout.VERTICAL
        afCard.addView(afBarsContainer)
        column.addView(afCard)

        flkcTableCaption = label(context, "", 12f, false)
        column.addView(flkcTableCaption)
        flkcReadButton = label(context, "READ FLKC TABLE", 13f, true)
        flkcReadButton.setOnClickListener(ActionClickListener4(8, this))
        column.addView(flkcReadButton)

        val history = LinearLayout(context)
        history.orientation = LinearLayout.VERTICAL
        historyColumn = history
        column.addView(history)

        val view = ScrollView(context)
        view.addView(column)
        scroll = view
        viewsReady = true
        return view
    }

    override fun onViewCreated(view: View) {
        connection = (requireActivity().application as? EcuPulseApp)?.getSettingsStore()
        render()
        // The palette is collected while the screen is started and redraws the rows.
        viewLifecycleOwner.lifecycleScope.launch { backgroundLaunchJob(this@HealthFragment) }
        val manager = connection ?: return
        // Each live snapshot updates the timing report while the screen is started.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                manager.liveSession.snapshots.collect(TimingReportTask(this@HealthFragment, 5, manager))
            }
        }
    }

    override fun onDestroyView() {
        viewsReady = false
        content = null
        historyColumn = null
        scroll = null
        afBars.clear()
        super.onDestroyView()
    }

    /** Redraws the section in the current palette. */
    fun applyTheme() {
        render()
    }

    fun dp(value: Float): Int = (value * resources.displayMetrics.density).toInt()

    /**
     * The parameter ids of the timing report on this car, found by their names in the ECU's
     * definitions; worked out again when the definitions change. With a borrowed sibling
     * definition every id found is provisional.
     */
    fun timingSources(manager: ConnectionManager): ResolvedIds {
        tableReadEnabled = manager.transportProtocol.isSsm()
        val definitions = manager.loadLogDefinitions()
        val cached = resolved
        if (cached != null && resolvedFor === definitions) return cached
        fun ids(pattern: String): ArrayList<String> {
            val regex = Regex(pattern, RegexOption.IGNORE_CASE)
            return definitions.filter { regex.containsMatchIn(it.name) }.mapTo(ArrayList()) { it.id }
        }
        val knockCyl = LinkedHashMap<Int, List<String>>()
        for (cyl in 1..4) knockCyl[cyl] = ids("knock count.*(cyl|cylinder)\\s*#?$cyl\\b")
        val afRanges = ArrayList<List<String>>()
        for (bank in listOf("A", "B", "C", "D")) afRanges.add(ids("A/?F learning #?1\\s*$bank\\b"))
        val afSingle = definitions.firstOrNull { Regex("A/?F learning #?1\\b", RegexOption.IGNORE_CASE).containsMatchIn(it.name) }?.id
        val iam = ids("\\bIAM\\b|(ignition|dynamic) advance multiplier")
        val fbkc = ids("feedback knock")
        val flkc = ids("fine learning knock(?!.*table)")
        // The FLKC table: a definition named "fine learning knock correction table" alone gives its start,
        // one with a cell label after it ("... table R1 L2") that cell.
        val table = Regex("(fine learning knock correction|flkc) table\\s*(.*)", RegexOption.IGNORE_CASE)
        val tableStart = ArrayList<Any>()
        val tableCells = LinkedHashMap<Any, Any>()
        for (d in definitions) {
            val label = table.find(d.name)?.groupValues?.get(2)?.trim()
            if (label == null || d.address < 0) continue
            if (label.isEmpty()) tableStart.add("%06X".format(d.address)) else tableCells[label] = d.address
        }
        val knockSum = ids("knock sum")
        val provisional = LinkedHashSet<String>()
        if (manager.romAlias != null) {
            provisional.addAll(iam + fbkc + flkc + knockSum + knockCyl.values.flatten())
        }
        val ids = ResolvedIds(
            iam, fbkc, flkc, knockSum, knockCyl,
            if (afRanges.all { it.isEmpty() }) null else afRanges,
            afSingle, tableStart, tableCells, provisional,
        )
        resolvedFor = definitions
        resolved = ids
        return ids
    }

    /** The key of the active car: its ECU id, as the car profiles store it. */
    private fun activeCarId(context: Context): String? =
        context.applicationContext.getSharedPreferences("car_profiles", Context.MODE_PRIVATE)
            .getString("active_ecu_id", null)?.takeIf { it.isNotBlank() }

    private fun render() {
        val column = historyColumn ?: return
        val context = column.context
        val palette = ThemeHolder.current()
        scroll?.setBackgroundColor(palette.background)
        column.removeAllViews()
        column.addView(label(context, "HISTORY", 12f, true))
        val identity = connection?.identity
        // The key the timing report writes the history under: the demo's is "DEMO".
        val carId = identity?.vin?.takeIf { it.isNotBlank() } ?: identity?.ecuId?.takeIf { it.isNotBlank() }
            ?: (if (connection?.isDemo == true) "DEMO" else activeCarId(context))
        if (carId == null) {
            column.addView(label(context, "CONNECT A CAR TO TRACK ITS HEALTH", 13f, false, palette.textSecondary))
            return
        }
        column.addView(label(context, "CAR $carId", 12f, false, palette.textSecondary))
        val history = historyRepo.history(carId)
        if (history.isEmpty()) {
            column.addView(label(context, "NO HISTORY YET \u00b7 DAM AND KNOCK ARE SAVED ONCE A DAY", 13f, false, palette.textSecondary))
            return
        }
        val format = SimpleDateFormat("MMM d", Locale.US)
        // Newest day first.
        for (entry in history.reversed()) {
            val row = LinearLayout(context)
            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL
            row.addView(label(context, format.format(Date(entry.timestamp)).uppercase(Locale.US), 13f, false, palette.textSecondary),
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            // A DAM below 1.00 means the ECU has pulled timing for knock.
            val damColor = if (entry.damage < 1.0) palette.danger else palette.ok
            row.addView(label(context, String.format(Locale.US, "DAM %.2f", entry.damage), 13f, true, damColor),
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            val ks = entry.ks
            val knock = if (ks == null) "KNOCK \u2014" else String.format(Locale.US, "KNOCK %.1f", ks.toDouble())
            row.addView(label(context, knock, 13f, false),
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            column.addView(row)
        }
    }

    private fun label(context: Context, text: String, sizeSp: Float, bold: Boolean, color: Int = ThemeHolder.current().textPrimary): TextView {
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

        /** The first of [keys] that the snapshot holds a finite value for. */
        @JvmStatic
        fun firstPresentKey(keys: List<String>, snapshot: TelemetrySnapshot): String? =
            keys.firstOrNull { key -> snapshot.getValue(key)?.isFinite() == true }

        @JvmStatic
        fun formatValue(value: Double): String = String.format(Locale.US, "%.2f", value)

        @JvmStatic
        fun formatCount(value: Double): String = String.format(Locale.US, "%.0f", value)

        /** Adds [text] and raises [overall] to [severity] when that is worse. */
        @JvmStatic
        fun addFinding(findings: MutableList<String>, overall: Ref.ObjectRef<Severity2>, severity: Severity2, text: String) {
            findings.add(text)
            if (severity.ordinal > overall.element.ordinal) overall.element = severity
        }
    }
}

/** A labelled reading of the health screen: title, value and a note colored by its severity. */
class HealthCellView(context: Context) : LinearLayout(context) {
    private val title = TextView(context)
    private val value = TextView(context)
    private val note = TextView(context)

    init {
        orientation = VERTICAL
        val pad = (6 * context.resources.displayMetrics.density).toInt()
        setPadding(0, pad, 0, pad)
        title.textSize = 12f
        title.typeface = Typeface.DEFAULT_BOLD
        value.textSize = 22f
        value.typeface = Typeface.DEFAULT_BOLD
        note.textSize = 11f
        addView(title)
        addView(value)
        addView(note)
    }

    fun bind(titleText: String, valueText: String, noteText: String, severity: Severity2) {
        val palette = ThemeHolder.current()
        title.text = titleText
        title.setTextColor(palette.textSecondary)
        value.text = valueText
        value.setTextColor(palette.textPrimary)
        note.text = noteText
        note.setTextColor(
            when (severity) {
                Severity2.OK -> palette.textSecondary
                Severity2.CAUTION -> palette.accent
                Severity2.DANGER -> palette.danger
            }
        )
    }
}

/** Four bars, the knock counts of cylinders 1 to 4; a cylinder without a reading shows no bar. */
class KnockBarsView(context: Context) : View(context) {
    @JvmField var values: List<Double?> = listOf(null, null, null, null)
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val palette = ThemeHolder.current()
        val density = resources.displayMetrics.density
        textPaint.color = palette.textSecondary
        textPaint.textSize = 10f * density
        textPaint.textAlign = Paint.Align.CENTER
        val count = values.size
        if (count == 0) return
        val labelHeight = 14f * density
        val plotHeight = height - labelHeight
        val slot = width.toFloat() / count
        // Bars are scaled to the largest count, with at least 10 as the full height.
        val max = maxOf(10.0, values.maxOf { it ?: 0.0 })
        for ((i, value) in values.withIndex()) {
            val left = i * slot + slot * 0.2f
            val right = (i + 1) * slot - slot * 0.2f
            canvas.drawText("CYL ${i + 1}", (left + right) / 2f, height - 3f * density, textPaint)
            if (value == null) continue
            barPaint.color = if (value > 0.0) palette.danger else palette.ok
            val top = plotHeight - (value / max * plotHeight).toFloat()
            canvas.drawRect(left, minOf(top, plotHeight - density), right, plotHeight, barPaint)
        }
    }
}

/** The engine-health history of each car, kept by PrefsStore type 2 (`health_history`). */
class HealthHistory(context: Context) {
    private val store = PrefsStore(context, 2)

    /** Writes today's entry of [key]; [entry] turns today's entry so far (or null) into the new one. */
    fun record(key: String, entry: ItemSelectionListener) {
        store.appendHistory(key, entry)
    }

    /** The stored days of [key], oldest first. */
    fun history(key: String): List<HistoryEntry> = store.loadHistory(key).map { it as HistoryEntry }
}

/** Today's entry when a session starts: the DAM and knock sum read at the start. */
class SessionStartEntry(private val dam: Double, private val knockSum: Double?) : ItemSelectionListener {
    override fun invoke(obj: Any?): Any = HistoryEntry(System.currentTimeMillis(), dam, knockSum)
}

/** Today's entry after a new lowest DAM: the new DAM, keeping the day's knock sum. */
class NewLowEntry(private val dam: Double) : ItemSelectionListener {
    override fun invoke(obj: Any?): Any = HistoryEntry(System.currentTimeMillis(), dam, (obj as HistoryEntry?)?.ks)
}

/** The A/F learning bars of the health screen: signed percentages around zero. */
typealias CylinderBarView = DeltaBarView
