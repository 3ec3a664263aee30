@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import kotlin.Unit
import android.view.View
import android.widget.LinearLayout

import com.ecupulse.app.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.launch

import java.util.Locale

import kotlin.jvm.internal.Ref

/**
 * Flow collector whose behaviour is chosen by [kind]; [target] and [context]
 * hold the objects that the selected collector works on.
 */
class TimingReportTask(
    val target: Any?,
    val kind: Int,
    val context: Any?,
) : FlowCollector<Any?> {
    private suspend fun buildTimingReport(snapshot: TelemetrySnapshot) {
        val v = target as ReportUi
        if (!v.viewsReady) return
        val w = context as ConnectionManager

        val timing = v.timingSources(w)
        val demo = w.isDemo
        // The identity key falls back from a non-blank VIN to a non-blank ECU id, then to a fixed
        // demo or unknown label, so history is always recorded under some key.
        val currentVin: String = w.identity?.vin?.takeIf { !it.isBlank() }
            ?: w.identity?.ecuId?.takeIf { !it.isBlank() }
            ?: (if (w.isDemo) "DEMO" else "UNKNOWN")
        val vi = w.vehicleKey()
        // If loading the stored profile throws, the make/model/variant defaults are used instead.
        val thr: RomThresholdProfile = runCatching { RomProfileStore(v.requireContext()).load(vi) }
            .getOrElse { VehicleProfiles.resolve(vi.ecuId, vi.romId, vi.vin) }
        val damLimit = thr.damLimit.value
        val damDrop = thr.damDrop.value
        // FA-DIT ECUs, and profiles that only define a drop limit, judge DAM against the session baseline
        val relativeDam = thr.engine == EngineType.FA_DIT || (damLimit == null && damDrop != null)

        // Candidates are tried in order, with the IAM parameter key first and fixed names last;
        // distinct() keeps the first occurrence of a repeated key.
        val damCandidates = buildList {
            w.paramKey(ParamId.IAM)?.let { add(it) }
            addAll(timing.damKeys)
            add("E31"); add("P90"); add("iam")
        }

        val damKey = ReportUi.firstPresentKey(damCandidates.distinct(), snapshot)
        val damValue: Double? = damKey?.let { snapshot.valueOf(it) }
        val fbkcKey = ReportUi.firstPresentKey(timing.fbkcKeys, snapshot)
        val fbkcValue: Double? = fbkcKey?.let { snapshot.valueOf(it) }
        val flkcKey = ReportUi.firstPresentKey(timing.flkcKeys, snapshot)
        val flkcValue: Double? = flkcKey?.let { snapshot.valueOf(it) }
        val knockSumKey = ReportUi.firstPresentKey(timing.knockSumKeys, snapshot)
        // Exactly four entries, for cylinders 1 to 4; a cylinder with no present key yields null.
        val knockKeys = (1..4).map { cyl -> ReportUi.firstPresentKey(timing.knockCountKeys[cyl] ?: emptyList(), snapshot) }
        val knockCounts: List<Double?> = knockKeys.map { it?.let { k -> snapshot.valueOf(k) } }
        // Without a knock-sum parameter, fall back to the total of the per-cylinder counts
        val knockSum: Double? = knockSumKey?.let { snapshot.valueOf(it) } ?: run {
            val present = knockCounts.filterNotNull()
            if (present.isEmpty()) null else present.sum()
        }
        val usedKeys = listOfNotNull(damKey, fbkcKey, flkcKey, knockSumKey) + knockKeys.filterNotNull()
        // A single provisional key among those actually read marks the whole report provisional.
        val provisional = usedKeys.any { k -> k in timing.provisionalKeys }
        val sibling = w.siblingDefinition

        // Dynamic Advance Multiplier
        val theme = ThemeHolder.current()
        if (damValue == null) {
            v.damNumeral.text = "—"
            v.damNumeral.setTextColor(theme.textSecondary)
            v.damChip.visibility = View.GONE
        } else {
            // The first non-null DAM of the session becomes the baseline and is never replaced
            // here.
            if (v.damBaseline == null) v.damBaseline = damValue
            v.damNumeral.text = ReportUi.formatValue(damValue)
            v.damChip.visibility = View.VISIBLE
            if (!relativeDam) {
                // The 1e-6 tolerance lets a value stored as slightly under the limit still count
                // as at the limit; without a configured limit, 1.0 is used.
                val atLimit = damValue >= (damLimit ?: 1.0) - 1e-6
                v.damChip.setLabelAndStatus(
                    if (atLimit) "AT SET LIMIT" else "BELOW LIMIT",
                    if (atLimit) BadgeStyle.NEUTRAL else BadgeStyle.DANGER,
                )
                v.damNumeral.setTextColor(if (atLimit) theme.textPrimary else theme.danger)
            } else {
                val baseline = v.damBaseline ?: damValue
                v.damChip.setLabelAndStatus(
                    "BASELINE " + ReportUi.formatValue(baseline),
                    BadgeStyle.ACCENT,
                )
                v.damNumeral.setTextColor(theme.textPrimary)
            }
            v.damSpark.setColorOverride(theme.accent)
            // Relative mode has no absolute limit, so no threshold line is drawn.
            v.damSpark.setThresholdLine(if (relativeDam) null else (damLimit ?: 1.0).toFloat())
        }
        v.damProvisionalNote.visibility = if (provisional) View.VISIBLE else View.GONE
        if (provisional) {
            v.damProvisionalNote.text = if (sibling != null)
                "PROVISIONAL — BORROWED DEFINITION (SIBLING ${sibling}); VERIFY BEFORE TRUSTING"
            else
                "PROVISIONAL — DISCOVERED LAYOUT; VERIFY BEFORE TRUSTING"
        }

        // Feedback and learned knock correction
        if (fbkcValue == null) {
            v.fbkcCell.bind("FBKC · NOW", "—", "AWAITING DATA", Severity2.OK)
        } else {
            // The session minimum only ever moves down, so a single retard event stays visible
            // after FBKC recovers.
            val fbkcSessionMin = v.fbkcSessionMin?.let { minOf(it, fbkcValue) } ?: fbkcValue
            v.fbkcSessionMin = fbkcSessionMin
            val fbkcNote = if (fbkcSessionMin < 0.0) "SESSION MIN ${ReportUi.formatValue(fbkcSessionMin)}°" else "NO RETARD OBSERVED"
            v.fbkcCell.bind("FBKC · NOW", "${ReportUi.formatValue(fbkcValue)}°", fbkcNote, Severity2.OK)
        }
        val flkcLimit = thr.flkcLimit.value
        if (flkcValue == null) {
            v.flkcCell.bind("FLKC · LEARNED", "—", "AWAITING DATA", Severity2.OK)
        } else {
            val flkcHasRetard = flkcValue < 0.0
            // The limit fires when FLKC is at or below it; without a limit, any negative value is
            // only a caution.
            val flkcSeverityFired = flkcLimit != null && flkcValue <= flkcLimit
            val flkcNote = if (flkcHasRetard) "CELL HAS RETARD" else "NO LEARNED RETARD"
            val flkcSeverity = when {
                flkcSeverityFired -> Severity2.DANGER
                flkcHasRetard -> Severity2.CAUTION
                else -> Severity2.OK
            }
            v.flkcCell.bind("FLKC · LEARNED", "${ReportUi.formatValue(flkcValue)}°", flkcNote, flkcSeverity)
        }

        // Live Knock Counts
        val knockTheme = ThemeHolder.current()
        // The bar view is always given exactly four values.
        v.knockBars.values = if (knockCounts.size >= 4) knockCounts.take(4)
            else knockCounts + List<Double?>(4 - knockCounts.size) { null }
        v.knockBars.invalidate()
        val knockRise: Double

        if (knockSum == null) {
            v.knockNumeral.text = "—"
            v.knockNumeral.setTextColor(knockTheme.textSecondary)
            v.knockTrailing.text = ""
            knockRise = 0.0
        } else {
            if (v.knockBaseline == null) {
                v.knockBaseline = knockSum
            }
            // Rise is measured from the first knock sum of the session, for example baseline 12
            // and current 15 give +3; a value below the baseline is clamped to 0.
            val rise = knockSum - (v.knockBaseline ?: knockSum)
            knockRise = if (rise < 0.0) 0.0 else rise
            v.knockNumeral.text = ReportUi.formatCount(knockSum)
            v.knockNumeral.setTextColor(knockTheme.textPrimary)
            v.knockTrailing.text = v.knockTrailing.resources.getString(R.string.lint_ui_1_s_this_session_bb236e, ReportUi.formatCount(knockRise))
            v.knockTrailing.setTextColor(if (knockRise > 0.0) ThemeHolder.withAlpha(knockTheme.danger, 210) else knockTheme.textSecondary)
        }

        if (damValue != null) {
            if (!v.sessionLogged) {
                // The session start is logged once, and only once a DAM value exists.
                v.historyRepo.record(currentVin, SessionStartEntry(damValue, knockSum))
                v.sessionLogged = true
                v.sparkDirty = true
            }
            val lowest = v.lowestDam
            // A new low must be more than 0.0001 below the previous one, so repeated equal
            // readings do not log new entries.
            if (lowest == null || damValue < lowest - 0.0001) {
                v.lowestDam = damValue
                v.historyRepo.record(currentVin, NewLowEntry(damValue))
                v.sparkDirty = true
            }
            if (v.sparkDirty) {
                // History is reloaded and resampled only after a new entry was recorded.
                val data = v.historyRepo.history(currentVin).map { it.value.toFloat() }.toFloatArray()
                if (data.isNotEmpty()) {
                    // Resample the history to 90 points by linear interpolation
                    v.damSpark.setSeries(FloatArray(90) { i ->
                        if (data.size <= 1) data.firstOrNull() ?: Float.NaN
                        else {
                            // Linear resampling onto 90 points: with 10 history values, i = 45
                            // gives fd = 45 * 9 / 89 ≈ 4.55, blending data[4] and data[5] at 0.55;
                            // i = 89 lands exactly on data[9].
                            val fd = i.toFloat() * (data.size - 1) / 89f
                            val f0 = fd.toInt().coerceIn(0, data.size - 1)
                            val f1 = (f0 + 1).coerceAtMost(data.size - 1)
                            val frac = fd - f0
                            data[f0] * (1f - frac) + data[f1] * frac
                        }
                    })
                }
                v.sparkDirty = false
            }
        }

        val afBars = v.afBars
        val afSources = if (!demo) {
            // Four-bank learn values are used only when exactly four source groups exist and at
            // least one has a present key; demo mode never shows A/F learn.
            timing.afLearnKeys?.takeIf {
                it.size == 4 && it.isNotEmpty() &&
                    it.any { src -> ReportUi.firstPresentKey(src, snapshot) != null }
            }
        } else null

        val afLearnKey = timing.afLearnKey
        val afBarRows: List<Pair<String, Double?>> = if (afSources != null) {
            listOf("A", "B", "C", "D").mapIndexed { idx, bank ->
                val key = ReportUi.firstPresentKey(afSources[idx], snapshot)
                "A/F LEARN $bank" to key?.let { snapshot.valueOf(it) }
            }
        } else if (!demo && afLearnKey != null && snapshot.valueOf(afLearnKey) != null) {
            listOf("A/F LEARN 1" to snapshot.valueOf(afLearnKey))
        } else emptyList()

        if (afBarRows.isEmpty()) {
            v.afCard.visibility = View.GONE
        } else {
            v.afCard.visibility = View.VISIBLE
            val neededCount = afBarRows.size
            // Bars are created as needed and never removed; bars beyond the rows needed are hidden
            // below.
            while (afBars.size < neededCount) {
                val bar = CylinderBarView(v, v.requireContext())
                afBars.add(bar)
                val partParams = LinearLayout.LayoutParams(-1, v.dp(28f))
                // Only bars after the first get a top margin.
                if (afBars.size > 1) partParams.topMargin = v.dp(4f)
                v.afBarsContainer.addView(bar, partParams)
            }
            afBars.forEachIndexed { idx, bar ->
                if (idx < afBarRows.size) {
                    bar.visibility = View.VISIBLE
                    val (label, value) = afBarRows[idx]
                    bar.label = label
                    bar.value = value
                    bar.invalidate()
                } else {
                    bar.visibility = View.GONE
                }
            }
        }

        val fbkcLimit = thr.fbkcLimit.value
        val findings = ArrayList<String>()
        // A Ref lets addFinding raise the overall severity while adding each finding.
        val overall = Ref.ObjectRef<Severity2>()
        overall.element = Severity2.OK

        if (damValue != null) {
            // In relative mode the finding fires when the drop reaches damDrop, for example
            // baseline 1.0, current 0.75 and damDrop 0.25.
            if (!relativeDam && damLimit != null && damValue < damLimit - 1e-6) {
                ReportUi.addFinding(
                    findings, overall, Severity2.DANGER,
                    "DAM " + ReportUi.formatValue(damValue) + " is below your configured limit." +
                        " Review recent resets, fuel and logs with your tuner.",
                )
            } else if (relativeDam && damDrop != null) {
                val baseline = v.damBaseline ?: damValue
                if (baseline - damValue >= damDrop) {
                    ReportUi.addFinding(
                        findings, overall, Severity2.DANGER,
                        "DAM is " + ReportUi.formatValue(baseline - damValue) +
                            " below this session's baseline — the ECU pulled timing trust." +
                            " Check fuel/octane, then review pulls.",
                    )
                }
            }
        }
        // This uses the session minimum, not the current FBKC, so a past retard is still reported.
        v.fbkcSessionMin?.let { lowFbkc ->
            if (fbkcLimit != null && lowFbkc <= fbkcLimit) {
                ReportUi.addFinding(
                    findings, overall, Severity2.DANGER,
                    "Observed FBKC reached " + ReportUi.formatValue(lowFbkc) +
                        "° this session. Review load, RPM and event context in the log.",
                )
            } else if (lowFbkc < 0.0) {
                ReportUi.addFinding(
                    findings, overall, Severity2.CAUTION,
                    "Observed feedback correction this session: " + ReportUi.formatValue(lowFbkc) + "°. Interpret it in operating context.",
                )
            }
        }
        if (flkcValue != null && flkcValue < 0.0) {
            if (flkcLimit != null && flkcValue <= flkcLimit) {
                ReportUi.addFinding(
                    findings, overall, Severity2.DANGER,
                    "Active-cell FLKC " + ReportUi.formatValue(flkcValue) + "° exceeds your configured retard limit." +
                        " Compare repeated logs before drawing a tuning conclusion.",
                )
            } else {
                ReportUi.addFinding(
                    findings, overall, Severity2.CAUTION,
                    "The active cell contains learned timing correction: FLKC " + ReportUi.formatValue(flkcValue) +
                        "°. This does not describe the whole table.",
                )
            }
        }
        if (knockRise > 0.0) {
            val biggest = knockCounts.withIndex().filter { it.value != null }
                .maxByOrNull { it.value!! }
            // A cylinder is named only if its count is above zero.
            val detail = if (biggest != null && (biggest.value ?: 0.0) > 0.0) {
                " — cyl ${biggest.index + 1} has the largest accumulated count"
            } else ""
            ReportUi.addFinding(
                findings, overall, Severity2.CAUTION,
                "Knock sum rose +${ReportUi.formatCount(knockRise)} this session$detail.",
            )
        }
        // The per-cylinder count finding is used only when the knock sum has not risen, so one
        // snapshot never gets two knock-count findings.
        if (knockRise <= 0.0) {
            knockCounts.withIndex()
                .filter { (it.value ?: 0.0) >= 5.0 }
                .maxByOrNull { it.value ?: 0.0 }
                ?.let { worst ->
                    ReportUi.addFinding(
                        findings, overall, Severity2.CAUTION,
                        "Cyl ${worst.index + 1} carries ${ReportUi.formatCount(worst.value ?: 0.0)} accumulated knock-sensor counts." +
                            " Counts alone do not establish damaging knock or a mechanical fault.",
                    )
                }
        }
        // NaN or infinite values count as missing, just like null.
        val missingCurrent = listOf(
            "DAM" to damValue, "FBKC" to fbkcValue, "FLKC" to flkcValue,
        ).filter { it.second?.isFinite() != true }.map { it.first }
        if (missingCurrent.isNotEmpty()) {
            ReportUi.addFinding(
                findings, overall, Severity2.CAUTION,
                "Missing current " + missingCurrent.joinToString(", ") + "; knock assessment is incomplete.",
            )
        }
        // The OK finding is added only when nothing else was found, so an OK overall always has
        // exactly one finding.
        if (findings.isEmpty()) {
            ReportUi.addFinding(
                findings, overall, Severity2.OK,
                "No configured timing flags in the observed samples. This does not establish engine safety; fuel trims are shown separately.",
            )
        }
        val provisionalText: String? = if (provisional) {
            "These knock readings are based on " +
                (if (sibling != null) "a borrowed definition (sibling ${sibling})"
                else "a discovered (provisional) layout") +
                " — verify with a native def before acting on fuel quality."
        } else null

        // At most three findings are shown, but when there are more and data is missing, the last
        // finding is appended, since the missing-data finding is always added after all the
        // others.
        v.verdictText.text = buildList {
            addAll(findings.take(3))
            if (findings.size > 3 && missingCurrent.isNotEmpty())
                add(findings.last())
            provisionalText?.let { add(it) }
        }.joinToString(" ")
        // With an OK overall, the single finding is not counted as an item to review.
        val reviewCount = if (overall.element == Severity2.OK) 0 else findings.size
        when (overall.element) {
            Severity2.OK -> v.badgeChip.setLabelAndStatus(
                if (provisional) "PROVISIONAL" else "NO TIMING FLAGS", BadgeStyle.NEUTRAL,
            )
            // Missing data takes precedence over the item count in the caution label.
            Severity2.CAUTION -> v.badgeChip.setLabelAndStatus(
                if (missingCurrent.isNotEmpty()) "INCOMPLETE DATA"
                else "${reviewCount} ${if (reviewCount == 1) "ITEM" else "ITEMS"} TO REVIEW", BadgeStyle.ACCENT,
            )
            Severity2.DANGER -> v.badgeChip.setLabelAndStatus("INVESTIGATE", BadgeStyle.DANGER)
        }
    }

    /**
     * Each kind casts target and context to different types, so a collector must only be built
     * with the pairing its kind's branch expects.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
        0 -> {
            val payload = value as KeyPayload
            val key = payload.key
            // Only an emission whose key matches the target key resumes the waiters.
            if (key == target as String?) {
                KeyPayload.check(key)
                for (waiter in (context as PendingRequests).waiters) {
                    (waiter as Waiter).resume(Unit)
                }
            }
        }
        1 -> {
            val stChg = value as Action2
            if (stChg is OpenedAction) {
                val logTask = (target as Ref.ObjectRef<Any?>).element as TelemetryLogger
                val cause = stChg.camera
                // The state is checked under the logger's lock, so an opened event arriving while
                // the logger is closing or closed does not start a new session.
                synchronized(logTask.lock) {
                    val logVal = logTask.state
                    if (logVal != SessionState2.CLOSING && logVal != SessionState2.CLOSED) {
                        logTask.camera = cause
                        logTask.scope.launch(block = SessionStartCoroutine(logTask, null, 0))
                    }
                }
            } else if (stChg is ClosedAction) {
                ((target as Ref.ObjectRef<Any?>).element as TelemetryLogger).close()
            } else if (stChg is ErrorAction) {
                ((target as Ref.ObjectRef<Any?>).element as TelemetryLogger).close()
                val onError = context as CameraRepository2
                synchronized(onError.lock) {
                    // Once the attempt is finished it is not overwritten, and completion is not
                    // signalled a second time.
                    if (!onError.isFinished()) {
                        val fInfo = stChg.error
                        if (fInfo != null) {
                            onError.lastError = fInfo
                            val code = fInfo.code
                            // These three error codes mark the attempt unavailable and any other
                            // code marks it failed; an error action with no error info marks it
                            // closed.
                            if (code == 6 || code == 1 || code == 2) {
                                onError.attemptState = AttemptState.UNAVAILABLE
                                onError.toString()
                            } else {
                                onError.attemptState = AttemptState.FAILED
                                onError.toString()
                                CameraError.describe(fInfo.code)
                            }
                        } else {
                            onError.attemptState = AttemptState.CLOSED
                        }
                        onError.completion.signal()
                        onError.notifyChanged()
                    }
                }
            }
        }
        2 -> {
            try {
                (target as FlowCollector<Any?>).emit(value)
            } catch (e: Throwable) {
                (context as Ref.ObjectRef<Throwable?>).element = e
                // The failure is stored in context first and then rethrown, so the caller both
                // sees the exception and can read it back afterwards.
                throw e
            }
        }
        3 -> {
            if ((target as suspend (Any?) -> Boolean)(value)) {
                (context as Ref.ObjectRef<Any?>).element = value
                // Throwing AbortFlowException with this collector as owner stops the upstream flow
                // after the first value the predicate accepts; that value is left in context.
                throw AbortFlowException(this)
            }
        }
        4 -> {
            val downstream = target as FlowCollector<Any?>
            (context as suspend (Any?) -> Unit)(value)
            downstream.emit(value)
        }
        5 -> {
            buildTimingReport(value as TelemetrySnapshot)
        }
        6 -> {
            val sample = value as SampleValue
            // Every key shares one timestamp taken when the sample arrives.
            val values = (target as List<String>).associateWith { key -> AppUtils.readValue(key, sample) }
            val sampledAt = System.currentTimeMillis()
            val downstream = context as FlowCollector<Any?>
            val timestamps = values.keys.associateWith { sampledAt }
            downstream.emit(TelemetrySnapshot(values, sampledAt, timestamps, 2))
        }
        7 -> {
            val ref = value as RecordingStatus
            val lastSession = target as Ref.ObjectRef<Any?>
            if (ref is PullRecording) {
                // Burn-in starts only for a session id not seen before and only in auto-pull mode;
                // lastSession is updated even when nothing starts, so repeated emissions of the
                // same recording never retrigger it.
                if (lastSession.element != ref.sessionId && ref.origin == RecordingMode.AUTO_PULL) {
                    val svc = context as BurnInRecorder
                    val sessionId = ref.sessionId
                    if (!svc.recordingLocked) {
                        val cib = OverlayConfigStore(svc.application)
                        if (cib.isAutoRecordEnabled() && !svc.isRecording()) {
                            // A result of 0 is treated as granted; any other value skips
                            // recording.
                            if (AppUtils.checkPermission(svc.application, "android.permission.CAMERA") == 0) {
                                val params = cib.loadParams()
                                FileLogger.log(LogCategory.VIDEO, "auto-record with pull: starting burn-in (${params.size} params)")
                                svc.mainExecutor.execute(Runnable { svc.startBurnIn(params) })
                            } else {
                                FileLogger.log(LogCategory.VIDEO, "auto-record with pull skipped: no camera permission")
                            }
                        }
                    }
                }
                lastSession.element = ref.sessionId
            } else if (ref is SavedSession) {
                // Burn-in output is written only if a recording session was seen before this saved
                // session.
                if (lastSession.element != null) {
                    val svc = context as BurnInRecorder
                    val summary = ref.meta
                    // Writing needs an active recording, a summary with positive duration, an
                    // output file and at least one row; otherwise the saved session only clears
                    // lastSession.
                    if (svc.isRecording() && summary != null && summary.duration > 0L) {
                        val duration = summary.duration
                        val outputFile = svc.outputFile
                        if (outputFile != null) {
                            val startedAt = svc.startTime
                            val rows = summary.rows
                            if (rows.isNotEmpty()) {
                                svc.scope.launch(
                                    Dispatchers.IO,
                                    block = BurnInRunnable(rows, duration, startedAt, svc, outputFile, null),
                                )
                            }
                        }
                    }
                }
                lastSession.element = null
            } else {
                lastSession.element = null
            }
        }
        8 -> {
            val result = value as DeviceListing
            val svc = target as BurnInRecorder
            val deviceName = svc.deviceName
            val name = result.entries.firstOrNull()?.source?.name
            // When there is no entry, the name is set to an empty string rather than left
            // unchanged.
            deviceName.set(if (name != null) name.uppercase(Locale.ROOT) else "")
            val seq = result.generation
            val lastSeq = context as Ref.IntRef
            // The device is reselected only when the generation changes, so repeated results with
            // the same generation leave the selection alone.
            if (seq != lastSeq.element) {
                lastSeq.element = seq
                val detail = result.entries.firstOrNull()?.source?.name
                if (detail != null) {
                    svc.selectDevice(detail)
                }
            }
        }
        else -> {
            val connected = value as Boolean
            val seen = target as Ref.BooleanRef
            // Re-priming runs only on a false-to-true transition, not on every true emission.
            if (connected && !seen.element) {
                val ctxSync = context as WearSyncHelper
                FileLogger.log(LogCategory.WEAR, "watch appeared — re-priming")
                ctxSync.sendShiftCue(null)
                ctxSync.publishAlarm()
                val snap = ctxSync.sessionAllowed
                if (snap != null) {
                    ctxSync.setRecording(snap)
                }
            }
            seen.element = connected
        }
    }
    }
}
