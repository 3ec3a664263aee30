package unnamed

import kotlin.Unit
import com.ecupulse.app.R
import java.text.SimpleDateFormat

/**
 * Collector whose behaviour is selected by [caseId]; each case hands the emitted value to [target].
 */
class ObdSessionCollector(
    val caseId: Int,
    val target: Any,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    /**
     * caseId fixes which value and target types are expected; a mismatched value or target fails
     * its cast with ClassCastException before any work is done.
     */
    override suspend fun emit(value: Any?) {
        when (caseId) {
            0 -> {
                // This cast only checks the type; any non-Unit value throws before the target is
                // notified.
                value as Unit
                (target as AlarmServiceHost).onEvent()
            }
            1 -> {
                value as CameraEvent
                val y = target as ReportComposer
                val t = value
                val t2 = y.events
                // Available and update events go to the events stream, but a reset goes only to
                // resetSignal, never to events.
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
            3 -> {
                val cy = value as TelemetrySnapshot
                val y = target as SensorSnapshotter
                // Only the values map is rebuilt; units and both timestamp fields are copied
                // unchanged into the new snapshot.
                val map = y.buildSensorMap(cy.values, EmptyEntries.INSTANCE)
                y.fuelCorrection.update(
                    TelemetrySnapshot(map, cy.units, cy.timestampMillis, cy.sampleTimestamps)
                )
            }
            4 -> {
                value as TelemetrySnapshot
                (target as FormulaEditorFragment).liveContext = value
            }
            5 -> {
                value as EmberPalette
                val y = target as HealthFragment
                var list = HealthFragment.fallbackCodes
                y.applyTheme()
            }
            6 -> {
                val y = target as kotlinx.coroutines.flow.FlowCollector<Any?>
                val dest = java.util.ArrayList<PathFilter>()
                // Each element must be a PathEntry, and that cast sits outside the try, so a wrong
                // element type aborts the whole emit. An empty input still emits an empty list.
                for (element in (value as List<*>)) {
                    val session = element as PathEntry
                    var pf: PathFilter? = null
                    try {
                        pf = AppGlobals.parsePathFilter(session.pattern, null, null)
                    } catch (_: Exception) {
                        // Entries that fail to parse are skipped.
                    }
                    // A null result and a parse exception both drop the entry; surviving filters
                    // keep their input order.
                    if (pf != null) dest.add(pf)
                }
                y.emit(dest)
            }
            7 -> {
                val cy = value as RecordingStatus
                val y = target as PullsListFragment
                PullsListFragment.applyRecordingState(y, cy)
                // Recording state is applied for every value; logs refresh only for a SavedSession
                // while no review fragment is shown.
                if (cy is SavedSession &&
                    (target as PullsListFragment).reviewFragment == null) {
                    (target as PullsListFragment).refreshLogs()
                }
            }
            8 -> {
                value as LogUpdate
                val y = target as RunDetailFragment
                val xw = y.renderTarget
                if (xw != null) y.bindRenderTarget(xw)
            }
            9 -> {
                value as Unit
                val y = target as SnapshotsFragment
                val fmt: SimpleDateFormat = SnapshotsFragment.TIMESTAMP_FORMAT
                (target as SnapshotsFragment).refreshList()
            }
            10 -> {
                val cy = value as TelemetrySnapshot
                val y  = target  as SnapshotTriggerManager
                // Every sample is recorded before the mode checks, so the limiter sees samples
                // even when triggering is inactive.
                y.rateLimiter.record(cy)
                val latestValues: java.util.LinkedHashMap<String, Double> = y.latestValues
                val recentParams: java.util.ArrayList<Long>         = y.recentParams
                val c: TriggerStorageManager = y.storage

                // trigger_mode 0 selects DTC triggering; any other value uses the selected trigger.
                val tObj = if (c.prefs.getInt("trigger_mode", 1) == 0) {
                    TriggerMode.DTC
                } else {
                    TriggerMode.SELECTED_TRIGGER
                }

                val startMode = c.currentStartMode()
                if ((startMode == StartMode.SNAPSHOT || startMode == StartMode.START_LOG)
                    && (tObj == TriggerMode.SELECTED_TRIGGER || tObj == TriggerMode.DTC)
                ) {
                    // In DTC mode alerts stays null, which routes the sample to the absolute/DTC
                    // branch below.
                    val alerts = if (tObj == TriggerMode.SELECTED_TRIGGER) c.selectedTrigger() else null

                    if (alerts != null && alerts.kind == TriggerKind.DELTA) {
                        // DELTA mode: fire on the first PID whose change since the last sample matches.
                        val pidSet = ListUtils.concat(CollectionUtils.singletonList(alerts.pid), alerts.extraPids)

                        var deltaFiredKey: String? = null
                        // The loop does not stop at a match, so every PID's previous value is
                        // refreshed each sample; only the first matching key fires.
                        for (deltaPid in pidSet) {
                            val key = deltaPid as String
                            val v = cy.getValue(key)
                            if (v != null) {
                                // A PID's first reading has no previous value and cannot fire.
                                // Example: previous 10.0, current 14.0 passes a delta of 4.0 to
                                // matches.
                                val prev = y.previousValues.put(key, v) as Double?
                                if (deltaFiredKey == null && prev != null && alerts.matches(v - prev)) {
                                    deltaFiredKey = key
                                }
                            }
                        }

                        if (deltaFiredKey != null) {
                            val now = System.currentTimeMillis()
                            // Delta fires closer together than minIntervalMillis are dropped, but
                            // previous values have already advanced, so the dropped change is not
                            // seen again.
                            if (now - y.lastFireMillis >= alerts.minIntervalMillis) {
                                y.lastFireMillis = now
                                if (c.currentStartMode() == StartMode.START_LOG) {
                                    val valueAtFire  = cy.getValue(deltaFiredKey)
                                    // The fired key had a value this sample, so the 0.0 fallback
                                    // is not reached here.
                                    y.startLogging(valueAtFire ?: 0.0, deltaFiredKey)
                                } else {
                                    val suggestedName = alerts.name
                                    val description   = y.context.getString(
                                        if (alerts.compareOp == ThresholdComparison.LESS_THAN)
                                            R.string.knock_delta_change_below
                                        else
                                            R.string.knock_delta_change_above
                                    )
                                    val threshold     = alerts.threshold
                                    y.takeSnapshot(cy, pidSet, deltaFiredKey, suggestedName, description, threshold)
                                }
                            }
                        }
                    } else {
                        // DTC mode or absolute trigger: fire when the condition is met.
                        val milKey = if (tObj == TriggerMode.DTC) {
                            y.pidRegistry.keyFor(ParameterId.MIL_STATUS)
                        } else {
                            null
                        }

                        // null means the condition is not met.
                        val pair: ValuePair? =
                            if (tObj == TriggerMode.DTC) {
                                // A MIL reading of 1.0 or more counts as set; a missing key or
                                // missing value means not met.
                                milKey?.let { ecuKey ->
                                    cy.getValue(ecuKey)
                                        ?.takeIf { v -> v >= 1.0 }
                                        ?.let { v -> ValuePair(ecuKey, v) }
                                }
                            } else if (alerts != null) {
                                // The primary PID is checked first, then extraPids in order; the
                                // first matching value wins.
                                ListUtils.concat(CollectionUtils.singletonList(alerts.pid), alerts.extraPids)
                                    .firstNotNullOfOrNull { k ->
                                        val key = k as String
                                        cy.getValue(key)?.takeIf { v -> alerts.matches(v) }
                                            ?.let { v -> ValuePair(key, v) }
                                    }
                            } else null

                        // Clearing both means the next time the condition is met it fires again
                        // immediately, since no earlier peak is stored.
                        if (pair == null) {
                            latestValues.clear()
                            recentParams.clear()
                        } else {
                            val resolvedKey = pair.first as String
                            val resolvedVal = (pair.second as Number).toDouble()
                            val last = latestValues[resolvedKey]
                            // Fires only on a new peak: above the stored value, or below it for
                            // LESS_THAN. Example: matching readings 100, 105, 103 fire at 100 and
                            // 105 only.
                            if (last == null ||
                                (if (alerts != null && alerts.compareOp == ThresholdComparison.LESS_THAN) resolvedVal < last
                                else resolvedVal > last)
                            ) {
                                val now = System.currentTimeMillis()
                                // Pruning runs before the size check so old timestamps free slots
                                // in the window.
                                MutableLists.removeWhere(recentParams, ElapsedFilter(3, now))
                                // At most three triggers are kept in the recent window.
                                if (recentParams.size < 3) {
                                    recentParams.add(now)
                                    // When the window is full, neither the timestamp nor the new
                                    // peak is stored.
                                    latestValues[resolvedKey] = resolvedVal
                                    if (c.currentStartMode() == StartMode.START_LOG) {
                                        y.startLogging(resolvedVal, resolvedKey)
                                    } else {
                                        val candidates = if (alerts != null)
                                            ListUtils.concat(CollectionUtils.singletonList(alerts.pid), alerts.extraPids)
                                        else
                                            EmptyList.INSTANCE
                                        var snapshotKey: String? = resolvedKey
                                        if (alerts == null) {
                                            // With no alert (DTC mode) the snapshot is keyed by
                                            // the MIL PID and gets no candidate PIDs.
                                            snapshotKey = milKey
                                        }
                                        val suggestedName: String? =
                                            alerts?.name ?: if (milKey != null) "DTC / MIL" else null
                                        val trigKey: String? = if (alerts != null) {
                                            if (alerts.compareOp == ThresholdComparison.LESS_THAN) "<" else ">"
                                        } else if (milKey != null) "\u2265" else null
                                        val threshold: Double? = if (alerts != null) alerts.threshold
                                        else if (milKey != null) 1.0 else null
                                        y.takeSnapshot(cy, candidates, snapshotKey, suggestedName, trigKey, threshold)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            11 -> {
                (value as Number).toLong()
                (target as ExportJob).onTick()
            }
            12 -> {
                val cy = value as TelemetrySnapshot
                val y = target as BurnInRecorder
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
            else -> {
                value as Action2
                val y = target as ObdSessionHolder
                val m = y.lock
                // Holding y.lock makes storing the guarded session and dispatching it one step for
                // other holders of that lock.
                synchronized(m) {
                    if (value is SessionReady) {
                        // The raw handle is wrapped; the same wrapper is stored and dispatched, so
                        // downstream never receives the raw handle.
                        val cc = GuardedCaptureSession(value.payload as CaptureSessionHandle)
                        y.guardedSession = cc
                        y.dispatch(SessionReady(cc))
                    } else {
                        y.dispatch(value)
                    }
                }
            }
        }
    }
}
