package unnamed

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.view.View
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
