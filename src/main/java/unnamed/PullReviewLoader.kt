package unnamed

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Kind 2 is the Bluetooth connect's "connected" step: the session that came up on the device goes
 * to the manager through the attempt's subscriber, which drops it when a newer attempt has started;
 * the device is saved as the one to reconnect to.
 * The result is true when the manager took it.
 *
 * Kind 7 loads the pull of a review screen: it reads the CSV and its sidecar, analyses it against
 * the car's thresholds (and the ghost pull, if one is compared), then shows the result.
 */
class PullReviewLoader private constructor(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int
) : suspend (Any?) -> Any? {

    constructor(
        subscriber: ChannelSubscriber,
        manager: ConnectionManager,
        device: BluetoothDevice,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
        kind: Int
    ) : this(subscriber, manager, device, kind)

    constructor(
        fragment: PullReviewFragment,
        context: Context,
        wotWindow: Int?,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
        kind: Int
    ) : this(fragment, context, wotWindow, kind)

    /**
     * Kind 0: a CameraRequestControl's createWithConfig while no session is published yet; the
     * session is obtained (requireSession) and its request awaited.
     */
    constructor(
        control: CameraRequestControl,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
        parameters: Map<*, *>,
        values: ParameterMap,
        priority: PriorityLevel
    ) : this(control, parameters, Pair(values, priority), 0)

    override suspend fun invoke(info: Any?): Any? {
        if (kind == 7) return loadReview()
        if (kind == 0) {
            val (values, priority) = third as Pair<*, *>
            @Suppress("UNCHECKED_CAST")
            return CameraRequestControl.requireSession(first as CameraRequestControl)
                .createWithConfig(second as Map<Any?, Any?>, values as ParameterMap, priority as PriorityLevel).await()
        }
        val subscriber = first as ChannelSubscriber
        val manager = second as ConnectionManager
        val device = third as BluetoothDevice
        val session = info as ConnectedInfo
        ConnectionManager.logConnection("[BT] connected to ${session.name} (${device.address})")
        // Taken with the device remembered for the reconnect at the next start (DeferredAction2 kind 4).
        return subscriber.fetch(DeferredAction2(manager, session, device, 4))
    }

    private suspend fun loadReview(): Any? {
        val fragment = first as PullReviewFragment
        val context = second as Context
        val wotWindow = third as Int?
        val csv = fragment.csvFile
        val ghostCsv = fragment.ghostFile
        val loaded = withContext(Dispatchers.IO) {
            runCatching {
                val table = AppUtils2.parseCsvLog(csv).getOrThrow()
                val data = analyze(context, csv, table, wotWindow)
                // A ghost that cannot be read is left out; the pull itself still shows.
                val ghost = ghostCsv?.let { file ->
                    runCatching { analyze(context, file, AppUtils2.parseCsvLog(file).getOrThrow(), null) }.getOrNull()
                }
                Triple(table, data, ghost)
            }
        }
        if (!fragment.isAdded || fragment.view == null) return null
        val result = loaded.getOrNull()
        if (result == null) {
            fragment.loadingView.text = "COULD NOT READ THIS LOG: " + (loaded.exceptionOrNull()?.message ?: "")
            return null
        }
        val (table, data, ghost) = result
        fragment.logTable = table
        fragment.pullData = data
        fragment.ghostPull = ghost
        fragment.channelKinds = channelRoles(data)
        fragment.channelColors = channelColors(data)
        fragment.loadingView.visibility = View.GONE
        showAnalysis(fragment, table, data, ghost)
        fragment.setViewMode(fragment.viewMode)
        fragment.buildOverlayPicker(data)
        fragment.buildViewsRow(data)
        fragment.updateCaption()
        fragment.updateOverlayAndLanes()
        fragment.updateOverlayLegend()
        fragment.updateOverlayGraph()
        fragment.updateGhostNudgeVisibility()
        fragment.updateGhostOffsetText()
        fragment.updateScatter()
        fragment.updateTable()
        fragment.updateWotBand()
        fragment.updateLegendRow()
        fragment.updateMarkButton()
        return data
    }

    /**
     * Hands the analysis to the review's views: the tracks (and the ghost pull), the knock map,
     * the channel pickers of SCATTER and TABLE, the parameter tiles and the headline.
     */
    private fun showAnalysis(fragment: PullReviewFragment, table: HeaderTable, data: TuningAnalysis, ghost: TuningAnalysis?) {
        fragment.trackStack?.let { stack ->
            stack.session = data
            stack.compareSession = ghost
            stack.requestLayout()
            stack.rebuildLayout()
        }
        fragment.heatmap?.let { fillKnockMap(it, data) }
        fragment.heatmapCaption?.text = if (fragment.heatmap?.valid == true)
            "${data.knockSteps.count { it }} knock steps \u00b7 ${data.knockLabel} \u00b7 load by ${data.airflowLabel}"
            else if (data.knockLabel == null) "No knock column in this log" else "No load column to place knock by"
        // The pickers list the log's columns; picks saved with the screen come back by their text.
        val labels = table.names.indices.map { PullReviewFragment.axisLabel(it, table.units, table.names) }
        val saved = fragment.savedState?.getStringArrayList("ui_axis_picks")
        val idx = data.indexes
        val defaults = listOf(idx.rpm, idx.boost ?: idx.afr, idx.rpm, idx.boost ?: idx.throttle, idx.afr ?: idx.feedbackKnock)
        val spinners = listOf(fragment.scatterX, fragment.scatterY, fragment.tableX, fragment.tableY, fragment.tableZ)
        for ((i, spinner) in spinners.withIndex()) {
            if (spinner == null) continue
            spinner.adapter = ArrayAdapter(spinner.context, android.R.layout.simple_spinner_item, labels)
            val pick = saved?.getOrNull(i)?.let { labels.indexOf(it) }?.takeIf { it >= 0 } ?: defaults[i] ?: minOf(i % 3, labels.size - 1)
            if (pick >= 0) spinner.setSelection(pick, false)
            spinner.onItemSelectedListener = SpinnerSelectionListener(i, ItemSelectionListener {
                if (i < 2) fragment.updateScatter() else fragment.updateTable()
                kotlin.Unit
            })
        }
        fragment.savedState?.let { fragment.tableBins.setSelectedIndex(it.getInt("ui_table_bins", 1)) }
        // Tiles: peak boost, AFR at full throttle, feedback knock and peak RPM over the window,
        // rated by the worst event of their kind.
        val tiles = listOf(
            Triple("PEAK BOOST", ChannelType.BOOST, EngineAlertType.OVERBOOST),
            Triple("AFR AT WOT", ChannelType.AFR, EngineAlertType.LEAN),
            Triple("KNOCK (FBKC)", ChannelType.FBKC, EngineAlertType.KNOCK),
            Triple("PEAK RPM", ChannelType.RPM, null),
        )
        for ((i, tile) in fragment.paramTiles.withIndex()) {
            val (label, type, alert) = tiles.getOrNull(i) ?: continue
            val stats = data.parameterSummaries[type] as ChannelStats?
            val value = stats?.let { if (type == ChannelType.FBKC) it.min else it.max }
            val events = data.events.filterIsInstance<ReviewEvent>().filter { alert != null && it.type == alert }
            val worst = events.maxOfOrNull { it.severity?.ordinal ?: 0 }?.let { Severity2.values()[it] }
            val status = if (alert == null) "WINDOW PEAK" else if (events.isEmpty()) "NO ${alert.name} EVENTS" else "${events.size} ${alert.name}"
            PullReviewFragment.setTileStatus(tile as StatusNumeralView, stats == null, label,
                value?.let { ReviewSeekBar.formatValue(type, it) }, status, EcuPulseUtils.toColorLevel(worst))
        }
        val counts = data.events.filterIsInstance<ReviewEvent>().mapNotNull { it.type }.groupingBy { it.name }.eachCount()
        fragment.headlineStatsView?.text = String.format(java.util.Locale.US, "%d ROWS \u00b7 %.1f S \u00b7 %d PULLS \u00b7 %s",
            data.sampleCount, data.duration, data.wotWindows.size,
            if (counts.isEmpty()) "NO EVENTS" else counts.entries.joinToString(" \u00b7 ") { "${it.value} ${it.key}" })
    }

    /**
     * The knock map: the window's knock steps counted by RPM (eight columns, low to high) and load
     * (five bands, highest on top), with the load range at the side and the RPM range below.
     */
    private fun fillKnockMap(view: KnockColumnView, data: TuningAnalysis) {
        for (band in view.knockCounts) band.fill(0)
        val loads = data.airflowCurve.filter { !it.isNaN() }
        view.valid = data.knockLabel != null && loads.isNotEmpty()
        if (view.valid) {
            val loadMin = loads.minOrNull()!!
            val loadMax = loads.maxOrNull()!!
            for (i in data.knockSteps.indices) {
                val rpm = data.rpmCurve.getOrElse(i) { Float.NaN }
                val load = data.airflowCurve.getOrElse(i) { Float.NaN }
                if (!data.knockSteps[i] || rpm.isNaN() || load.isNaN()) continue
                val col = (((rpm - data.rpmMin) / maxOf(data.rpmMax - data.rpmMin, 1e-6f)) * 8).toInt().coerceIn(0, 7)
                val band = 4 - (((load - loadMin) / maxOf(loadMax - loadMin, 1e-6f)) * 5).toInt().coerceIn(0, 4)
                view.knockCounts[band][col]++
            }
            view.minimum = loadMin
            view.peak = loadMax
            view.average = data.rpmMin
            view.maximum = data.rpmMax
        }
        view.invalidate()
    }

    /** The analysis of one log, against the thresholds in force when it was recorded (or the generic ones). */
    private fun analyze(context: Context, file: java.io.File, table: HeaderTable, wotWindow: Int?): TuningAnalysis {
        val meta = PullSidecars.readSidecar(file)
        val profile = runCatching {
            val key = context.applicationContext.getSharedPreferences("car_profiles", Context.MODE_PRIVATE)
                .getString("active_ecu_id", null)
            if (key != null) RomProfileStore(context).resolveSettings(key) else null
        }.getOrNull() ?: VehicleProfiles.genericProfile()
        return LogAnalyzer.analyze(file.name, table, profile, meta, wotWindow)
    }

    /** The channel that plays each role of the review (RPM, boost, AFR, ...), by name. */
    private fun channelRoles(data: TuningAnalysis): Map<Any?, Any?> {
        val roles = LinkedHashMap<Any?, Any?>()
        val indexes = data.indexes
        PullReviewFragment.putRole(data, roles, indexes.rpm, ChannelType.RPM)
        PullReviewFragment.putRole(data, roles, indexes.boost, ChannelType.BOOST)
        PullReviewFragment.putRole(data, roles, indexes.targetBoost, ChannelType.BOOST_TARGET)
        PullReviewFragment.putRole(data, roles, indexes.afr, ChannelType.AFR)
        PullReviewFragment.putRole(data, roles, indexes.feedbackKnock, ChannelType.FBKC)
        PullReviewFragment.putRole(data, roles, indexes.throttle, ChannelType.TPS)
        return roles
    }

    /** A distinct palette color for each channel, in the order of the log's columns. */
    private fun channelColors(data: TuningAnalysis): Map<Any?, Any?> {
        val palette = ThemeHolder.current()
        val colors = intArrayOf(
            palette.accent, palette.ok, palette.danger, palette.textPrimary,
            ThemeHolder.withAlpha(palette.accent, 160), ThemeHolder.withAlpha(palette.ok, 160),
            ThemeHolder.withAlpha(palette.danger, 160), palette.textSecondary,
        )
        val map = LinkedHashMap<Any?, Any?>()
        for ((i, summary) in data.summaries.withIndex()) {
            map[(summary as SegmentSummary).name] = colors[i % colors.size]
        }
        return map
    }
}
