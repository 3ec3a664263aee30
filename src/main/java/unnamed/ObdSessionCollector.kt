/*
 * Sends each emitted value to one of several fixed handlers chosen by caseId, casting value and
 * target to the types that case expects. A mismatched pair fails the cast, and an unknown caseId
 * throws IllegalArgumentException. Most cases pass a theme, snapshot or status on to a fragment or
 * recorder. Case 10 is the trigger engine. It adds every TelemetrySnapshot to
 * SnapshotTriggerManager history, uses the SnapshotSettingsStore to decide whether a delta or
 * absolute condition fires, limits how often it fires, then either calls onTrigger or captures a
 * trace. It keeps state across emissions in lastValues, latestRegister, pendingTriggers and
 * lastCaptureMs.
 */
package unnamed

import kotlin.Unit
import com.ecupulse.app.R
import java.text.SimpleDateFormat

/**
 * Collector whose behaviour is selected by [caseId]; each case hands the emitted value to [target].
 */
/**
 * Cases 0, 3, 6, 8 and 11 and the camera-session default are left out of the build (nothing in the app
 * builds them; they need classes the first commit does not hold); the whole class stands in
 * pending/leftout/unnamed/ObdSessionCollector.kt.
 */
class ObdSessionCollector(
    val caseId: Int,
    val target: Any,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (caseId) {
            1 -> {
                value as CameraEvent
                val y = target as ReportComposer
                val t = value
                val t2 = y.events
                // CameraAvailable and CameraUpdate are forwarded to events, and CameraReset only
                // emits Unit on resetSignal. Any other CameraEvent subtype is ignored.
                when (t) {
                    is CameraAvailable -> t2.emit(t)
                    is CameraUpdate -> t2.emit(t)
                    is CameraReset -> (target as ReportComposer).resetSignal.emit(Unit)
                }
            }
            2 -> {
                value as EmberPalette
                (target as CodesFragment).refreshTheme()
            }
            4 -> {
                // Each snapshot replaces the formula editor's previous live context.
                value as TelemetrySnapshot
                (target as FormulaEditorFragment).liveContext = value
            }
            5 -> {
                value as EmberPalette
                val y = target as HealthFragment
                var list = HealthFragment.fallbackCodes
                y.applyTheme()
            }
            7 -> {
                val cy = value as RecordingStatus
                val y = target as PullsListFragment
                // The recording state is applied for every status. The log list is refreshed only
                // when a session has been saved and no review fragment is open.
                PullsListFragment.applyRecordingState(y, cy)
                if (cy is SavedSession &&
                    (target as PullsListFragment).reviewFragment == null) {
                    (target as PullsListFragment).refreshLogs()
                }
            }
            9 -> {
                value as Unit
                (target as SnapshotsFragment).viewModel().refresh()
            }
            10 -> {
                val cy = value as TelemetrySnapshot
                val y = target as SnapshotTriggerManager
                // Every sample is recorded before the mode checks, so the capture window holds
                // samples even when triggering is inactive.
                y.history.add(cy)
                @Suppress("UNCHECKED_CAST")
                val latestValues = y.latestRegister as java.util.LinkedHashMap<String, Double>
                @Suppress("UNCHECKED_CAST")
                val recentParams = y.pendingTriggers as java.util.ArrayList<Long>
                val c: SnapshotSettingsStore = y.store

                // trigger_mode 0 selects DTC triggering; any other value uses the selected trigger.
                val tObj = if (c.prefs.getInt("trigger_mode", 1) == 0) {
                    TriggerMode.DTC
                } else {
                    TriggerMode.SELECTED_TRIGGER
                }

                val startMode = c.action
                // Actions other than SNAPSHOT and START_LOG fire nothing, but the sample has
                // already been added to history.
                if ((startMode == StartMode.SNAPSHOT || startMode == StartMode.START_LOG)
                    && (tObj == TriggerMode.SELECTED_TRIGGER || tObj == TriggerMode.DTC)
                ) {
                    // In DTC mode no trigger is loaded, so alerts is null. A null loadTrigger
                    // result in selected mode also reaches the else branch below, where pair ends
                    // up null and both windows are cleared.
                    val alerts = if (tObj == TriggerMode.SELECTED_TRIGGER) c.loadTrigger() else null

                    if (alerts != null && alerts.kind == TriggerKind.DELTA) {
                        // DELTA mode: fire on the first PID whose change since the last sample matches.
                        val pidSet = ListUtils.concat(CollectionUtils.singletonList(alerts.paramId), alerts.altParamIds)

                        var deltaFiredKey: String? = null
                        for (deltaPid in pidSet) {
                            val key = deltaPid as String
                            val v = cy.getValue(key)
                            if (v != null) {
                                @Suppress("UNCHECKED_CAST")
                                val prev = (y.lastValues as MutableMap<String, Double>).put(key, v)
                                if (deltaFiredKey == null && prev != null && alerts.matches(v - prev)) {
                                    deltaFiredKey = key
                                }
                            }
                        }

                        if (deltaFiredKey != null) {
                            val now = System.currentTimeMillis()
                            // Delta fires closer together than the cooldown are dropped, but
                            // previous values have already advanced, so the dropped change is not
                            // seen again.
                            if (now - y.lastCaptureMs >= alerts.cooldownMs) {
                                y.lastCaptureMs = now
                                if (c.action == StartMode.START_LOG) {
                                    val valueAtFire  = cy.getValue(deltaFiredKey)
                                    y.onTrigger(valueAtFire ?: 0.0, deltaFiredKey)
                                } else {
                                    val suggestedName = alerts.displayName
                                    val description   = y.ctx.getString(
                                        if (alerts.comparison == ThresholdComparison.LESS_THAN)
                                            R.string.knock_delta_change_below
                                        else
                                            R.string.knock_delta_change_above
                                    )
                                    val threshold     = alerts.threshold
                                    @Suppress("UNCHECKED_CAST")
                                    y.captureRawTrace(cy, pidSet as List<String>, deltaFiredKey, suggestedName, description, threshold)
                                }
                            }
                        }
                    } else {
                        // DTC mode or absolute trigger: fire when the condition is met.
                        val milKey = if (tObj == TriggerMode.DTC) {
                            // milKey is non-null only in DTC mode and is the sample key used for
                            // the MIL check.
                            y.settings.transmit(ParameterId.MIL_STATUS)
                        } else {
                            null
                        }

                        // null means the condition is not met.
                        val pair: Pair<String, Double>? =
                            if (tObj == TriggerMode.DTC) {
                                // The DTC condition holds when the MIL value is at least 1.0. For
                                // example, 1.0 gives a pair, while 0.0 or a missing value gives
                                // null.
                                milKey?.let { ecuKey ->
                                    cy.getValue(ecuKey)
                                        ?.takeIf { v -> v >= 1.0 }
                                        ?.let { v -> Pair(ecuKey, v) }
                                }
                            } else if (alerts != null) {
                                // The main PID is checked first, then the alternates, and the
                                // first one whose value matches the trigger wins.
                                ListUtils.concat(CollectionUtils.singletonList(alerts.paramId), alerts.altParamIds)
                                    .firstNotNullOfOrNull { k ->
                                        val key = k as String
                                        cy.getValue(key)?.takeIf { v -> alerts.matches(v) }
                                            ?.let { v -> Pair(key, v) }
                                    }
                            } else null

                        if (pair == null) {
                            // When the condition stops holding, both windows are cleared, so the
                            // next crossing counts as new: it may fire at any value, and the
                            // three-fire limit starts over.
                            latestValues.clear()
                            recentParams.clear()
                        } else {
                            val resolvedKey = pair.first
                            val resolvedVal = pair.second
                            val last = latestValues[resolvedKey]
                            // While the condition keeps holding, a new fire needs a more extreme
                            // value for the same key than the last accepted one: lower for
                            // LESS_THAN, higher otherwise, including DTC mode. Example: a
                            // greater-than trigger accepted at 6000 ignores 5900 and may fire
                            // again at 6100.
                            if (last == null ||
                                (if (alerts != null && alerts.comparison == ThresholdComparison.LESS_THAN) resolvedVal < last
                                else resolvedVal > last)
                            ) {
                                val now = System.currentTimeMillis()
                                // Old timestamps are pruned by ElapsedFilter relative to now
                                // before the window is counted.
                                recentParams.removeAll(ElapsedFilter(3, now))
                                // At most three triggers are kept in the recent window.
                                if (recentParams.size < 3) {
                                    // The timestamp and value are recorded only for an accepted
                                    // fire, so a fire rejected by the window limit does not raise
                                    // the bar.
                                    recentParams.add(now)
                                    latestValues[resolvedKey] = resolvedVal
                                    if (c.action == StartMode.START_LOG) {
                                        y.onTrigger(resolvedVal, resolvedKey)
                                    } else {
                                        val candidates = if (alerts != null)
                                            ListUtils.concat(CollectionUtils.singletonList(alerts.paramId), alerts.altParamIds)
                                        else
                                            emptyList<String>()
                                        var snapshotKey: String? = resolvedKey
                                        // Without a trigger, which means DTC mode, the trace is
                                        // keyed on the MIL key with no candidates. Its name, the ≥
                                        // sign and the threshold of 1.0 describe the MIL
                                        // condition.
                                        if (alerts == null) {
                                            snapshotKey = milKey
                                        }
                                        val suggestedName: String? =
                                            alerts?.displayName ?: if (milKey != null) "DTC / MIL" else null
                                        val trigKey: String? = if (alerts != null) {
                                            if (alerts.comparison == ThresholdComparison.LESS_THAN) "<" else ">"
                                        } else if (milKey != null) "\u2265" else null
                                        val threshold: Double? = if (alerts != null) alerts.threshold
                                        else if (milKey != null) 1.0 else null
                                        @Suppress("UNCHECKED_CAST")
                                        y.captureRawTrace(cy, candidates as List<String>, snapshotKey, suggestedName, trigKey, threshold)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            12 -> {
                val cy = value as TelemetrySnapshot
                val y = target as BurnInRecorder
                // The overlay texts are built from the bindings and options, with lookup functions
                // over this snapshot. The first of the pair goes to overlayTop and the second to
                // overlayBottom.
                val kv = OverlayText.formatLines(
                    y.bindings,
                    y.overlayOptions,
                    StringLookupFunction(cy, 2),
                    StringLookupFunction(cy, 3)
                )
                val x1 = kv.first as String
                val y1 = kv.second as String
                (target as BurnInRecorder).overlayTop.set(x1)
                (target as BurnInRecorder).overlayBottom.set(y1)
            }
            else -> throw IllegalArgumentException("case $caseId")
        }
    }
}
