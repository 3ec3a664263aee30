package unnamed

import kotlinx.coroutines.isActive
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withContext
import kotlinx.coroutines.delay
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.Continuation
import kotlin.Unit
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.ChannelFlowOperator
import javax.inject.Provider
import androidx.camera.camera2.impl.CameraGraphConfigProvider
import androidx.camera.camera2.impl.FeatureCombinationQueryImpl
import androidx.camera.camera2.pipe.CameraBackend
import androidx.camera.camera2.pipe.CameraPipeImpl
import androidx.camera.camera2.pipe.ConfigQueryResult
import androidx.camera.camera2.pipe.StreamFormat
import androidx.camera.camera2.pipe.compat.Camera2CameraAvailabilityMonitor
import androidx.camera.camera2.pipe.compat.Camera2DeviceCache
import androidx.camera.camera2.pipe.core.Threads
import androidx.camera.camera2.pipe.internal.CameraBackendsImpl
import androidx.camera.core.Logger
import android.app.Application
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraManager
import android.hardware.usb.UsbDevice
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import com.ecupulse.app.EcuPulseApp
import com.ecupulse.app.R
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.concurrent.Executor

/** Coroutine body shared by several call sites; [kind] selects which one runs. */
class CoroutineTask2 : StateMachineLambda {

    /**
     * Resume label for the current kind. It is set before every suspending call so the next entry
     * continues after that call.
     */
    @JvmField
    var state: Int = 0

    /**
     * Selects the branch in n() and the copy rule in l(). Values of 29 and above all take the last
     * branch.
     */
    @JvmField
    val kind: Int

    /**
     * Meaning depends on kind: a receiver (scope, producer, collector), a captured value, or state
     * saved across a suspension. Several branches clear it before suspending so the reference is
     * not held.
     */
    @JvmField
    var first: Any? = null

    /**
     * Captured value for the kind, fixed at construction and copied as is by l().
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

    constructor(value: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        second = value
    }

    constructor(firstValue: Any?, secondValue: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        first = firstValue
        second = secondValue
    }

    /**
     * Kind 23 stores the relay in `second` and the forwarded value in `first`. This is the reverse
     * of the generic constructors, and l() keeps that placement.
     */
    constructor(relay: EventRelay, value: Any?, completion: Continuation<Any?>?) : super(2, completion) {
        kind = 23
        second = relay
        first = value
    }

    private fun loadPidList(resumed: Any?): Any? {
        val collector = first as FlowCollector<Any?>?
        when (state) {
            0 -> {
                throwOnFailure(resumed)
                // This dispatches on the ProtocolFamily ordinal, so reordering that enum silently
                // moves lists between families. Ordinals not listed get the generic OBD list.
                val ordinal = (second as ConnectionSelection).protocolFamily.ordinal
                val pids: List<*> = when (ordinal) {
                    // Ordinals 0 and 1 use the P-numbered ids. Most other families start with the
                    // same nine OBD ids followed by their own ids.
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
                    17 -> listOf(*
                        arrayOf("NC_RPM", "NC_SPEED", "NC_TPS", "NC_CLT", "NC_IAT", "NC_BATT", "NC_IGN_TIMING",
                            "NC_AF_ALPHA_LH", "NC_AF_ALPHA_RH", "NC_AF_LEARN_LH", "NC_AF_LEARN_RH", "NC_INJ_LH")
                    )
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
                    35 -> listOf(*
                        arrayOf("ECM_RPM", "ECM_SPEED", "ECM_BOOST", "ECM_KNOCK", "ECM_TIMING", "ECM_TPS",
                            "ECM_STFT", "ECM_SEL_LTFT", "ECM_OL_ENRICH", "ECM_ECT", "ECM_IAT", "ECM_BATT")
                    )
                    else -> listOf(*
                        arrayOf("OBD_0C", "OBD_05", "OBD_0F", "OBD_11", "OBD_0D", "OBD_04", "OBD_10", "OBD_0E", "OBD_42",
                            "OBD_06", "OBD_07", "OBD_0B", "OBD_33", "OBD_49")
                    )
                }
                // The PID list drives a TimingReportTask that collects the simulation stream into
                // the collector taken from `first`.
                val loop: suspend FlowCollector<SimulationState>.() -> Unit = { SimulationLoop(this) }
                val stream = TypedHolder(13, loop)
                val report = TimingReportTask(pids, 6, collector)
                // `first` is cleared before collecting so this frame does not hold the collector.
                // It is not needed after the resume.
                this.first = null
                this.state = 1
                val suspended = COROUTINE_SUSPENDED
                if ((suspend { stream.collect(report) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this) === suspended) return suspended
            }
            1 -> throwOnFailure(resumed)
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return Unit
    }

    private fun refreshRunsUi(resumed: Any?): Any? {
        val frag = first as PerfFragment
        val suspended = COROUTINE_SUSPENDED
        val loaded: Any?
        when (state) {
            0 -> {
                throwOnFailure(resumed)
                state = 1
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
        val pair = loaded as PerfSummary
        val bests = pair.bestByName as Map<*, *>
        val runs = pair.recentRuns as List<*>
        // The cells and list are updated only when frag.isAdded is true. `armButton` selects the
        // imperial labels and units.
        if (frag.isAdded) {
            val zeroLabel = if (frag.useImperial) "0-60 MPH" else "0-100 KM/H"
            val rollLabel = if (frag.useImperial) "60-130 MPH" else "100-200 KM/H"
            val zeroCell = frag.bestZeroCell
            val zeroTitle = if (frag.useImperial) "BEST 0\u201360" else "BEST 0\u2013100"
            val zeroBest = bests[zeroLabel] as BestResult?
            val zeroValue = if (zeroBest != null) {
                val seconds = zeroBest.value
                // Negative times are shown as 0.00. A missing best shows an em dash. Locale.US
                // keeps a decimal point on every device locale.
                String.format(Locale.US, "%.2f", if (seconds < 0.0) 0.0 else seconds)
            } else {
                "\u2014"
            }
            // The quarter cell keeps "NO ROLLOUT" as its subtitle when there is no best or no trap
            // speed.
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
            val trapBest = (runs as List<RenderTarget>).firstOrNull { it.id == quarterBest?.runId }
            if (trapBest != null) {
                val trap = trapBest.trapSpeedKmh
                if (trap != null) {
                    val trapKmh = trap.toDouble()
                    val imperial = frag.useImperial
                    // Trap speed is stored in km/h. 160 km/h times 0.621371192 is about 99.42 mph,
                    // and "%.0f" shows "TRAP 99 MPH".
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
            container.removeAllViews()
            // With no runs, a single hint line replaces the list and the rows loop is skipped.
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
                // The format is fixed to Locale.US, and the label is upper-cased, so month names
                // do not follow the device language.
                val format: DateFormat = SimpleDateFormat("MMM d \u00b7 HH:mm", locale)
                val timestamp = run.startedAtEpochMillis
                val results = run.results
                val dateLabel = format.format(Date(timestamp)).uppercase(locale)
                // The row summary uses the quarter-mile split first, then the first result, and
                // otherwise an em dash.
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
                // The tag is chosen in this order: a demo tag, then the source for unverified
                // runs, then a check mark when verification status is VERIFIED.
                val tag = if (run.demo) " \u00b7 DEMO" else if (!run.valid) " \u00b7 " + run.invalidReason else if (run.gps.verdict == VerificationStatus.VERIFIED) " \u00b7 \u2713" else ""
                val row = frag.buildSlipRow(dateLabel, sum + tag).first as View
                row.isClickable = true
                row.isFocusable = true
                row.setOnClickListener(ActionClickListener3(frag, 6, run))
                listParent.addView(row)
            }
        }
        return Unit
    }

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
        // The `loaded` flag is cleared even if the view is gone. A null file shows "Export failed"
        // only while the view exists.
        val zip = loaded as File?
        parent.loaded = false
        val view = parent.view
        if (view != null) {
            if (zip == null) {
                Toast.makeText(parent.requireContext(), "Export failed", Toast.LENGTH_SHORT).show()
                return Unit
            }
            try {
                // The authority must match the FileProvider declared for this package.
                // getUriForFile throws for files outside its configured paths, and the catch below
                // absorbs that.
                val zipUri = FileProvider.getUriForFile(parent.requireContext(), parent.requireContext().packageName + ".fileProvider", zip)
                val share = Intent(Intent.ACTION_SEND).apply {
                    type = "application/zip"
                    putExtra(Intent.EXTRA_STREAM, zipUri)
                    // The read grant lets the app chosen in the chooser open the content URI.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                parent.startActivity(Intent.createChooser(share, parent.getString(R.string.logs_share)))
            } catch (_: Exception) {
                // Sharing failures are ignored.
            }
        }
        return Unit
    }

    private fun importCsv(resumed: Any?): Any? {
        val parent = first as PullsListFragment
        val suspended = COROUTINE_SUSPENDED
        if (state == 0) {
            throwOnFailure(resumed)
        } else if (state != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        // The resume check sits inside the try, so a failure raised on resume also reaches the
        // failure snackbar.
        try {
            var imported = resumed
            if (state == 0) {
                val ctx = parent.requireContext().applicationContext
                state = 1
                imported = (suspend { withContext(Dispatchers.IO, SaveMediaLambda(parent, ctx, second as Uri, null) as suspend CoroutineScope.() -> Any?) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this)
                if (imported === suspended) return suspended
            } else {
                throwOnFailure(resumed)
            }
            val dest = imported as File
            FileLogger.log(LogCategory.UI, "imported CSV " + dest.name)
            parent.refreshLogs()
            val view = parent.requireView()
            Snackbar.make(view, parent.getString(R.string.logs_import_success, dest.name), -1).show()
        } catch (e: Exception) {
            val view = parent.view
            if (view != null) {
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
     * Kinds that assign `task.first = value` take the invocation argument as their receiver, such
     * as a scope, producer or collector. The other kinds carry their captured `first` over
     * unchanged.
     */
    override fun l(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        val second = this.second
        when (kind) {
            0 -> {
                val task = CoroutineTask2(second, completion, 0)
                task.first = value
                return task
            }
            1 -> return CoroutineTask2(first, second, completion, 1)
            2 -> return CoroutineTask2(first, second, completion, 2)
            3 -> {
                val task = CoroutineTask2(second, completion, 3)
                task.first = value
                return task
            }
            4 -> {
                val task = CoroutineTask2(second, completion, 4)
                task.first = value
                return task
            }
            5 -> {
                val task = CoroutineTask2(second, completion, 5)
                task.first = value
                return task
            }
            6 -> {
                val task = CoroutineTask2(second, completion, 6)
                task.first = value
                return task
            }
            7 -> {
                val task = CoroutineTask2(second, completion, 7)
                task.first = value
                return task
            }
            8 -> {
                val task = CoroutineTask2(second, completion, 8)
                task.first = value
                return task
            }
            9 -> {
                val task = CoroutineTask2(second, completion, 9)
                task.first = value
                return task
            }
            10 -> return CoroutineTask2(first, second, completion, 10)
            11 -> {
                val task = CoroutineTask2(second, completion, 11)
                task.first = value
                return task
            }
            12 -> return CoroutineTask2(first, second, completion, 12)
            13 -> return CoroutineTask2(first, second, completion, 13)
            14 -> return CoroutineTask2(first as CameraRequestControl, completion, second as List<*>)
            15 -> return CoroutineTask2(second, completion, 15)
            16 -> return CoroutineTask2(second, completion, 16)
            17 -> return CoroutineTask2(first, second, completion, 17)
            18 -> return CoroutineTask2(second, completion, 18)
            19 -> return CoroutineTask2(first, second, completion, 19)
            20 -> {
                val task = CoroutineTask2(second, completion, 20)
                task.first = value
                return task
            }
            21 -> return CoroutineTask2(first, second, completion, 21)
            22 -> {
                val task = CoroutineTask2(second, completion, 22)
                task.first = value
                return task
            }
            // The constructor swaps the fields back into place: the relay goes to `second` and the
            // old `first` stays the forwarded value.
            23 -> return CoroutineTask2(second as EventRelay, first, completion)
            24 -> {
                val task = CoroutineTask2(second, completion, 24)
                task.first = value
                return task
            }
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
        when (kind) {
            0 -> {
                val scope = first as CoroutineScope
                val suspended = COROUTINE_SUSPENDED
                var refreshDue: Boolean
                when (state) {
                    0 -> {
                        throwOnFailure(resumed)
                        refreshDue = false
                    }
                    1 -> {
                        throwOnFailure(resumed)
                        refreshDue = true
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                while (true) {
                    // A resume after the 2000 ms delay refreshes first, then checks the scope. As
                    // a result, one refresh can run after the scope stops being active.
                    if (refreshDue) {
                        (second as PeriodicRefresher).refresh()
                        refreshDue = false
                        continue
                    }
                    if (!scope.isActive) {
                        return Unit
                    }
                    // The scope is written back to `first` before the delay, because each resume
                    // reads it from there.
                    first = scope
                    state = 1
                    if ((suspend { delay(2000L) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                    refreshDue = true
                }
            }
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
                // fireCount adds up events from every result. `evaluable` holds only results with
                // no missing channels.
                val results = loaded as List<*>
                if (fragment.view != null) {
                    // The views are touched only while the fragment's view (A0) exists. Visibility
                    // 8 is View.GONE and 0 is View.VISIBLE.
                    fragment.progress.visibility = 8
                    val plural = "S"
                    val summary: String
                    if (results.isEmpty()) {
                        summary = "NO PULLS TO TEST\n\nSaving anyway is fine \u2014 the rule just hasn't been replayed against any recorded pulls."
                    } else {
                        var fireCount = 0
                        for (item in results) {
                            fireCount += (item as DryRunResult).events.size
                        }
                        val evaluable = ArrayList<Any?>()
                        for (item in results) {
                            if ((item as DryRunResult).missingParams.isEmpty()) {
                                evaluable.add(item)
                            }
                        }
                        // Example: 3 pulls, 2 evaluable, 1 event gives "1 WOULD-FIRE EVENT ACROSS
                        // 2 PULLS". With no evaluable pulls, the "CANNOT EVALUATE" text wins
                        // regardless of events.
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
                        summary = header + "\n\n" + results.joinToString("\n", transform = ValueDecoder(0) as (Any?) -> CharSequence)
                    }
                    fragment.dryRunResults.text = summary
                    fragment.confirmButton.setOnClickListener(ActionClickListener3(fragment, 0, rule))
                    fragment.dryRunOverlay.visibility = 0
                }
                return Unit
            }
            2 -> {
                val suspended = COROUTINE_SUSPENDED
                when (state) {
                    0 -> {
                        throwOnFailure(resumed)
                        val runner = first as RequestRunner
                        // The transport's sendRequest is wrapped as a function reference with its
                        // JVM signature. The runner's result is returned as is, and a state 1
                        // resume returns the resumed value.
                        val sendRequest = SuspendInvoker(3, (second as EcuProtocol).transport, EcuTransport::class.java, "sendRequest",
                            "sendRequest([BJLkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, 0, 5)
                        state = 1
                        return runner.run(sendRequest, this)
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
            3 -> {
                val protocol = second as EcuProtocol
                val scope = first as CoroutineScope
                val suspended = COROUTINE_SUSPENDED
                if (state == 0 || state == 1) {
                    throwOnFailure(resumed)
                    // The loop repeats without returning for as long as pollNext completes without
                    // suspending. A resume at state 1 re-checks the scope and link before polling
                    // again.
                    do {
                        if (!scope.isActive || !protocol.link.isConnected()) {
                            return Unit
                        }
                        first = scope
                        state = 1
                    } while (EcuProtocol.pollNext(protocol, this) !== suspended)
                    return suspended
                }
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            4 -> {
                val poller = second as Ds2Poller
                val scope = first as CoroutineScope
                val suspended = COROUTINE_SUSPENDED
                // Step 0 polls once. Step 1 logs the error and backs off for 500 ms. Step 2 pauses
                // for 50 ms between polls. Resume labels map back to steps: 1 goes to the 50 ms
                // pause, 2 and 3 go to the next poll.
                var failure: Throwable? = null
                var step = 0
                when (state) {
                    0 -> {
                        throwOnFailure(resumed)
                        poller.logger?.log("[BMW_DS2] Polling started, " + poller.parameters.size + " parameters")
                        poller.parameters.size
                        step = 0
                    }
                    // If throwOnFailure throws on resuming after a poll or a pause, the exception goes to
                    // the error step like a failed poll. Resuming from the back-off (state 3) has
                    // no such catch.
                    1 -> try {
                        throwOnFailure(resumed)
                        step = 2
                    } catch (e: Exception) {
                        failure = e
                        step = 1
                    }
                    2 -> try {
                        throwOnFailure(resumed)
                        step = 0
                    } catch (e: Exception) {
                        failure = e
                        step = 1
                    }
                    3 -> {
                        throwOnFailure(resumed)
                        step = 0
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // step 0: poll once, 1: report an error and back off, 2: short pause between polls
                while (true) {
                    when (step) {
                        0 -> {
                            // Polling stops once the scope is inactive or the connection drops. A
                            // lost connection is logged first.
                            if (scope.isActive && poller.connection.connected) {
                                try {
                                    first = scope
                                    state = 1
                                    if (Ds2Poller.pollOnce(poller, this) === suspended) {
                                        return suspended
                                    }
                                    step = 2
                                } catch (e: Exception) {
                                    failure = e
                                    step = 1
                                }
                                continue
                            }
                            if (!poller.connection.connected) {
                                poller.logger?.log("[BMW_DS2] Connection lost, polling stopped")
                            }
                            return Unit
                        }
                        1 -> {
                            // The back-off wait is skipped when the scope is no longer active. The
                            // next step 0 then ends the loop.
                            if (scope.isActive) {
                                failure?.message
                                poller.logger?.log("[BMW_DS2] Poll error: " + failure?.message)
                                first = scope
                                state = 3
                                if ((suspend { delay(500L) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this) === suspended) {
                                    return suspended
                                }
                            }
                            step = 0
                        }
                        else -> {
                            try {
                                first = scope
                                state = 2
                                if ((suspend { delay(50L) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this) === suspended) {
                                    return suspended
                                }
                                step = 0
                            } catch (e: Exception) {
                                failure = e
                                step = 1
                            }
                        }
                    }
                }
            }
            5 -> {
                val source = second as Camera2CameraAvailabilityMonitor
                val handlers = source.y as Threads
                val suspended = COROUTINE_SUSPENDED
                when (state) {
                    0 -> {
                        throwOnFailure(resumed)
                        val producer = first as ProducerScope<Any?>
                        val callback = CameraAvailabilityWatcher(producer)
                        val manager = (source.x as Provider<*>).get() as CameraManager
                        // The Executor overload of registerAvailabilityCallback exists only from
                        // API 28. Older versions use the Handler overload.
                        if (Build.VERSION.SDK_INT >= 28) {
                            val executor = handlers.h.value as Executor
                            manager.registerAvailabilityCallback(executor, callback)
                        } else {
                            manager.registerAvailabilityCallback(callback, handlers.a())
                        }
                        val unregister = DispatchTask5(manager, 2, callback)
                        state = 1
                        // The callback is registered before awaitClose is called, and the unregister
                        // step built by DispatchTask5 is handed to it.
                        if ((suspend { producer.awaitClose { unregister.get() } } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this) === suspended) return suspended
                    }
                    1 -> throwOnFailure(resumed)
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            6 -> {
                val source = second as CameraDeviceMonitor
                val handlers = source.x
                val suspended = COROUTINE_SUSPENDED
                when (state) {
                    0 -> {
                        throwOnFailure(resumed)
                        val producer = first as ProducerScope<Any?>
                        val callback = AvailabilityListener(producer, source)
                        val manager = source.cameraManager
                        if (Build.VERSION.SDK_INT >= 28) {
                            manager.registerAvailabilityCallback(handlers.e, callback)
                        } else {
                            manager.registerAvailabilityCallback(callback, handlers.a())
                        }
                        val unregister = DispatchTask5(source, 3, callback)
                        state = 1
                        if ((suspend { producer.awaitClose { unregister.get() } } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this) === suspended) return suspended
                    }
                    1 -> throwOnFailure(resumed)
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            7 -> {
                val suspended = COROUTINE_SUSPENDED
                when (state) {
                    0 -> {
                        throwOnFailure(resumed)
                        val producer = first as ProducerScope<Any?>
                        val callback = AvailabilityListener(second as Camera2DeviceCache, producer)
                        val manager = (second as Camera2DeviceCache).a.get() as CameraManager
                        // Unlike kinds 5 and 6, this kind always uses the Handler overload,
                        // whatever the API level.
                        manager.registerAvailabilityCallback(callback, (second as Camera2DeviceCache).b.a())
                        val tracker = second as Camera2DeviceCache
                        // The cached value is read under the tracker's lock. When no value is
                        // cached, d() is tried, so the producer gets a current value before it
                        // starts waiting.
                        val cached = synchronized(tracker.f) { tracker.g }
                        if (cached != null) {
                            Camera2DeviceCache.e(producer, cached)
                        } else {
                            val fresh = tracker.d()
                            if (fresh != null) {
                                Camera2DeviceCache.e(producer, fresh)
                            }
                        }
                        val unregister = DispatchTask5(manager, 4, callback)
                        state = 1
                        if ((suspend { producer.awaitClose { unregister.get() } } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this) === suspended) return suspended
                    }
                    1 -> throwOnFailure(resumed)
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            8 -> {
                val producer = first as ProducerScope<Any?>?
                val suspended = COROUTINE_SUSPENDED
                when (state) {
                    0 -> {
                        throwOnFailure(resumed)
                        val source = second as ChannelFlow<*>
                        // `first` is cleared before suspending because the producer is only needed
                        // for the call itself.
                        first = null
                        state = 1
                        if (source.a(producer, this) === suspended) return suspended
                    }
                    1 -> throwOnFailure(resumed)
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            9 -> {
                val collector = first as FlowCollector<Any?>?
                val suspended = COROUTINE_SUSPENDED
                when (state) {
                    0 -> {
                        throwOnFailure(resumed)
                        val source = second as ChannelFlowOperator<*, *>
                        first = null
                        state = 1
                        if (source.d(collector, this) === suspended) return suspended
                    }
                    1 -> throwOnFailure(resumed)
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            10 -> {
                val suspended = COROUTINE_SUSPENDED
                val outcome: Any?
                when (state) {
                    0 -> {
                        throwOnFailure(resumed)
                        val fragment = first as ConnectFragment
                        val manager = fragment.viewModel
                        state = 1
                        outcome = manager.discoverEcuLayout(this)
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
                // The progress dialog is dismissed only if it is still showing.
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
                    if (discovery == null) {
                        Toast.makeText(fragment.requireContext(), "Discovery couldn't run \u2014 check the connection and try again.", 1)
                            .show()
                    }
                    val layoutName = fragment.viewModel.status.ecuLayoutName
                    // The layout name comes from the manager's status, not from the discovery
                    // result.
                    if (layoutName != null) {
                        fragment.applyEcuLayout(layoutName)
                    }
                }
                return Unit
            }
            11 -> {
                val manager = second as ConnectionManager
                val session = first as DiagSession?
                val suspended = COROUTINE_SUSPENDED
                val cleared: Any?
                when (state) {
                    0 -> {
                        throwOnFailure(resumed)
                        val dtcService = manager.dtcService
                        // The session is kept in a local and `first` is cleared, so the suspended
                        // frame holds no session reference.
                        first = null
                        state = 1
                        cleared = dtcService.runOperation("clear DTCs", session, ClearDtcJob(dtcService, null, 0), this)
                        if (cleared === suspended) return suspended
                    }
                    1 -> {
                        throwOnFailure(resumed)
                        cleared = resumed
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Returns whatever runOperation produced, cast to Boolean?.
                return cleared as Boolean?
            }
            12 -> {
                var reply: Any? = emptyMap<Any?, Any?>()
                val suspended = COROUTINE_SUSPENDED
                when (state) {
                    0 -> {
                        throwOnFailure(resumed)
                        val manager = first as ConnectionManager
                        if (manager.transport == null) {
                            return reply
                        }
                        val session = manager.session ?: return reply
                        // No request is sent while busy, disconnected or with an empty id set. In
                        // that case, and for the early returns above, the caller gets emptyMap().
                        if (!manager.busy && manager.link.isConnected() && !(second as Set<*>).isEmpty()) {
                            val definition = manager.definition
                            if (definition != null) {
                                val parameters = definition.parameters ?: return reply
                                val overrides = manager.overrides.resolve(parameters)
                                val requested = second as Set<*>
                                val selected = ArrayList<EcuParameter>()
                                // Ids that startsWith matches against "DM" are dropped. Other ids must
                                // match a definition parameter by id or they are skipped as well.
                                for (id in requested as Iterable<String>) {
                                    var parameter: EcuParameter?
                                    if (!id.startsWith("DM", false)) {
                                        parameter = parameters.firstOrNull { it.id == id }
                                        if (parameter != null) {
                                            // A per-id override expression replaces the
                                            // parameter's expression before it is read.
                                            val expression = overrides[id] as String?
                                            if (expression != null) {
                                                parameter = parameter.withExpression(expression)
                                            }
                                        }
                                    } else {
                                        parameter = null
                                    }
                                    if (parameter != null) {
                                        selected.add(parameter)
                                    }
                                }
                                if (selected.isEmpty()) {
                                    return reply
                                }
                                // One run of consecutive addresses per parameter, at least one byte long.
                                val spans = ArrayList<Pair>(CollectionUtils.collectionSizeOrDefault(selected, 10))
                                for (parameter in selected) {
                                    // A length below 1 is treated as 1. For example, address 200
                                    // with length 3 produces 200, 201 and 202. Length 0 produces
                                    // only 200.
                                    var length = parameter.length
                                    if (length < 1) {
                                        length = 1
                                    }
                                    val addresses = IntArray(length)
                                    for (offset in 0 until length) {
                                        addresses[offset] = parameter.address + offset
                                    }
                                    spans.add(Pair(parameter, addresses))
                                }
                                val flattened = ArrayList<Any?>()
                                for (span in spans) {
                                    flattened.addAll((span.y as IntArray).asList())
                                }
                                val addresses = (flattened as Collection<Int>).toIntArray()
                                // Switching on the protocol ordinal ties the request shape to enum
                                // order. Ordinal 0 builds the full read request and 1 the compact
                                // one. Any other ordinal goes to throw NoWhenBranchMatchedException() and returns null.
                                val request: ByteArray = when (manager.protocol().ordinal) {
                                    0 -> RequestBuilder.buildReadRequest(true, addresses)
                                    1 -> RequestBuilder.buildCompactReadRequest(addresses)
                                    else -> {
                                        throw NoWhenBranchMatchedException()
                                        return null
                                    }
                                }
                                state = 1
                                // The spans go with the request so the reply can be split back per
                                // parameter in the order selected. The executor's result is
                                // returned directly, whether it suspended or not.
                                reply = manager.requestExecutor.execute(session, ParameterReadJob(request, manager, addresses, spans, null), this)
                                return reply
                            }
                        }
                        return reply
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
            13 -> {
                val suspended = COROUTINE_SUSPENDED
                when (state) {
                    0 -> {
                        throwOnFailure(resumed)
                        val selection = first as ConnectionSelection
                        val family = selection.protocolFamily
                        val stream: TypedHolder
                        // Only the two SSM families get the deterministic demo stream. Every other
                        // family streams through a kind 20 task built on this selection.
                        if (family != ProtocolFamily.SUBARU_SSM_KLINE && family != ProtocolFamily.SUBARU_SSM_CAN) {
                            val live = CoroutineTask2(selection, null, 20)
                            stream = TypedHolder(13, live)
                        } else {
                            FileLogger.log(LogCategory.DEMO, "demo stream start (deterministic Subaru pull)")
                            val demo: suspend FlowCollector<SimulationState>.() -> Unit = { SimulationLoop(this) }
                            stream = TypedHolder(13, demo)
                        }
                        val handler = FlowLambda(3, null, 1)
                        val guarded = WrappedFlow(stream, 6, handler)
                        val sink = StreamCollector(3, second as LiveDataSink)
                        state = 1
                        if (guarded.collect(sink, this) === suspended) return suspended
                    }
                    1 -> throwOnFailure(resumed)
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            14 -> {
                when (state) {
                    0 -> {
                        throwOnFailure(resumed)
                        val pending = CameraRequestControl.requireSession(first as CameraRequestControl).createFromList(second as List<*>)
                        state = 1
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
            15 -> {
                val source = second as SnapshotSource
                val suspended = COROUTINE_SUSPENDED
                val entries: List<*>?
                val extra: Any?
                if (state == 2) {
                    // At state 2, the entries loaded before the second suspension are read back
                    // from `first`.
                    entries = first as List<*>?
                    throwOnFailure(resumed)
                    extra = resumed
                } else {
                    val loaded: Any?
                    when (state) {
                        0 -> {
                            throwOnFailure(resumed)
                            state = 1
                            loaded = source.loadEntries(this)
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
                    entries = loaded as List<*>?
                    first = entries
                    // The entries are saved in `first` before the second step so they survive a
                    // suspension there.
                    state = 2
                    extra = emptyList<Any?>()
                    if (extra === suspended) return suspended
                }
                return DataSnapshot(entries, extra as List<*>?, false)
            }
            16 -> {
                val client = second as DiagnosticClient
                var codes: Iterable<*> = emptyList<Any?>()
                val suspended = COROUTINE_SUSPENDED
                val format: DtcFormat
                val reply: Any?
                if (state == 2) {
                    format = first as DtcFormat
                    throwOnFailure(resumed)
                    reply = resumed
                } else {
                    val identity: Any?
                    when (state) {
                        0 -> {
                            throwOnFailure(resumed)
                            state = 1
                            identity = client.readIdentity(this)
                            if (identity === suspended) return suspended
                        }
                        1 -> {
                            throwOnFailure(resumed)
                            identity = resumed
                        }
                        else -> {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    }
                    // The format must be in `first` before the request suspends, because state 2
                    // reads it back from there.
                    format = DtcFormats.forProtocol((identity as EcuIdentity).protocolId) ?: return codes
                    val frame = Frames.build(byteArrayOf(0), 9)
                    first = format
                    state = 2
                    reply = client.request(frame, 137, false, this)
                    if (reply === suspended) return suspended
                }
                val response = reply as Response?
                if (response != null) {
                    // A response with any other service falls through with `codes` still emptyList<Any?>(). A
                    // null response returns emptyList<Any?>() without formatting.
                    if (response.service == 137) {
                        val payload = response.payload
                        if (payload.size != 0) {
                            // Each code is a big-endian 16-bit value; zero entries are skipped.
                            val found = ArrayList<Int>()
                            codes = found
                            var index = 0
                            // Pairs are read big-endian and zero codes are skipped. A trailing odd
                            // byte is ignored. For example, bytes 01 33 00 00 04 yield only
                            // 0x0133, which is 307.
                            while (true) {
                                val next = index + 1
                                if (next >= payload.size) {
                                    break
                                }
                                val high = (payload[index].toInt() and 0xff) shl 8
                                val code = (payload[next].toInt() and 0xff) or high
                                if (code != 0) {
                                    found.add(code)
                                }
                                index += 2
                            }
                        }
                    }
                    val formatted = ArrayList<String>(CollectionUtils.collectionSizeOrDefault(codes, 10))
                    for (number in codes as Iterable<Number>) {
                        val code = number.toInt()
                        // This dispatches on the enum ordinal, so reordering DtcFormat changes the
                        // output. Ordinal 1 renders 307 as "P0133". Ordinals 0 and 2 render it as
                        // "307".
                        val text: String = when (format.ordinal) {
                            0 -> code.toString()
                            1 -> String.format("P%04X", code)
                            2 -> code.toString()
                            else -> {
                                throw NoWhenBranchMatchedException()
                                return null
                            }
                        }
                        formatted.add(text)
                    }
                    return formatted
                }
                return codes
            }
            17 -> {
                val suspended = COROUTINE_SUSPENDED
                val outcome: Any?
                when (state) {
                    0 -> {
                        throwOnFailure(resumed)
                        val pipe = (first as FeatureCombinationQueryImpl).W as CameraPipeImpl
                        val config = (second as CameraGraphConfigProvider.CameraGraphCreationResult).a
                        state = 1
                        val lock = pipe.c
                        // The opener is read under pipe.c. If pipe.d is set, this throws
                        // IllegalStateException. A null opener throws IllegalStateException instead of returning
                        // null.
                        val opener: CameraBackend? = synchronized(lock) {
                            if (pipe.d) {
                                throw IllegalStateException("Check failed.")
                            }
                            ((pipe.a.v as dagger.internal.Provider<*>).get() as CameraBackendsImpl).d
                        }
                        if (opener == null) {
                            throw IllegalStateException("Required value was null.")
                            return null
                        }
                        outcome = opener.a(config, this)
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
                val request = second as CameraGraphConfigProvider.CameraGraphCreationResult
                val reply = outcome as ConfigQueryResult
                // The stream descriptions are built only when Logger.isDebugEnabled accepts the "CXCP" tag at
                // level 3.
                if (Logger.isDebugEnabled("CXCP")) {
                    val streams = request.a.b as Iterable<*>
                    val described = ArrayList<Any?>(CollectionUtils.collectionSizeOrDefault(streams, 10))
                    for (stream in streams as Iterable<CameraStreamConfig>) {
                        val outputs = stream.outputs as Iterable<*>
                        val lines = ArrayList<Any?>(CollectionUtils.collectionSizeOrDefault(outputs, 10))
                        for (output in outputs as Iterable<OutputSpec>) {
                            lines.add("size=" + output.size + ", format=" + StreamFormat.b(output.format) + ", dynamicRangeProfile" + output.e)
                        }
                        described.add(lines)
                    }
                    Objects.toString(request.a.g)
                    described.toString()
                }
                // The result is true only when the reply's `a` equals 1.
                return reply.a == 1
            }
            18 -> {
                val fragment = second as ParamListFragment
                val suspended = COROUTINE_SUSPENDED
                if (state != 0) {
                    val loaded: Any?
                    val target: ParamListFragment
                    if (state != 1) {
                        if (state != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        target = first as ParamListFragment
                        throwOnFailure(resumed)
                        loaded = resumed
                    } else {
                        throwOnFailure(resumed)
                        // A failed Result is treated as no list, and the items fall back to emptyList<Any?>().
                        val value = resumed as Result<*>
                        val list = value.getOrNull() as List<*>?
                        val items = list ?: emptyList<Any?>()
                        first = fragment
                        state = 2
                        // The fragment is stored in `first` because state 2 reads its target from
                        // there.
                        loaded = (suspend { withContext(Dispatchers.IO, LoadJob(fragment, items, null, 13) as suspend CoroutineScope.() -> Any?) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this)
                        if (loaded === suspended) return suspended
                        target = fragment
                    }
                    target.items = loaded as List<*>
                    fragment.render()
                    return Unit
                }
                throwOnFailure(resumed)
                if (fragment.view == null) {
                    ParamListFragment.missingView()
                    throw NullPointerException()
                }
                ParamListFragment.missingView()
                throw NullPointerException()
            }
            19 -> {
                val suspended = COROUTINE_SUSPENDED
                when (state) {
                    0 -> {
                        throwOnFailure(resumed)
                        state = 1
                        // Waits 800 ms before connecting to the USB device.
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
            22 -> {
                val done = Unit
                val suspended = COROUTINE_SUSPENDED
                when (state) {
                    0 -> {
                        throwOnFailure(resumed)
                        val event = first as ScreenEvent
                        val dispatcher = second as EventDispatcher
                        // Each supported event type gets its own dispatcher.handle overload. Any
                        // non-suspended result becomes Unit.
                        state = 1
                        var outcome: Any?
                        if (event is ValueEvent) {
                            outcome = dispatcher.handle(event, this)
                            if (outcome !== suspended) {
                                outcome = done
                            }
                        } else if (event is NavigationEvent) {
                            outcome = dispatcher.handle(event, this)
                            if (outcome !== suspended) {
                                outcome = done
                            }
                        } else if (event is PromptEvent) {
                            outcome = dispatcher.handle(event, this)
                            if (outcome !== suspended) {
                                outcome = done
                            }
                        } else {
                            // An event of any other type goes to throw NoWhenBranchMatchedException() and returns null.
                            if (event !is OptionEvent) {
                                throw NoWhenBranchMatchedException()
                                return null
                            }
                            outcome = dispatcher.handle(event, this)
                            if (outcome !== suspended) {
                                outcome = done
                            }
                        }
                        if (outcome === suspended) return suspended
                    }
                    1 -> throwOnFailure(resumed)
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return done
            }
            23 -> {
                val value = first
                val suspended = COROUTINE_SUSPENDED
                when (state) {
                    0 -> {
                        throwOnFailure(resumed)
                        Objects.toString(value)
                        // The value is forwarded through h(), so each event runs on a fresh
                        // handler instance.
                        val handler = (second as EventRelay).handler as CoroutineTask2
                        state = 1
                        if (handler.h(value, this) === suspended) return suspended
                    }
                    1 -> throwOnFailure(resumed)
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            24 -> {
                val empty = emptyList<Any?>()
                val suspended = COROUTINE_SUSPENDED
                when (state) {
                    0 -> {
                        throwOnFailure(resumed)
                        val application: Application = (second as SessionRecorder).app
                        // Returns emptyList<Any?>() when the application is not an EcuPulseApp.
                        val app = application as? EcuPulseApp ?: return empty
                        // Any Throwable from the scan, including one raised on resume, gives emptyList<Any?>()
                        // instead of propagating.
                        try {
                            val manager = app.connectionManager()
                            first = null
                            state = 1
                            val scanned = VehicleScan.scan(application, manager, this)
                            if (scanned === suspended) return suspended
                            return scanned as List<*>?
                        } catch (e: Throwable) {
                            return empty
                        }
                    }
                    1 -> {
                        try {
                            throwOnFailure(resumed)
                            return resumed as List<*>?
                        } catch (e: Throwable) {
                            return empty
                        }
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            25 -> {
                val suspended = COROUTINE_SUSPENDED
                when (state) {
                    0 -> {
                        throwOnFailure(resumed)
                        // A null duration is passed through to startCapture unchanged.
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
                // The undo snackbar is shown only while the view (A0) exists.
                fragment.refreshLogs()
                val view = fragment.view
                if (view != null) {
                    Snackbar.make(view, fragment.getString(R.string.logs_deleted_undo, file.name), -1).show()
                }
                return Unit
            }
            27 -> return exportLogs(resumed)
            28 -> return importCsv(resumed)
            else -> {
                val context = second as Context
                val done = Unit
                val fragment = first as SavedLogsFragment
                val repository = fragment.repository
                val suspended = COROUTINE_SUSPENDED
                // Two sequential steps: ContextJob on Dispatchers.IO, then repository.loadAll. State 2
                // resumes directly with the loaded list.
                val loaded: Any?
                if (state == 2) {
                    throwOnFailure(resumed)
                    loaded = resumed
                } else {
                    when (state) {
                        0 -> {
                            throwOnFailure(resumed)
                            state = 1
                            val prepared = (suspend { withContext(Dispatchers.IO, ContextJob(context, null, 2) as suspend CoroutineScope.() -> Any?) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this)
                            if (prepared === suspended) return suspended
                        }
                        1 -> throwOnFailure(resumed)
                        else -> {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    }
                    state = 2
                    loaded = repository.loadAll(context, this)
                    if (loaded === suspended) return suspended
                }
                val list = loaded as List<*>
                if (fragment.view != null) {
                    val previous = fragment.items
                    fragment.items = list
                    // The previous list is passed with the new one so ListUtils.dispatchDiff can compare them using
                    // ItemCallbacks.
                    ListUtils.dispatchDiff(fragment.adapter, previous, list, ItemCallbacks(27))
                    // The empty view is shown only for an empty list. The count shows the list
                    // size.
                    fragment.emptyView.visibility = if (list.isEmpty()) 0 else 8
                    fragment.countView.text = list.size.toString()
                }
                return done
            }
        }
    }
}
