/*
 * Runs one of several suspendable jobs, chosen by kind, each written out by hand as a resumable
 * state machine over the fields state, first and second. A caller builds a template instance that
 * holds the arguments. h() asks l() for a copy bound to a new completion and drives that copy's
 * n() with Unit, so every run begins at state 0. Each body sets state to 1 before it starts one
 * suspending call, returns COROUTINE_SUSPENDED if that call suspends, and on resume re-enters n()
 * to use the result, often to update a fragment's views. demoPids supplies the channel id lists
 * that the demo sample paths use.
 */
package unnamed

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withContext
import kotlinx.coroutines.delay
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.Continuation
import kotlin.Unit
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.net.Uri
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import com.ecupulse.app.R
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

// Build copy: kinds 0, 2-9, 11-13, 15-18, 22-24 and 29 are left out (no app file constructs them; their
// bodies need camera-library internals or protocol/DTC/event classes not in the first commit). The whole
// file stands in pending/leftout/unnamed/CoroutineTask2.kt.
/** Coroutine body shared by several call sites; [kind] selects which one runs. */
class CoroutineTask2 : StateMachineLambda {

    /**
     * Resume label for n(): 0 on first entry, and set to 1 just before a suspending call so that
     * the resume takes the after-suspension branch. Any other value makes a body throw.
     */
    @JvmField
    var state: Int = 0

    /**
     * Fixed at construction. It selects both the body that n() runs and the way l() copies the
     * arguments into a new instance.
     */
    @JvmField
    val kind: Int

    /**
     * Receiver or extra argument of the body, such as a fragment, manager or recorder. For kind
     * 20, l() fills it with the value passed in, and loadPidList reads that value as a
     * FlowCollector and clears it before suspending.
     */
    @JvmField
    var first: Any? = null

    /**
     * Main argument the body works on, such as a rule, file, Uri, selection or list. It is never
     * reassigned after construction, so each copy made by l() sees the same object.
     */
    @JvmField
    val second: Any?

    constructor(viewRequest: CameraRequestControl, completion: Continuation<Any?>?, list: List<*>) : super(2, completion) {
        // Kind 14 has its own constructor so `first` always holds the CameraRequestControl and `second` the
        // list to save.
        kind = 14
        first = viewRequest
        second = list
    }

    /**
     * Leaves `first` null. l() uses this form for kind 20 and then sets `first` itself, while
     * demoStream builds its kind-20 sample source with only the selection.
     */
    constructor(value: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        second = value
    }

    /**
     * General form used by l() for most kinds. Both values are copied as they are, with no casts,
     * so a wrong type shows up only when n() casts them.
     */
    constructor(firstValue: Any?, secondValue: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        first = firstValue
        second = secondValue
    }

    /**
     * Demo mode's stream (kind 13) for the selection into the live session: the two SSM families play
     * the deterministic Subaru pull (SimulationLoop, through the session's demo player SessionLoadTask),
     * every other family its own channels (kind 20's samples); a failing sample source ends the stream.
     */
    private suspend fun demoStream(selection: ConnectionSelection, session: LiveSession) {
        // Only the two SSM families take the SimulationLoop path. Every other family value falls
        // through to the channel-based stream below.
        val family = selection.vehicleFamilyId
        if (family == VehicleFamily.SUBARU_SSM_KLINE || family == VehicleFamily.SUBARU_SSM_CAN) {
            FileLogger.log(LogCategory.DEMO, "demo stream start (deterministic Subaru pull)")
            // coroutineScope gives SessionLoadTask a CoroutineScope receiver. demoStream returns
            // only when that invocation returns, and the kind-13 body then completes with Unit.
            return coroutineScope { SessionLoadTask(session, selection, null, 13).invoke(this) }
        }
        // The channel list is built once, before collecting, and each later sample is matched
        // against this same list.
        val channels = MockData.channels(selection)
        // The kind-20 task, wrapped by TypedHolder(13, …), is the sample source. catch logs an
        // exception thrown upstream and then completes the flow normally, so a failing source ends
        // the stream without failing kind 13. Exceptions thrown inside the collect block are not
        // caught here.
        TypedHolder(13, CoroutineTask2(selection, null, 20))
            .catch { FileLogger.log(LogCategory.DEMO, "demo stream ended: $it") }
            .collect { sample ->
                val snapshot = sample as TelemetrySnapshot
                // The demo's channels stand as the car's definitions, as on the SSM demo.
                if (session.manager.paramSnapshot == null) session.manager.paramSnapshot = EcuDefinitions(MockData.csvColumns(selection))
                // mapNotNull drops every channel that has no value in the snapshot. For example,
                // with channels A and B and a snapshot holding only A, one ParameterValue is
                // published.
                session.publishAll(channels.mapNotNull { c -> snapshot.getValue(c.id)?.let { ParameterValue(c.id, c.name, it, c.unit) } })
            }
    }

    /**
     * Body of kind 20. It runs SimulationLoop as a flow and collects it into a TimingReportTask
     * built from the selection's demo pid list and the collector held in `first`. It returns Unit
     * once that collection finishes.
     */
    private fun loadPidList(resumed: Any?): Any? {
        // Read on every entry. On a resume at state 1 it is null, because state 0 clears `first`,
        // and it is not used on that path.
        val collector = first as FlowCollector<Any?>?
        when (state) {
            0 -> {
                throwOnFailure(resumed)
                // The pid list comes from demoPids, so its contents depend on the selection's
                // family ordinal.
                val pids: List<*> = demoPids(second as ConnectionSelection)
                val loop: suspend FlowCollector<SimulationState>.() -> Unit = { SimulationLoop(this) }
                val stream = TypedHolder(13, loop)
                val report = TimingReportTask(pids, 6, collector)
                // The collector has already been handed to `report`, so clearing `first` here
                // means this task no longer holds it while suspended.
                this.first = null
                this.state = 1
                val suspended = COROUTINE_SUSPENDED
                // If the collection finishes without suspending, the code falls through to return
                // Unit. Otherwise n() is resumed later with state 1, which only rethrows a
                // failure.
                if ((suspend { stream.collect(report) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this) === suspended) return suspended
            }
            1 -> throwOnFailure(resumed)
            else -> {
                // Reached when `state` holds neither 0 nor 1.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return Unit
    }

    /**
     * Body of kind 21. It loads a PerfSummary on Dispatchers.IO through SuspendTask3 kind 17, then
     * fills the three best-result cells and rebuilds the run list inside slipContainer.
     */
    private fun refreshRunsUi(resumed: Any?): Any? {
        val frag = first as PerfFragment
        val suspended = COROUTINE_SUSPENDED
        val loaded: Any?
        when (state) {
            0 -> {
                throwOnFailure(resumed)
                state = 1
                // withContext moves the load off the caller's thread. The call returns either the
                // summary or COROUTINE_SUSPENDED, and in the second case the summary arrives later
                // as `resumed` at state 1.
                loaded = (suspend { withContext(Dispatchers.IO, SuspendTask3(second as Context, frag, null, 17) as suspend CoroutineScope.() -> Any?) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this)
                if (loaded === suspended) return suspended
            }
            1 -> {
                throwOnFailure(resumed)
                loaded = resumed
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // The code after the `when` runs for both the direct result and the resumed result, so it
        // must not depend on which path was taken.
        val pair = loaded as PerfSummary
        val bests = pair.bestByName as Map<*, *>
        val runs = pair.recentRuns as List<*>
        // The cells and list are updated only when frag.isAdded is true. `armButton` selects the
        // imperial labels and units.
        if (frag.isAdded) {
            // These labels are the keys looked up in bestByName. For example, with useImperial
            // true the zero-start key is "0-60 MPH" and the rolling key is "60-130 MPH".
            val zeroLabel = if (frag.useImperial) "0-60 MPH" else "0-100 KM/H"
            val rollLabel = if (frag.useImperial) "60-130 MPH" else "100-200 KM/H"
            val zeroCell = frag.bestZeroCell
            val zeroTitle = if (frag.useImperial) "BEST 0\u201360" else "BEST 0\u2013100"
            val zeroBest = bests[zeroLabel] as BestResult?
            val zeroValue = if (zeroBest != null) {
                val seconds = zeroBest.value
                // Negative times are clamped to zero before formatting with Locale.US to two
                // decimals. For example, -0.03 prints "0.00" and 4.567 prints "4.57".
                String.format(Locale.US, "%.2f", if (seconds < 0.0) 0.0 else seconds)
            } else {
                "\u2014"
            }
            // This is the default subtitle. It stays in place unless a run with a trap speed is
            // found for the best quarter-mile result.
            var quarterTrap = "NO ROLLOUT"
            zeroCell.update(zeroTitle, zeroValue, "NO ROLLOUT", Severity3.OK)
            val qCell = frag.bestQuarterCell
            val quarterBest = bests["1/4 MI"] as BestResult?
            val quarterValue = if (quarterBest != null) {
                val seconds = quarterBest.value
                String.format(Locale.US, "%.2f", if (seconds < 0.0) 0.0 else seconds)
            } else {
                "\u2014"
            }
            // Finds the first run whose id equals the best quarter result's runId. firstOrNull
            // returns null when no run matches.
            val trapBest = (runs as List<RenderTarget>).firstOrNull { it.id == quarterBest?.runId }
            if (trapBest != null) {
                val trap = trapBest.trapSpeedKmh
                if (trap != null) {
                    val trapKmh = trap.toDouble()
                    val imperial = frag.useImperial
                    // The trap speed is stored in km/h and converted only for display. For
                    // example, 200 km/h × 0.621371192 ≈ 124.27, which "%.0f" shows as "TRAP 124
                    // MPH".
                    val trapDisplay = if (imperial) trapKmh * 0.621371192 else trapKmh
                    val unit = if (imperial) "MPH" else "KM/H"
                    quarterTrap = "TRAP " + String.format(Locale.US, "%.0f %s", trapDisplay, unit)
                }
            }
            qCell.update("BEST \u00bc", quarterValue, quarterTrap, Severity3.OK)
            val rollCell = frag.bestRollCell
            val rollTitle = if (frag.useImperial) "BEST 60\u2013130" else "BEST 100\u2013200"
            val rollBest = bests[rollLabel] as BestResult?
            val rollValue = if (rollBest != null) {
                val seconds = rollBest.value
                String.format(Locale.US, "%.2f", if (seconds < 0.0) 0.0 else seconds)
            } else {
                "\u2014"
            }
            rollCell.update(rollTitle, rollValue, "ROLLING", Severity3.OK)

            val container = frag.slipContainer
            // All old rows are cleared first, so refreshing again does not stack duplicate rows.
            container.removeAllViews()
            // With no runs, a single hint TextView is added and the method returns early, skipping
            // the loop.
            if (runs.isEmpty()) {
                val emptyParent = frag.slipContainer
                val context = frag.requireContext()
                val view = TextView(context)
                PaintFactory.setTextRes(view, R.string.lint_ui_no_runs_yet_tap_start_run_ff3cbd)
                PaintFactory.styleText(view, frag.monoTypeface, 11.0f, 0.05f)
                view.setTextColor(ThemeHolder.colors().textSecondary)
                view.setPadding(0, frag.dp(4), 0, frag.dp(4))
                emptyParent.addView(view)
                return Unit
            }
            for (run in runs as List<RenderTarget>) {
                val listParent = frag.slipContainer
                val locale = Locale.US
                // The pattern gives an abbreviated month, the day and a 24-hour time. The result
                // is uppercased with Locale.US, so the month text is the same whatever the device
                // language.
                val format: DateFormat = SimpleDateFormat("MMM d \u00b7 HH:mm", locale)
                val timestamp = run.startedAtEpochMillis
                val results = run.results
                val dateLabel = format.format(Date(timestamp)).uppercase(locale)
                // The summary text is chosen in this order: the "1/4 MI" split, then the first
                // entry of results, then a dash when both are missing.
                val quarter = (run.splits as Iterable<RunResultEntry>).firstOrNull { it.label == "1/4 MI" }
                val quarterSeconds = quarter?.trueSeconds
                val sum: String
                if (quarterSeconds != null) {
                    var seconds: Double = quarterSeconds
                    if (seconds < 0.0) {
                        seconds = 0.0
                    }
                    sum = "\u00bc " + String.format(Locale.US, "%.2f", seconds)
                } else if (!results.isEmpty()) {
                    // Only the first result is shown. Its time is clamped at zero like the quarter
                    // time, and a null time prints as a dash.
                    val firstResult = results.first() as RunResultEntry
                    val label = firstResult.label
                    val value = firstResult.trueSeconds
                    val valueText: String
                    if (value != null) {
                        var number = value.toDouble()
                        if (number < 0.0) {
                            number = 0.0
                        }
                        valueText = String.format(Locale.US, "%.2f", number)
                    } else {
                        valueText = "\u2014"
                    }
                    sum = label + " " + valueText
                } else {
                    sum = "\u2014"
                }
                // Only one tag is added, by precedence: demo, then invalid with its reason, then
                // the checkmark for a GPS verdict of VERIFIED. Otherwise the tag is empty.
                val tag = if (run.demo) " \u00b7 DEMO" else if (!run.valid) " \u00b7 " + run.invalidReason else if (run.gps.verdict == VerificationStatus.VERIFIED) " \u00b7 \u2713" else ""
                // buildSlipRow returns a pair-like object, and only its `first`, the row view, is
                // used here.
                val row = frag.buildSlipRow(dateLabel, sum + tag).first as View
                row.isClickable = true
                row.isFocusable = true
                // Each row's listener carries its own run, so a click acts on the run that row
                // shows.
                row.setOnClickListener(ActionClickListener3(frag, 6, run))
                listParent.addView(row)
            }
        }
        return Unit
    }

    /**
     * Body of kind 27. It builds an export file on Dispatchers.IO through MultiStepCoroutine kind
     * 7, then offers it through a share chooser, or shows a toast if no file was produced.
     */
    private fun exportLogs(resumed: Any?): Any? {
        val parent = first as PullsListFragment
        val suspended = COROUTINE_SUSPENDED
        var loaded = resumed
        when (state) {
            0 -> {
                throwOnFailure(resumed)
                state = 1
                loaded = (suspend { withContext(Dispatchers.IO, MultiStepCoroutine(parent, second, null, 7) as suspend CoroutineScope.() -> Any?) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this)
                if (loaded === suspended) return suspended
            }
            1 -> throwOnFailure(resumed)
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // A null result means the export produced no file.
        val zip = loaded as File?
        parent.loaded = false
        // parent.loaded is reset before this check, so it is cleared even when the fragment no
        // longer has a view. The toast and the share chooser run only while the view exists.
        val view = parent.view
        if (view != null) {
            if (zip == null) {
                Toast.makeText(parent.requireContext(), "Export failed", Toast.LENGTH_SHORT).show()
                return Unit
            }
            try {
                // FileProvider.getUriForFile throws if the authority or the file's path is not
                // configured for it. That exception, like a failure from startActivity, ends in
                // the catch below.
                val zipUri = FileProvider.getUriForFile(parent.requireContext(), parent.requireContext().packageName + ".fileProvider", zip)
                val share = Intent(Intent.ACTION_SEND).apply {
                    type = "application/zip"
                    putExtra(Intent.EXTRA_STREAM, zipUri)
                    // The receiving app gets read access only through this grant on the content
                    // URI. Without it the receiver cannot open the stream.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                parent.startActivity(Intent.createChooser(share, parent.getString(R.string.logs_share)))
            } catch (_: Exception) {
                // Sharing failures are ignored.
            }
        }
        return Unit
    }

    /**
     * Body of kind 28. It copies the picked Uri into a file on Dispatchers.IO through
     * SaveMediaLambda, then logs the import, refreshes the list and shows a snackbar.
     */
    private fun importCsv(resumed: Any?): Any? {
        val parent = first as PullsListFragment
        val suspended = COROUTINE_SUSPENDED
        // The state check sits outside the try, so a bad state throws to the caller instead of
        // becoming a failure snackbar.
        if (state == 0) {
            throwOnFailure(resumed)
        } else if (state != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        // The try covers the IO call, the rethrow of a failure on resume, and the UI steps, so any
        // of them leads to the failure snackbar.
        try {
            var imported = resumed
            if (state == 0) {
                val ctx = parent.requireContext().applicationContext
                state = 1
                // The application context is taken before suspending and handed to the IO job, so
                // the job does not hold the fragment's own context.
                imported = (suspend { withContext(Dispatchers.IO, SaveMediaLambda(parent, ctx, second as Uri, null) as suspend CoroutineScope.() -> Any?) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this)
                if (imported === suspended) return suspended
            } else {
                throwOnFailure(resumed)
            }
            val dest = imported as File
            FileLogger.log(LogCategory.UI, "imported CSV " + dest.name)
            parent.refreshLogs()
            // requireView throws if the fragment has lost its view. The catch then finds `view`
            // null and shows nothing.
            val view = parent.requireView()
            // -1 is Snackbar.LENGTH_SHORT. The failure snackbar below uses 0, which is
            // LENGTH_LONG.
            Snackbar.make(view, parent.getString(R.string.logs_import_success, dest.name), -1).show()
        } catch (e: Exception) {
            val view = parent.view
            if (view != null) {
                // A null exception message becomes an empty string in the failure text.
                Snackbar.make(view, parent.getString(R.string.logs_import_failed, e.message ?: ""), 0).show()
            }
        }
        return Unit
    }

    /**
     * Builds a fresh instance through l() and starts it with Unit as the first resumed value.
     * Each call therefore gets its own `state` and `first`.
     */
    override fun h(value: Any?, completion: Any?): Any? = (l(completion as Continuation<Any?>, value) as CoroutineTask2).n(Unit)

    /**
     * Copies the template's arguments into a fresh instance bound to `completion`, with state 0.
     * Kind 20 takes `value` as its `first`, and kind 14 goes through its typed constructor. Any
     * kind not listed here becomes kind 29.
     */
    override fun l(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        val second = this.second
        when (kind) {
            1 -> return CoroutineTask2(first, second, completion, 1)
            10 -> return CoroutineTask2(first, second, completion, 10)
            13 -> return CoroutineTask2(first, second, completion, 13)
            14 -> return CoroutineTask2(first as CameraRequestControl, completion, second as List<*>)
            19 -> return CoroutineTask2(first, second, completion, 19)
            20 -> {
                // For kind 20, the template's own `first` is not copied. The collector passed in
                // as `value` takes its place.
                val task = CoroutineTask2(second, completion, 20)
                task.first = value
                return task
            }
            21 -> return CoroutineTask2(first, second, completion, 21)
            25 -> return CoroutineTask2(first, second, completion, 25)
            26 -> return CoroutineTask2(first, second, completion, 26)
            27 -> return CoroutineTask2(first, second, completion, 27)
            28 -> return CoroutineTask2(first, second, completion, 28)
            else -> return CoroutineTask2(first, second, completion, 29)
        }
    }

    /**
     * Each kind is its own resumable state machine. `state` 0 is the first entry. A resume sets
     * `state` to the label stored before the suspension. Any other value throws
     * IllegalStateException. Locals do not survive a suspension, so anything needed after a resume is
     * written back to `first` before suspending. The fields are read again at each entry.
     */
    override fun n(resumed: Any?): Any? {
        // Each branch handles one kind. Kinds 20, 21, 27 and 28 delegate to the private methods
        // above, and any other kind not listed throws IllegalStateException.
        when (kind) {
            // Kind 1 replays an alarm rule against recorded pulls on Dispatchers.IO
            // (MultiStepCoroutine kind 0). It then shows the dry-run summary in an overlay whose
            // confirm button carries the rule.
            1 -> {
                val rule = second as AlarmRule
                val fragment = first as RuleEditorFragment
                val suspended = COROUTINE_SUSPENDED
                val loaded: Any?
                when (state) {
                    0 -> {
                        throwOnFailure(resumed)
                        state = 1
                        loaded = (suspend { withContext(Dispatchers.IO, MultiStepCoroutine(rule, fragment, null, 0) as suspend CoroutineScope.() -> Any?) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this)
                        if (loaded === suspended) return suspended
                    }
                    1 -> {
                        throwOnFailure(resumed)
                        loaded = resumed
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val results = loaded as List<*>
                if (fragment.view != null) {
                    fragment.progress.visibility = 8
                    val plural = "S"
                    val summary: String
                    if (results.isEmpty()) {
                        summary = "NO PULLS TO TEST\n\nSaving anyway is fine \u2014 the rule just hasn't been replayed against any recorded pulls."
                    } else {
                        // Events are counted over every result, including results whose referenced
                        // parameters were missing.
                        var fireCount = 0
                        for (item in results) {
                            fireCount += (item as DryRunResult).events.size
                        }
                        // Only results with no missing parameters count as evaluable pulls in the
                        // header.
                        val evaluable = ArrayList<Any?>()
                        for (item in results) {
                            if ((item as DryRunResult).missingParams.isEmpty()) {
                                evaluable.add(item)
                            }
                        }
                        // Worked example: 3 results, 2 of them evaluable, 1 event in total gives
                        // "1 WOULD-FIRE EVENT ACROSS 2 PULLS". With no evaluable result, the
                        // CANNOT EVALUATE text quotes results.size instead.
                        val header = if (evaluable.isEmpty()) {
                            "CANNOT EVALUATE \u2014 the referenced channel isn't in any of the last " + results.size +
                                " pulls' logs.\nAdd it to your log params, record a pull, then re-test."
                        } else if (fireCount == 0) {
                            "WOULD NOT FIRE ON ANY OF THE LAST " + evaluable.size + " EVALUABLE PULL" +
                                (if (evaluable.size == 1) "" else plural)
                        } else {
                            fireCount.toString() + " WOULD-FIRE EVENT" + (if (fireCount == 1) "" else plural) +
                                " ACROSS " + evaluable.size + " PULLS"
                        }
                        // Each result becomes one line through ValueDecoder(0), joined with
                        // newlines below the header.
                        summary = header + "\n\n" + results.joinToString("\n", transform = ValueDecoder(0) as (Any?) -> CharSequence)
                    }
                    fragment.dryRunResults.text = summary
                    fragment.confirmButton.setOnClickListener(ActionClickListener3(fragment, 0, rule))
                    fragment.dryRunOverlay.visibility = 0
                }
                return Unit
            }
            // Kind 10 runs the view model's ECU layout discovery. It then dismisses the dialog
            // held in the MultiAdapter's value, re-enables the discover button, and applies any
            // layout name found in the status.
            10 -> {
                val suspended = COROUTINE_SUSPENDED
                val outcome: Any?
                when (state) {
                    0 -> {
                        throwOnFailure(resumed)
                        val fragment = first as ConnectFragment
                        val manager = fragment.viewModel
                        state = 1
                        outcome = (suspend { manager.discoverEcuLayout() } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this)
                        if (outcome === suspended) return suspended
                    }
                    1 -> {
                        throwOnFailure(resumed)
                        outcome = resumed
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val discovery = outcome as LayoutDiscovery?
                val dialog = (second as MultiAdapter).value as androidx.appcompat.app.AlertDialog
                // The dialog is dismissed only if it is still showing.
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
                val fragment = first as ConnectFragment
                // The button is re-enabled only while fragment.isAdded is true.
                if (fragment.isAdded) {
                    fragment.discoverButton.isEnabled = true
                    fragment.discoverButton.alpha = 1.0f
                }
                FileLogger.log(LogCategory.UI, "[CONNECT] discover ECU layout result: " + discovery)
                if (fragment.isAdded) {
                    // Only a sweep that could not run (null) is reported; a found layout shows as a chip.
                    if (discovery == null) Toast.makeText(fragment.requireContext(), "Discovery couldn't run \u2014 check the connection and try again.", Toast.LENGTH_LONG)
                        .show()
                    // The layout name comes from the view model's status, not from the returned
                    // discovery object.
                    val layoutName = fragment.viewModel.status.ecuLayoutName
                    if (layoutName != null) {
                        fragment.applyEcuLayout(layoutName)
                    }
                }
                return Unit
            }
            // Kind 13 runs demoStream with the selection and session. It completes with Unit once
            // that stream returns.
            13 -> {
                when (state) {
                    0 -> {
                        throwOnFailure(resumed)
                        state = 1
                        val outcome = (suspend { demoStream(first as ConnectionSelection, second as LiveSession) } as suspend () -> Any?)
                            .startCoroutineUninterceptedOrReturn(this)
                        if (outcome === COROUTINE_SUSPENDED) return outcome
                    }
                    1 -> throwOnFailure(resumed)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Kind 14 asks the session for a CompletableDeferred built from the list and completes
            // with the deferred's awaited value.
            14 -> {
                when (state) {
                    0 -> {
                        throwOnFailure(resumed)
                        val pending = CameraRequestControl.requireSession(first as CameraRequestControl).createFromList(second as List<*>)
                        state = 1
                        // Whatever startCoroutineUninterceptedOrReturn yields, either
                        // COROUTINE_SUSPENDED or the awaited value, is returned as it is. On
                        // resume, the value is returned unchanged.
                        return (suspend { (pending as CompletableDeferred<*>).await() } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this)
                    }
                    1 -> {
                        throwOnFailure(resumed)
                        return resumed
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            // Kind 19 waits 800 ms before calling connectUsb. If the coroutine is cancelled during
            // the delay, the resume carries a failure, throwOnFailure rethrows it, and connectUsb
            // is never reached.
            19 -> {
                val suspended = COROUTINE_SUSPENDED
                when (state) {
                    0 -> {
                        throwOnFailure(resumed)
                        state = 1
                        if ((suspend { delay(800L) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this) === suspended) return suspended
                    }
                    1 -> throwOnFailure(resumed)
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                ConnectionManager.connectUsb(first as ConnectionManager, second as UsbDevice, 6)
                return Unit
            }
            20 -> return loadPidList(resumed)
            21 -> return refreshRunsUi(resumed)
            // Kind 25 starts a recording with RecordingMode.TIMED_TRIGGER and the seconds taken
            // from `second`, which may be null, then completes with Unit.
            25 -> {
                val suspended = COROUTINE_SUSPENDED
                when (state) {
                    0 -> {
                        throwOnFailure(resumed)
                        val recorder = first as WotLogRecorder
                        val trigger = RecordingMode.TIMED_TRIGGER
                        val seconds = second as Int?
                        state = 1
                        if ((suspend { recorder.startRecording(trigger, seconds) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this) === suspended) return suspended
                    }
                    1 -> throwOnFailure(resumed)
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            // Kind 26 runs SuspendTask kind 8 on the file off the main thread, then refreshes the
            // list and shows a short snackbar naming the file.
            26 -> {
                val fragment = first as PullsListFragment
                val file = second as File
                val suspended = COROUTINE_SUSPENDED
                when (state) {
                    0 -> {
                        throwOnFailure(resumed)
                        state = 1
                        // The file job runs on Dispatchers.IO. The list is refreshed only after it
                        // finishes.
                        if ((suspend { withContext(Dispatchers.IO, SuspendTask(file, null, 8) as suspend CoroutineScope.() -> Any?) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this) === suspended) return suspended
                    }
                    1 -> throwOnFailure(resumed)
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                fragment.refreshLogs()
                val view = fragment.view
                if (view != null) {
                    // The snackbar is skipped when the fragment has no view, but the refresh above
                    // still runs.
                    Snackbar.make(view, fragment.getString(R.string.logs_deleted_undo, file.name), -1).show()
                }
                return Unit
            }
            // Kinds 27 and 28 keep their own copy of the state checks inside the delegated
            // methods.
            27 -> return exportLogs(resumed)
            28 -> return importCsv(resumed)
            else -> throw IllegalStateException("kind $kind is left out of this build")
        }
    }

    /**
     * Shared helpers that need no instance state.
     */
    companion object {
        /**
         * The channel ids of demo mode's car for the selection's family (VehicleFamily ordinal): the sample
         * stream of kind 20 and the seeded demo log (SuspendTask3 kind 10) carry these.
         */
        @JvmStatic
        fun demoPids(selection: ConnectionSelection): List<String> {
                // The choice depends on the enum ordinal, so reordering VehicleFamily changes
                // which list each family receives.
                val ordinal = selection.vehicleFamilyId.ordinal
                return when (ordinal) {
                    // Each branch returns a fixed list of channel ids. Many lists begin with the
                    // same nine OBD ids and then add family-specific ids.
                    0, 1 -> listOf(*
                        arrayOf("P1", "P2", "P3", "P4", "P5", "P6", "P7", "P8", "P9", "P10", "P11", "P12", "P13", "P23", "P58", "P67", "P90", "P91", "P200", "P201", "E10")
                    )
                    5 -> listOf(*
                        arrayOf("OBD_0C", "OBD_05", "OBD_0F", "OBD_11", "OBD_0D", "OBD_04", "OBD_10", "OBD_0E", "OBD_42",
                            "FORD_SPARK", "FORD_KR", "FORD_INJ_PW", "FORD_MAP", "FORD_APP", "FORD_BOOST",
                            "FORD_BOOST_TGT", "FORD_WG_DUTY", "FORD_CHARGE_AIR_TEMP", "FORD_OIL_TEMP",
                            "FORD_TRANS_TEMP", "FORD_FUEL_PRESS", "FORD_LAMBDA", "FORD_TQ_DEL",
                            "FORD_CAM_INT", "FORD_CAM_EXH", "FORD_GEAR")
                    )
                    11 -> listOf(*
                        arrayOf("OBD_0C", "OBD_05", "OBD_0F", "OBD_11", "OBD_0D", "OBD_04", "OBD_10", "OBD_0E", "OBD_42",
                            "TOY_RPM", "TOY_CLT", "TOY_IAT", "TOY_TRANS_TEMP", "TOY_KNOCK_LEARN", "TOY_INJ_PW",
                            "TOY_FUEL_PRESS", "TOY_SPARK", "TOY_OIL_TEMP", "TOY_MAF", "TOY_LOAD", "TOY_MAP", "TOY_APP")
                    )
                    14 -> listOf(*
                        arrayOf("OBD_0C", "OBD_05", "OBD_0F", "OBD_11", "OBD_0D", "OBD_04", "OBD_10", "OBD_0E", "OBD_42",
                            "HONDA_RPM", "HONDA_ECT", "HONDA_IAT", "HONDA_GEN_V", "HONDA_BATT_V",
                            "HONDA_TRANS_TEMP", "HONDA_VCM_CYL", "HONDA_GEAR")
                    )
                    19 -> listOf(*
                        arrayOf("OBD_0C", "OBD_05", "OBD_0F", "OBD_11", "OBD_0D", "OBD_04", "OBD_10", "OBD_0E", "OBD_42",
                            "BMW_CLT", "BMW_OIL_TEMP", "BMW_IAT", "BMW_BOOST_TGT", "BMW_BOOST_ACT", "BMW_RPM",
                            "BMW_TPS", "BMW_BATT", "BMW_MAP", "BMW_LAMBDA", "BMW_MAF", "BMW_FUEL_PRESS_HP",
                            "BMW_TORQUE_ACT", "BMW_TORQUE_REQ", "BMW_OIL_PRESS")
                    )
                    22 -> listOf(*
                        arrayOf("OBD_0C", "OBD_05", "OBD_0F", "OBD_11", "OBD_0D", "OBD_04", "OBD_10", "OBD_0E", "OBD_42",
                            "VAG_BOOST", "VAG_BOOST_TGT", "VAG_RPM", "VAG_IGN_TIMING", "VAG_INJ_PW",
                            "VAG_CLT", "VAG_IAT", "VAG_OIL_TEMP", "VAG_TRANS_TEMP", "VAG_LAMBDA",
                            "VAG_FUEL_PRESS", "VAG_KNOCK_RETARD", "VAG_MAP")
                    )
                    25 -> listOf(*
                        arrayOf("OBD_0C", "OBD_05", "OBD_0F", "OBD_11", "OBD_0D", "OBD_04", "OBD_10", "OBD_0E", "OBD_42",
                            "HYU_OIL_TEMP", "HYU_TRANS_TEMP", "HYU_TURBO_RPM", "HYU_KNOCK_RET", "HYU_FUEL_PRESS", "HYU_MAP", "HYU_TIMING", "HYU_CVVT_TEMP")
                    )
                    27 -> listOf(*
                        arrayOf("OBD_0C", "OBD_05", "OBD_0F", "OBD_11", "OBD_0D", "OBD_04", "OBD_10", "OBD_0E", "OBD_42",
                            "CHR_CLT", "CHR_OIL_TEMP", "CHR_TRANS_TEMP", "CHR_SPARK", "CHR_KR", "CHR_FUEL_PRESS", "CHR_APP", "CHR_OIL_PRESS", "CHR_CMD_POWER")
                    )
                    7, 8 -> listOf(*
                        arrayOf("OBD_0C", "OBD_05", "OBD_0F", "OBD_11", "OBD_0D", "OBD_04", "OBD_10", "OBD_0E", "OBD_42",
                            "GM_SPARK", "GM_KR", "GM_AFR", "GM_MAP", "GM_BOOST", "GM_BARO", "GM_TRANS_TEMP",
                            "GM_GEAR", "GM_INJ_PW", "GM_FUEL_PRESS", "GM_OIL_TEMP", "GM_TQ_DEL", "GM_APP")
                    )
                    9 -> listOf(*
                        arrayOf("OBD_0C", "OBD_05", "OBD_0F", "OBD_11", "OBD_0D", "OBD_04", "OBD_10", "OBD_0E", "OBD_42",
                            "MAZ_SPARK", "MAZ_KR", "MAZ_INJ_PW", "MAZ_MAP", "MAZ_APP", "MAZ_BOOST", "MAZ_BOOST_TGT",
                            "MAZ_WG_DUTY", "MAZ_OIL_TEMP", "MAZ_TRANS_TEMP", "MAZ_FUEL_PRESS", "MAZ_LAMBDA",
                            "MAZ_CAM_INT", "MAZ_CAM_EXH", "MAZ_GEAR")
                    )
                    16 -> listOf(*
                        arrayOf("OBD_0C", "OBD_05", "OBD_0F", "OBD_11", "OBD_0D", "OBD_04", "OBD_10", "OBD_0E", "OBD_42",
                            "NIS_RPM", "NIS_CLT", "NIS_IAT", "NIS_MAP", "NIS_TPS", "NIS_FUEL_PRESS", "NIS_INJ_PW",
                            "NIS_TIMING", "NIS_OIL_TEMP", "NIS_TRANS_TEMP", "NIS_KNOCK", "NIS_BATT", "NIS_LAMBDA")
                    )
                    // This list and the ones below it, up to the else branch, have no OBD ids.
                    17 -> listOf(*
                        arrayOf("NC_RPM", "NC_SPEED", "NC_TPS", "NC_CLT", "NC_IAT", "NC_BATT", "NC_IGN_TIMING",
                            "NC_AF_ALPHA_LH", "NC_AF_ALPHA_RH", "NC_AF_LEARN_LH", "NC_AF_LEARN_RH", "NC_INJ_LH")
                    )
                    // These two lists are each shared by two ordinals.
                    30, 33 -> listOf(*
                        arrayOf("MUT_21", "MUT_2F", "MUT_17", "MUT_38", "MUT_38_BOOST", "MUT_1C", "MUT_26", "MUT_06",
                            "MUT_0F", "MUT_50", "MUT_86", "MUT_29", "MUT_3A", "MUT_07", "MUT_14", "MUT_13")
                    )
                    31, 32 -> listOf(*
                        arrayOf("DSM_21", "DSM_17", "DSM_06", "DSM_0F", "DSM_0C", "DSM_0D", "DSM_0E", "DSM_26",
                            "DSM_3E", "DSM_29", "DSM_1A", "DSM_15", "DSM_07", "DSM_3A", "DSM_14", "DSM_13")
                    )
                    34 -> listOf(*
                        arrayOf("EVOX_RPM", "EVOX_SPEED", "EVOX_TPS", "EVOX_BOOST", "EVOX_LOAD", "EVOX_KNOCK",
                            "EVOX_TIMING", "EVOX_STFT", "EVOX_LTFT_INUSE", "EVOX_WGDC", "EVOX_IPW", "EVOX_IAT",
                            "EVOX_MAT", "EVOX_ECT", "EVOX_BATT", "EVOX_O2F")
                    )
                    // Any ordinal not listed falls to the else branch, which returns the nine
                    // common OBD ids plus five more.
                    35 -> listOf(*
                        arrayOf("ECM_RPM", "ECM_SPEED", "ECM_BOOST", "ECM_KNOCK", "ECM_TIMING", "ECM_TPS",
                            "ECM_STFT", "ECM_SEL_LTFT", "ECM_OL_ENRICH", "ECM_ECT", "ECM_IAT", "ECM_BATT")
                    )
                    else -> listOf(*
                        arrayOf("OBD_0C", "OBD_05", "OBD_0F", "OBD_11", "OBD_0D", "OBD_04", "OBD_10", "OBD_0E", "OBD_42",
                            "OBD_06", "OBD_07", "OBD_0B", "OBD_33", "OBD_49")
                    )
                }
        }
    }
}
