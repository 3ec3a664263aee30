@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.Unit
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import android.graphics.Bitmap
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.os.Environment
import android.os.SystemClock
import android.view.View
import com.ecupulse.app.R
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.CancellationException

// Coroutine bodies for several screens and services; caseIndex selects which one runs.
class RunDetailCoroutine private constructor(
    @JvmField val caseIndex: Int,
    @JvmField val owner: Any?,
    completion: Continuation<Any?>?
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, completion), BinaryInvoker {

    /**
     * This is the resume point. 0 means a fresh start, and each case sets it just before a call
     * that may suspend. The four slots below mean different things per caseIndex, and the
     * constructors and create() must agree on which slot holds what.
     */
    @JvmField var label: Int = 0
    @JvmField var input: Any? = null
    @JvmField var target: Any? = null
    @JvmField var key: Any? = null
    @JvmField var scope: Any? = null

    /**
     * Case 8: owner is the fragment, input the view, key the run id.
     */
    constructor(fragment: RunDetailFragment?, view: View?, runId: String?, completion: Continuation<Any?>?) :
        this(8, fragment, completion) {
        input = view
        key = runId
    }

    /**
     * Case 6: owner holds the note and input the recorder.
     */
    constructor(recorder: SessionRecorder?, note: String?, completion: Continuation<Any?>?) :
        this(6, note, completion) {
        input = recorder
    }

    /**
     * This is the default case (10). owner is the receive queue and key the USB link.
     */
    constructor(link: UsbLink?, queue: ReceiveQueue?, completion: Continuation<Any?>?) :
        this(10, queue, completion) {
        key = link
    }

    /**
     * Cases 3, 4, 5 and 7: owner is the first argument and input the second.
     */
    constructor(first: Any?, second: Any?, completion: Continuation<Any?>?, caseIndex: Int) :
        this(caseIndex, first, completion) {
        input = second
    }

    /**
     * Cases 0 and 2: target, key, owner and input take the four arguments in that order.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Serializable?,
        fourth: Serializable?,
        completion: Continuation<Any?>?,
        caseIndex: Int
    ) : this(caseIndex, third, completion) {
        target = first
        key = second
        input = fourth
    }

    /**
     * Case 1: owner is the parameter list paired with address arrays, input the request, target
     * the connection, key the expected reply layout.
     */
    constructor(
        request: ByteArray?,
        connection: EcuConnection?,
        layout: IntArray?,
        params: ArrayList<*>?,
        completion: Continuation<Any?>?
    ) : this(1, params, completion) {
        input = request
        target = connection
        key = layout
    }

    /**
     * Case 9 is the only case that pre-fills scope, with the host.
     */
    constructor(
        host: TunerHost?,
        attempt: UsbAttempt?,
        device: UsbDevice?,
        connection: UsbDeviceConnection?,
        transport: Transport3?,
        completion: Continuation<Any?>?
    ) : this(9, connection, completion) {
        scope = host
        target = attempt
        key = device
        input = transport
    }

    private fun showRun(result: Any?): Any? {
        val fragment = this.owner as RunDetailFragment
        val state = this.label
        val unit = Unit
        val suspended = COROUTINE_SUSPENDED
        // Any label outside 0 to 3 means resume was called before invoke.
        if (state != 0 && state != 1 && state != 2 && state != 3) {
            Diagnostics.fail("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        var next: Any? = result
        if (state == 0) {
            this.label = 1
            // Each await stores the next label first, so a resume skips the finished steps through
            // the state <= n checks.
            next = ProfileCalc.runOn(IoDispatcher.INSTANCE, LoadTask(fragment, this.key as String?, null, 28), this)
            if (next === suspended) {
                return suspended
            }
        }
        val run: RunPlan
        if (state <= 1) {
            val loadedRun = next as RunPlan?
            if (loadedRun == null) {
                // A missing run closes the screen and shows nothing.
                fragment.closeHandler?.close()
                return unit
            }
            run = loadedRun
            fragment.currentRun = run
            // The run is kept in scope because locals do not survive a suspension.
            this.scope = run
            this.label = 2
            next = ProfileCalc.runOn(IoDispatcher.INSTANCE, SlipTask(fragment, run, null, 1), this)
            if (next === suspended) {
                return suspended
            }
        } else {
            // When resuming at label 3, the run comes back from scope.
            run = this.scope as RunPlan
        }
        val bitmap: Bitmap?
        val video: VideoClip?
        if (state <= 2) {
            bitmap = next as Bitmap?
            val videoName = run.videoName
            if (videoName == null) {
                video = null
            } else {
                this.scope = run
                // The bitmap goes into target so that the resume at label 3 can restore it.
                this.target = bitmap
                this.label = 3
                next = ProfileCalc.runOn(IoDispatcher.INSTANCE, VideoTask(fragment, videoName, null, 0), this)
                if (next === suspended) {
                    return suspended
                }
                video = next as VideoClip?
            }
        } else {
            // This restores what was saved before the video load suspended.
            bitmap = this.target as Bitmap?
            video = next as VideoClip?
        }

        val logName = run.logName
        var file: File?
        if (logName != null && fragment.hasHost()) {
            // A log is only offered when it exists as a regular file under Documents/EcuPulse in
            // app-specific external storage.
            val externalFilesDir = fragment.requireContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
            val folder = File(externalFilesDir, "EcuPulse")
            file = File(folder, logName)
            if (!file.isFile) {
                file = null
            }
        } else {
            file = null
        }

        // Nothing is bound unless the view is attached or the fragment still has a host.
        if ((this.input as View).isAttachedToWindow || fragment.hasHost()) {
            ViewSupport.ensureReady()
            val titleTv = fragment.titleTv
            val locale = Locale.US
            val format: DateFormat = SimpleDateFormat("MMM d \u00b7 HH:mm", locale)
            titleTv.text = format.format(Date(run.recordedAt)).uppercase(locale)

            // The badge depends on enum position, so reordering the status enum changes which
            // badge appears.
            val verdictIndex = run.verification.status.ordinal

            val badge = when (verdictIndex) {
                0 -> Pair<String, BadgeStyle>("GPS AGREES", BadgeStyle.ACCENT)
                1 -> Pair<String, BadgeStyle>("SLOPE INVALID", BadgeStyle.DANGER)
                2 -> Pair<String, BadgeStyle>("ECU-TIMED", BadgeStyle.NEUTRAL)
                else -> {
                    Errors.noWhenBranch()
                    return null
                }
            }
            val badgeText = badge.first
            val badgeStyle = badge.second

            fragment.verdictChip.bind(badgeText, badgeStyle)

            if (run.demo) {
                fragment.addBadge("DEMO", BadgeStyle.NEUTRAL)
            }

            if (!run.valid) {
                fragment.addBadge(run.invalidReason ?: "INVALID", BadgeStyle.DANGER)
            }

            // This is the accessibility text for the slip image: badge, validity, each split and
            // interval, GPS sample count and power estimate.
            fragment.slipImage.contentDescription = StringBuilder().apply {
                append("$badgeText. ")
                append(if (run.valid) "Run retained" else "Invalid run: ${run.invalidReason}")
                append(". ")
                for (item in run.splits) {
                    val split = item as SplitTime
                    val seconds = split.seconds
                    // Missing times read "not recorded", and present ones use two decimals, so
                    // 1.234 becomes "1.23 seconds".
                    val formattedVal = if (seconds != null) String.format(Locale.US, "%.2f seconds", seconds.toDouble()) else "not recorded"
                    append("${split.title}: $formattedVal. ")
                }
                for (item in run.intervals) {
                    val interval = item as IntervalTime
                    val seconds = interval.seconds
                    val formattedVal = if (seconds != null) String.format(Locale.US, "%.2f seconds", seconds.toDouble()) else "not recorded"
                    append("${interval.name}: $formattedVal. ")
                }
                val data = ProfileCalc.estimatePower(run)
                append("GPS samples: ${run.verification.gpsSamples}. ")
                if (data != null) {
                    // The "EST WHP · " prefix is stripped and the remaining separators become
                    // "and", so "EST WHP · GPS · ECU" gives "gps and ecu".
                    val methodLabel = TextReplace.replace(StringUtils2.removePrefix(data.display, "EST WHP \u00b7 "), " \u00b7 ", " and ")
                        .lowercase(Locale.US)
                    append("Estimated wheel horsepower, $methodLabel method: ${data.method}.")
                } else {
                    append("Estimated wheel horsepower: not recorded.")
                }
            }.toString()

            fragment.slipBitmap = bitmap

            val imageView = fragment.slipImage
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap)
            } else {
                // 8 is View.GONE, so the image takes no space when there is no slip.
                imageView.visibility = 8
            }

            fragment.videoClip = video
            fragment.logFile = file

            val btn = fragment.shareButton
            btn.isEnabled = bitmap != null
            // 0.35 alpha dims the disabled buttons. Each button is enabled only when its item
            // loaded.
            btn.alpha = if (bitmap != null) 1.0f else 0.35f

            val videoBtn = fragment.videoButton
            videoBtn.isEnabled = video != null
            videoBtn.alpha = if (video != null) 1.0f else 0.35f

            val logBtn = fragment.logButton
            logBtn.isEnabled = file != null
            logBtn.alpha = if (file != null) 1.0f else 0.35f

            if (video == null) {
                StringFormatter.applyLabel(fragment.videoButton, R.string.lint_ui_no_video_2da131)
            }

            if (file == null) {
                StringFormatter.applyLabel(fragment.logButton, R.string.lint_ui_no_log_bbda88)
            }

            fragment.bindRun(run)
            return unit
        }
        return unit
    }

    private fun retryUsbAttach(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        if (this.label != 0) {
            if (this.label != 1) {
                Diagnostics.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        } else {
            // The attempt captured when this job was built is compared by identity with the
            // controller's current one. A stale retry does nothing.
            val current = (this.scope as TunerHost).controller.status.attempt
            val attempt = this.target as UsbAttempt?
            // Only attach if no newer attempt has replaced this one.
            if (current === attempt) {
                val host = this.scope as TunerHost
                val device = this.key as UsbDevice?
                val connection = this.owner as UsbDeviceConnection?
                val transport = this.input as Transport3?
                this.label = 1
                if (TunerHost.attachUsb(host, device, connection, transport, attempt, this) === suspended) {
                    return suspended
                }
            }
        }

        return Unit
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        if (caseIndex == 1) {
            // Case 1 receives a PortSession and all other cases receive a CoroutineScope. The work runs
            // on a fresh copy, so this instance's slots stay untouched as the template.
            return (create(p2 as Continuation<Any?>, p1 as PortSession?) as RunDetailCoroutine).invokeSuspend(Unit)
        }
        return (create(p2 as Continuation<Any?>, p1 as CoroutineScope?) as RunDetailCoroutine).invokeSuspend(Unit)
    }

    override fun create(completion: Continuation<Any?>, receiver: Any?): Continuation<Any?> {
        val owner = this.owner
        return when (caseIndex) {
            // Each case passes its slots back in the same order its constructor stored them, so
            // the new instance sees the same owner, input, target and key. A mismatch here would
            // swap arguments without any compile error.
            0 -> RunDetailCoroutine(target as VehicleFragment?, key as String?, owner as String?, input as ByteArray?, completion, 0).also {
                it.scope = receiver
            }
            // For cases 0, 1, 2, 7 and 10 the receiver goes into scope. Case 9 already keeps the
            // host in scope, so its receiver is not kept.
            1 -> RunDetailCoroutine(input as ByteArray?, target as EcuConnection?, key as IntArray?, owner as ArrayList<*>?, completion).also {
                it.scope = receiver
            }
            2 -> RunDetailCoroutine(target as GaugeTable?, key as SnapshotBuilder?, owner as FlagHolder?, input as ValueHolder?, completion, 2).also {
                it.scope = receiver
            }
            3 -> RunDetailCoroutine(owner as RunTracker?, input as RunPlan?, completion, 3)
            4 -> RunDetailCoroutine(owner as RunTracker?, input as AttemptToken?, completion, 4)
            5 -> RunDetailCoroutine(owner as SessionRecorder?, input as ValueHolder?, completion, 5)
            6 -> RunDetailCoroutine(input as SessionRecorder?, owner as String?, completion)
            7 -> RunDetailCoroutine(owner as ArrayList<*>?, input as RunHistoryFragment?, completion, 7).also {
                it.scope = receiver
            }
            8 -> RunDetailCoroutine(owner as RunDetailFragment?, input as View?, key as String?, completion)
            9 -> RunDetailCoroutine(scope as TunerHost?, target as UsbAttempt?, key as UsbDevice?, owner as UsbDeviceConnection?, input as Transport3?, completion)
            else -> RunDetailCoroutine(key as UsbLink?, owner as ReceiveQueue?, completion).also {
                it.scope = receiver
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Looks up channel coverage for the connected ROM and rebuilds the vehicle chips.
                val ok = BadgeStyle.OK
                val neutral = BadgeStyle.NEUTRAL
                val accent = BadgeStyle.ACCENT
                val unit = Unit
                val suspended = COROUTINE_SUSPENDED
                val state = this.label
                val outcome: Any?
                if (state != 0) {
                    if (state != 1) {
                        Diagnostics.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume the loaded result is cast here. A failed cast becomes a
                    // ResultFailure like any load error, which leads to the fallback chip below.
                    outcome = try {
                        result as CoverageReport?
                    } catch (e: Throwable) {
                        ResultFailure(e)
                    }
                } else {
                    val host = this.target as VehicleFragment
                    val vehicleKey = this.key as String?
                    val image = this.input as ByteArray?
                    val romId = this.owner as String?
                    outcome = try {
                        val context = host.requireContext()
                        // scope is not needed after the load, so it is cleared before suspending.
                        this.scope = null
                        this.label = 1
                        val loaded = ProfileCalc.runOn(IoDispatcher.INSTANCE, CoverageTask(romId, vehicleKey, context, image, null), this)
                        if (loaded === suspended) {
                            return suspended
                        }
                        loaded as CoverageReport?
                    } catch (e: Throwable) {
                        ResultFailure(e)
                    }
                }
                val report = (if (outcome is ResultFailure) null else outcome) as CoverageReport?
                val fragment = this.target as VehicleFragment
                // Skip if the fragment is gone or the vehicle/ROM changed while loading.
                if (fragment.hasHost() && fragment.viewModel().session.vehicleKey == this.key as String?
                    && fragment.viewModel().romId == this.owner as String?
                ) {
                    // The chips are rebuilt from scratch each time, so repeated loads do not stack
                    // up chips.
                    fragment.vehicleChips.removeAllViews()
                    fragment.vehicleCoverageNote.visibility = 8
                    if (report == null) {
                        val params = fragment.viewModel().definition()?.params
                        val count: Int? = params?.size
                        val chips = fragment.vehicleChips
                        val chip = StatusChip(fragment.requireContext())
                        // Without a report the chip shows the definition's parameter count, or a
                        // dash when there is no definition.
                        chip.bind(if (count != null) "$count PARAMS" else "\u2014 PARAMS", neutral)
                        chips.addView(chip, fragment.chipLayoutParams())
                        fragment.discoverButton.visibility = 8
                    } else {
                        val chips = fragment.vehicleChips
                        val chip = StatusChip(fragment.requireContext())
                        chip.bind("${report.supportedParams} / ${report.totalParams} PARAMS", neutral)
                        chips.addView(chip, fragment.chipLayoutParams())

                        val knockChips = fragment.vehicleChips
                        val knockChip = StatusChip(fragment.requireContext())
                        val unverified = report.unverifiedCount
                        val fullKnock = report.fullKnock
                        // The knock chip is chosen by precedence: unverified channels first, then
                        // full knock, then a ROM missing from the definitions, then the default.
                        if (unverified > 0) {
                            knockChip.bind(if (fullKnock) "KNOCK: LIMITED" else "KNOCK: UNVERIFIED", accent)
                        } else if (fullKnock) {
                            knockChip.bind("KNOCK: FULL SSM", ok)
                        } else if (!report.romInDefs) {
                            knockChip.bind("KNOCK: ROM NOT IN DEFS", accent)
                        } else {
                            knockChip.bind("KNOCK: NOT ON THIS ROM", accent)
                        }
                        knockChips.addView(knockChip, fragment.chipLayoutParams())

                        if (report.unverifiedCount > 0) {
                            val note = fragment.vehicleCoverageNote
                            val count = report.unverifiedCount
                            // The unverified count picks the plural form and also fills the text.
                            note.text = note.resources.getQuantityString(R.plurals.lint_ui_unverified_channels, count, count)
                            fragment.vehicleCoverageNote.visibility = 0
                        }
                        if (!report.romInDefs) {
                            val hintChips = fragment.vehicleChips
                            val hintChip = StatusChip(fragment.requireContext())
                            hintChip.bind("TRY: IMPORT DEF \u00b7 MODE \$22", neutral)
                            hintChips.addView(hintChip, fragment.chipLayoutParams())
                        }
                        fragment.discoverButton.visibility = 8

                        val onCan = fragment.viewModel().onCan
                        if (onCan) {
                            val extChips = fragment.vehicleChips
                            val extChip = StatusChip(fragment.requireContext())
                            extChip.bind("EXT: LIMITED ON CAN", accent)
                            extChips.addView(extChip, fragment.chipLayoutParams())
                        } else if (fragment.viewModel().transport == Transport3.SSM && (this.owner as String?) != null) {
                            val context = fragment.requireContext()
                            // The flag must be exactly false. A null lookup result adds no chip.
                            if (RomFlags(context, 4).lookup(this.owner as String?) == false) {
                                val extChips = fragment.vehicleChips
                                val extChip = StatusChip(fragment.requireContext())
                                extChip.bind("EXT: K-LINE (CAN LIMITED)", ok)
                                extChips.addView(extChip, fragment.chipLayoutParams())
                            }
                        }
                    }
                }
                return unit
            }
            1 -> {
                // Sends one request and decodes the reply into parameter values.
                val connection = this.target as EcuConnection
                val empty = EmptyResultMap.INSTANCE
                val port = this.scope as PortSession?
                val suspended = COROUTINE_SUSPENDED
                val state = this.label
                if (state != 0 && state != 1 && state != 2) {
                    Diagnostics.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                var response: Any? = result
                if (state == 0) {
                    val request = this.input as ByteArray?
                    this.scope = port
                    this.label = 1
                    if (port!!.send(request, this) === suspended) {
                        return suspended
                    }
                }
                if (state <= 1) {
                    // Only the local port is used after this point, so the slot is cleared.
                    this.scope = null
                    this.label = 2
                    // The reply must arrive within 2300 ms. A null reply yields the empty map.
                    response = port!!.receive(2300L, this)
                    if (response === suspended) {
                        return suspended
                    }
                }
                val frame = response as ByteArray?
                if (frame != null) {
                    val payload: ByteArray? = when (connection.protocol().ordinal) {
                        0 -> FrameDecoder.decode(frame)
                        1 -> {
                            // Response frame from CAN id 0x7E8.
                            if (frame.size >= 5 && frame[0] == 0.toByte() && frame[1] == 0.toByte()
                                && frame[2] == 7.toByte() && frame[3] == (-24).toByte()
                            ) {
                                ByteArrays.slice(4, frame.size, frame)
                            } else {
                                null
                            }
                        }
                        else -> {
                            Errors.noWhenBranch()
                            return null
                        }
                    }
                    if (payload != null) {
                        val data: ByteArray?
                        if (payload.size != 0) {
                            // Only a first payload byte of 232 or 224 is accepted. That byte is
                            // dropped and the rest is matched against the layout.
                            val service = payload[0].toInt() and 0xff
                            data = if (service == 232 || service == 224) {
                                ByteArrays.slice(1, payload.size, payload)
                            } else {
                                null
                            }
                        } else {
                            data = null
                        }
                        if (data != null) {
                            val layout = this.key as IntArray
                            // The decoded data must be exactly as long as the layout. Any other
                            // length is logged and the empty map is returned, so no partial
                            // reading is handed back.
                            if (data.size == layout.size) {
                                val values = LinkedHashMap<Any?, Any?>()
                                val params = this.owner as ArrayList<*>
                                val size = params.size
                                var index = 0
                                var offset = 0
                                while (index < size) {
                                    val item = params[index]
                                    index++
                                    val pair = item as Pair<*, *>
                                    val param = pair.first as ParamDef
                                    // Each parameter takes as many bytes as its paired IntArray
                                    // has entries, in list order. With widths 1, 2, 1 it reads
                                    // data[0..1), data[1..3) and data[3..4). The offset only moves
                                    // when a slice fits.
                                    val end = (pair.second as IntArray).size + offset
                                    if (end <= data.size) {
                                        val slice = ByteArrays.slice(offset, end, data)
                                        val name = param.name
                                        val value = ValueDecoder.decode(param.conversion, slice)
                                        // Values are keyed by parameter name, so a repeated name
                                        // keeps only the last decoded value.
                                        values[name] = value
                                        offset = end
                                    }
                                }
                                return values
                            }
                            EcuConnection.log(
                                "[CONN] readParamsSingleShot: size mismatch (expected " + layout.size + ", got " +
                                    data.size + ") \u2014 discarding"
                            )
                        }
                    }
                }
                return empty
            }
            2 -> {
                // Publishes a gauge frame every 50 ms while the scope is active.
                val lastValues = this.input as ValueHolder
                val forceFlag = this.owner as FlagHolder
                val builder = this.key as SnapshotBuilder
                val gauges = (this.target as GaugeTable).gauges
                val loopScope = this.scope as CoroutineScope?
                val suspended = COROUTINE_SUSPENDED
                val state = this.label
                if (state != 0) {
                    if (state != 1) {
                        Diagnostics.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    // The scope is checked before the first 50 ms wait as well, so a cancelled
                    // scope emits nothing.
                    if (!ScopeState.isActive(loopScope)) {
                        return Unit
                    }
                    this.scope = loopScope
                    this.label = 1
                    if ((suspend { delay(50L) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }
                do {
                    val now = SystemClock.elapsedRealtime()
                    // A true result forces a frame out even when the snapshot itself has not
                    // changed.
                    val expired = CollectionOps.filterInPlace(gauges.entries, EntryPredicate(2, now), true)
                    val values = LinkedHashMap<Any?, Any?>(MapOps.capacityFor(gauges.size))
                    for (entry in gauges.entries) {
                        values[entry.key] = (entry.value as GaugeEntry).reading.value
                    }
                    val rawFrames = ArrayList<Any?>()
                    for (entry in gauges.entries) {
                        val name = entry.key as String
                        var raw: ByteArray? = (entry.value as GaugeEntry).reading.raw
                        val pair: Pair<*, *>?
                        if (raw != null) {
                            // Empty raw arrays count as absent and are left out of the raw frame
                            // map.
                            if (raw.size == 0) {
                                raw = null
                            }
                            pair = if (raw != null) Pair(name, raw) else null
                        } else {
                            pair = null
                        }
                        if (pair != null) {
                            rawFrames.add(pair)
                        }
                    }
                    val snapshot = builder.build(values, MapOps.toMap(rawFrames))
                    // A frame is emitted when forced, when entries expired, or when the snapshot
                    // differs from the last one sent. The force flag acts only once.
                    if (forceFlag.value || expired || snapshot != lastValues.value) {
                        forceFlag.value = false
                        lastValues.value = snapshot
                        val sink = builder.sink
                        val units = LinkedHashMap<Any?, Any?>(MapOps.capacityFor(gauges.size))
                        for (entry in gauges.entries) {
                            units[entry.key] = (entry.value as GaugeEntry).reading.unit
                        }
                        val labels = LinkedHashMap<Any?, Any?>()
                        for (entry in units.entries) {
                            // Gauges with a blank unit get no label entry.
                            if (!StringUtils2.isBlank(entry.value as String)) {
                                labels[entry.key] = entry.value
                            }
                        }
                        // Expiry uses elapsed realtime, but the emitted frame carries wall-clock
                        // time.
                        val timestamp = System.currentTimeMillis()
                        val statuses = LinkedHashMap<Any?, Any?>(MapOps.capacityFor(gauges.size))
                        for (entry in gauges.entries) {
                            statuses[entry.key] = (entry.value as GaugeEntry).reading.status
                        }
                        sink.emit(GaugeFrame(snapshot, labels, timestamp, statuses))
                    }
                    if (!ScopeState.isActive(loopScope)) {
                        return Unit
                    }
                    this.scope = loopScope
                    this.label = 1
                } while ((suspend { delay(50L) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this) !== suspended)
                return suspended
            }
            3 -> {
                // After 4 s, clears the shown run if it is still the one this job was started for.
                val suspended = COROUTINE_SUSPENDED
                val state = this.label
                val run: RunPlan
                val tracker: RunTracker
                val lock: AsyncLock
                // Label 2 means the lock has just been acquired. Run, tracker and lock come back
                // from the slots saved before suspending.
                if (state == 2) {
                    run = this.key as RunPlan
                    tracker = this.target as RunTracker
                    lock = this.scope as AsyncLock
                } else {
                    if (state == 0) {
                        this.label = 1
                        if ((suspend { delay(4000L) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this) === suspended) {
                            return suspended
                        }
                    } else if (state != 1) {
                        Diagnostics.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    tracker = this.owner as RunTracker
                    lock = tracker.mutex
                    run = this.input as RunPlan
                    // These slots are saved before lock() because a suspended resume reads them
                    // back from scope, target and key.
                    this.scope = lock
                    this.target = tracker
                    this.key = run
                    this.label = 2
                    if ((suspend { lock.lock(null) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }
                try {
                    val shown = tracker.state.value as? RunShownState
                    val shownId = shown?.run?.id
                    // Runs are compared by id, so clearing happens only if the same run is still
                    // shown after the 4 s wait.
                    if (shownId == run.id) {
                        tracker.activeAttempt = null
                        tracker.state.update(null, IdleState.INSTANCE)
                        tracker.selectRun(null)
                    }
                } finally {
                    // The lock is released even if clearing throws.
                    lock.unlock(null)
                }
                return Unit
            }
            4 -> {
                // After 1.5 s, finishes the attempt if it is still the active one.
                val suspended = COROUTINE_SUSPENDED
                val state = this.label
                val token: AttemptToken
                val tracker: RunTracker
                val lock: AsyncLock
                if (state == 2) {
                    token = this.key as AttemptToken
                    tracker = this.target as RunTracker
                    lock = this.scope as AsyncLock
                } else {
                    if (state == 0) {
                        this.label = 1
                        if ((suspend { delay(1500L) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this) === suspended) {
                            return suspended
                        }
                    } else if (state != 1) {
                        Diagnostics.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    tracker = this.owner as RunTracker
                    lock = tracker.mutex
                    token = this.input as AttemptToken
                    this.scope = lock
                    this.target = tracker
                    this.key = token
                    this.label = 2
                    if ((suspend { lock.lock(null) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }
                try {
                    // The token is checked by identity, so a newer attempt started during the 1.5
                    // s wait is never finished by this job.
                    if (tracker.activeAttempt === token) {
                        tracker.finish("quarter complete")
                    }
                } finally {
                    lock.unlock(null)
                }
                return Unit
            }
            5 -> {
                // After 4 s, resets the log view if nothing is recording and the pending log is still shown.
                val suspended = COROUTINE_SUSPENDED
                val state = this.label
                val pending: ValueHolder
                val recorder: SessionRecorder
                val lock: AsyncLock
                if (state == 2) {
                    pending = this.key as ValueHolder
                    recorder = this.target as SessionRecorder
                    lock = this.scope as AsyncLock
                } else {
                    if (state == 0) {
                        this.label = 1
                        if ((suspend { delay(4000L) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this) === suspended) {
                            return suspended
                        }
                    } else if (state != 1) {
                        Diagnostics.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    recorder = this.owner as SessionRecorder
                    lock = recorder.mutex
                    pending = this.input as ValueHolder
                    this.scope = lock
                    this.target = recorder
                    this.key = pending
                    this.label = 2
                    if ((suspend { lock.lock(null) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }
                try {
                    val recording = recorder.activeRecording
                    val cell = recorder.state
                    // The view is only reset when no recording is active and the shown log has the
                    // same file name as the pending one.
                    if (recording == null) {
                        val shown = cell.value as? LogOpenState
                        val shownName = shown?.log?.fileName
                        if (shownName == (pending.value as RunLog).fileName) {
                            val next: LogState
                            // A ready storage gets a status message, and an unready one falls back
                            // to the empty state.
                            if (recorder.storage.isReady()) {
                                val message = recorder.statusText()
                                next = LogMessageState(message)
                            } else {
                                next = LogEmptyState.INSTANCE
                            }
                            cell.update(null, next)
                        }
                    }
                } finally {
                    lock.unlock(null)
                }
                return Unit
            }
            6 -> {
                // Adds a time mark to the active recording.
                val unit = Unit
                val suspended = COROUTINE_SUSPENDED
                val state = this.label
                val note: String?
                val recorder: SessionRecorder
                val lock: AsyncLock
                if (state != 0) {
                    if (state != 1) {
                        Diagnostics.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    note = this.key as String?
                    recorder = this.target as SessionRecorder
                    lock = this.scope as AsyncLock
                } else {
                    recorder = this.input as SessionRecorder
                    lock = recorder.mutex
                    note = this.owner as String?
                    this.scope = lock
                    this.target = recorder
                    this.key = note
                    this.label = 1
                    if ((suspend { lock.lock(null) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }
                try {
                    // With no active recording the note is dropped without a mark.
                    if (recorder.activeRecording != null) {
                        // The mark time is in seconds since recording started. For example, 12,345
                        // ms gives 12.345, logged as "12.3s".
                        val seconds = (System.currentTimeMillis() - recorder.startedAt) / 1000.0
                        recorder.marks.add(RunMark(seconds, note))
                        EventLog.log(
                            LogCategory.PULL,
                            String.format("MARK at %.1fs%s", seconds, if (note != null) " ($note)" else "")
                        )
                    }
                } finally {
                    lock.unlock(null)
                }
                return unit
            }
            7 -> {
                // Loads each run file in the background and attaches the parsed log to its row.
                val screen = this.input as RunHistoryFragment
                val listScope = this.scope as CoroutineScope?
                val suspended = COROUTINE_SUSPENDED
                val state = this.label
                var file: File
                val files: Iterator<*>
                var loaded: Any?
                if (state != 0) {
                    if (state != 1) {
                        Diagnostics.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    file = this.key as File
                    files = this.target as Iterator<*>
                    loaded = result
                } else {
                    // Files are processed one at a time in list order. The scope is checked after
                    // each next file is taken and before its load starts.
                    files = (this.owner as ArrayList<*>).iterator()
                    if (!files.hasNext()) {
                        return Unit
                    }
                    file = files.next() as File
                    if (!ScopeState.isActive(listScope)) {
                        return Unit
                    }
                    this.scope = listScope
                    this.target = files
                    this.key = file
                    this.label = 1
                    loaded = ProfileCalc.runOn(IoDispatcher.INSTANCE, RunFileTask(screen, file, null), this)
                    if (loaded === suspended) {
                        return suspended
                    }
                }
                do {
                    val log = loaded as RunLog?
                    if (log != null) {
                        // A null list view stops the whole job, including files not yet loaded.
                        if (screen.listView == null) {
                            return Unit
                        }
                        val rows = screen.rows
                        val size = rows.size
                        var index = 0
                        var match: Any? = null
                        // This is a linear search by file. If no row matches, match ends as null
                        // and the list is still refreshed.
                        do {
                            if (index >= size) {
                                match = null
                                break
                            }
                            match = rows[index]
                            index++
                        } while ((match as RunRow).file != file)
                        val row = match as RunRow?
                        if (row != null) {
                            row.log = log
                        }
                        screen.refreshRows()
                    }
                    if (!files.hasNext()) {
                        return Unit
                    }
                    file = files.next() as File
                    if (!ScopeState.isActive(listScope)) {
                        return Unit
                    }
                    this.scope = listScope
                    this.target = files
                    this.key = file
                    this.label = 1
                    loaded = ProfileCalc.runOn(IoDispatcher.INSTANCE, RunFileTask(screen, file, null), this)
                } while (loaded !== suspended)
                return suspended
            }
            8 -> return showRun(result)
            9 -> return retryUsbAttach(result)
            else -> {
                // Pumps USB reads into the receive queue until the scope ends or a read fails.
                val channel = LogCategory.USB
                val readerScope = this.scope as CoroutineScope?
                val suspended = COROUTINE_SUSPENDED
                val state = this.label
                if (state != 0 && state != 1) {
                    Diagnostics.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                try {
                    try {
                        val buffer: ByteArray
                        var errorRef: ValueHolder?
                        var count: Any?
                        if (state == 1) {
                            errorRef = this.target as ValueHolder?
                            buffer = this.input as ByteArray
                            count = result
                        } else {
                            // One 256-byte buffer is reused for every read. Only the first "read"
                            // bytes of it are offered to the queue.
                            buffer = ByteArray(256)
                            errorRef = null
                            count = null
                        }
                        // On resume the count returned by the read task is handled before the next
                        // read starts.
                        var hasRead = state == 1
                        while (true) {
                            if (hasRead) {
                                val read = (count as Number).toInt()
                                if (read < 0) {
                                    // The read task fills errorRef on failure. With no exception
                                    // recorded, the stop is reported as end of stream.
                                    val failure = errorRef?.value as IOException?
                                    val message = failure?.message ?: "end of stream"
                                    EventLog.log(channel, "reader stopped: USB read failed ($message)")
                                }
                                // A negative count ends the loop. Zero offers nothing and the loop
                                // reads again.
                                if (!ScopeState.isActive(readerScope) || read < 0) {
                                    break
                                }
                                // A full queue is turned into an IOException. The catch below logs
                                // it, and the reader then stops.
                                if (read != 0 && (this.owner as ReceiveQueue).offer(ByteArrays.slice(0, read, buffer)) is QueueFailure) {
                                    throw IOException("USB receive queue overflow")
                                }
                            }
                            if (!ScopeState.isActive(readerScope)) {
                                break
                            }
                            // A fresh holder for each read keeps an error from one read out of the
                            // next.
                            errorRef = ValueHolder(0)
                            val task = ReadTask(this.key as UsbLink, buffer, errorRef, null, 13)
                            this.scope = readerScope
                            this.input = buffer
                            this.target = errorRef
                            this.label = 1
                            count = ProfileCalc.runOn(IoDispatcher.INSTANCE, task, this)
                            if (count === suspended) {
                                return suspended
                            }
                            hasRead = true
                        }
                    } catch (e: Exception) {
                        // Cancellation ends the loop without a log line.
                        if (e !is CancellationException) {
                            EventLog.log(channel, "reader stopped: ${e::class.simpleName}: ${e.message}")
                        }
                    }
                } catch (e: Throwable) {
                    // reading is only cleared if the link still points at this queue, so a reader
                    // that replaced this one keeps its flag. The queue is closed and the error
                    // rethrown.
                    val link = this.key as UsbLink
                    if (link.queue === this.owner as ReceiveQueue) {
                        link.reading = false
                    }
                    (this.owner as ReceiveQueue).close(null)
                    throw e
                }
                // A normal stop follows the same cleanup as the error path.
                val link = this.key as UsbLink
                if (link.queue === this.owner as ReceiveQueue) {
                    link.reading = false
                }
                (this.owner as ReceiveQueue).close(null)
                return Unit
            }
        }
    }
}
