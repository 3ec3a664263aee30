/*
 * Runs the suspend bodies behind two screens as one hand-written state machine, with caseIndex
 * choosing the body. Kind 0 loads an ECU coverage summary on the IO dispatcher and rebuilds
 * ConnectFragment's vehicle chips. Kind 8 loads a run, its slip bitmap and an optional video one
 * after another on the IO dispatcher, looks up the run's CSV log on disk, then fills
 * RunDetailFragment's views. invoke calls l to make a fresh instance that holds the captured
 * arguments, then drives it through n. The label field and the spare fields carry the resume point
 * and the saved locals across each suspension.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.Unit
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.createFailure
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
// Build copy: only kinds 0 (ConnectFragment's vehicle chips) and 8 (the run detail screen) are kept,
// the kinds the app builds. Kinds 1-7, 9 and 10 (an ECU request decode, gauge snapshots, run
// tracking, session notes, the run history list, a USB attach retry and a USB reader loop) are built
// by nothing in the app and name classes that are not in it; the whole class stands in
// pending/leftout/unnamed/RunDetailCoroutine.kt.
class RunDetailCoroutine private constructor(
    @JvmField val caseIndex: Int,
    @JvmField val owner: Any?,
    completion: Continuation<Any?>?
) : StateMachineLambda(2, completion) {

    /**
     * Resume point. 0 means a fresh start. Each step sets the next value before it starts a child
     * task, so a resume through n skips the steps already done.
     */
    @JvmField var label: Int = 0
    /**
     * Holds the View for kind 8 and the byte-array image for kind 0.
     */
    @JvmField var input: Any? = null
    /**
     * Holds the ConnectFragment for kind 0. For kind 8 it keeps the loaded bitmap while the video
     * lookup is suspended.
     */
    @JvmField var target: Any? = null
    /**
     * Holds the vehicle key for kind 0 and the run id for kind 8.
     */
    @JvmField var key: Any? = null
    /**
     * Holds the receiver scope for kind 0. For kind 8 it keeps the loaded run so that states 2 and
     * 3 can restore it.
     */
    @JvmField var scope: Any? = null

    /**
     * Builds kind 8 with the fragment as owner.
     */
    constructor(fragment: RunDetailFragment?, view: View?, runId: String?, completion: Continuation<Any?>?) :
        this(8, fragment, completion) {
        input = view
        key = runId
    }

    /**
     * The third argument becomes owner, which kind 0 reads as the ROM id. The fourth becomes
     * input, which kind 0 reads as the image bytes.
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
     * Chains three IO loads, at labels 1 to 3. Each `state <= N` test tells whether next holds a
     * freshly returned value or whether earlier results must be read back from the fields.
     */
    private fun showRun(result: Any?): Any? {
        val fragment = this.owner as RunDetailFragment
        val state = this.label
        val unit = Unit
        val suspended = COROUTINE_SUSPENDED
        // Only labels 0 to 3 are valid. Any other label is reported through Diagnostics.fail and
        // gives null.
        if (state != 0 && state != 1 && state != 2 && state != 3) {
            Diagnostics.fail("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        var next: Any? = result
        if (state == 0) {
            this.label = 1
            // If the run lookup suspends, the method returns COROUTINE_SUSPENDED and is entered
            // again through n with the run as result.
            next = (suspend { withContext(IoDispatcher.INSTANCE, SuspendTask3(fragment, this.key as String?, null, 28) as suspend CoroutineScope.() -> Any?) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this)
            if (next === suspended) {
                return suspended
            }
        }
        val run: RenderTarget
        // A state-0 call that completed at once and a resume at label 1 both arrive here with next
        // holding the run.
        if (state <= 1) {
            val loadedRun = next as RenderTarget?
            if (loadedRun == null) {
                // If no run exists for the id, the screen navigates back and no view is touched.
                fragment.navigator?.navigateBack()
                return unit
            }
            run = loadedRun
            fragment.renderTarget = run
            // Saves the run before suspending, because on a resume in state 2 or 3 the local run
            // is restored at the else branch.
            this.scope = run
            this.label = 2
            // The second load fetches the slip bitmap for this run.
            next = (suspend { withContext(IoDispatcher.INSTANCE, SlipTask(fragment, run, null, 1) as suspend CoroutineScope.() -> Any?) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this)
            if (next === suspended) {
                return suspended
            }
        } else {
            run = this.scope as RenderTarget
        }
        val bitmap: Bitmap?
        val video: RecordingItem?
        if (state <= 2) {
            bitmap = next as Bitmap?
            val videoName = run.videoDisplayName
            // A run without a video display name skips the third suspension and leaves video null.
            if (videoName == null) {
                video = null
            } else {
                // Saves the run and the bitmap so that a resume at label 3 can rebuild both.
                this.scope = run
                this.target = bitmap
                this.label = 3
                next = (suspend { withContext(IoDispatcher.INSTANCE, VideoTask(fragment, videoName, null, 0) as suspend CoroutineScope.() -> Any?) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this)
                if (next === suspended) {
                    return suspended
                }
                video = next as RecordingItem?
            }
        } else {
            bitmap = this.target as Bitmap?
            video = next as RecordingItem?
        }

        // The log file is looked up synchronously as Documents/EcuPulse/<csvFileName> under the
        // app's external files directory. It is kept only if it exists as a regular file.
        val logName = run.csvFileName
        var file: File?
        if (logName != null) {
            val externalFilesDir = fragment.requireContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
            val folder = File(externalFilesDir, "EcuPulse")
            file = File(folder, logName)
            if (!file.isFile) {
                file = null
            }
        } else {
            file = null
        }

        // Views are bound only while the view or the fragment is still attached. Otherwise the
        // loaded data is dropped and Unit is returned.
        if ((this.input as View).isAttachedToWindow || fragment.isAttached()) {
            ThemeHolder.currentPalette()
            val titleTv = fragment.runTitle
            val locale = Locale.US
            // Gives the abbreviated month, the day, a middle dot and the 24-hour time, then
            // uppercases the result in the US locale.
            val format: DateFormat = SimpleDateFormat("MMM d \u00b7 HH:mm", locale)
            titleTv.text = format.format(Date(run.startedAtEpochMillis)).uppercase(locale)

            val verdictIndex = run.gps.verdict.ordinal

            // Maps the GPS verdict ordinal to badge text and tone. An ordinal outside 0 to 2 is
            // reported through Errors.noWhenBranch and gives null.
            val badge = when (verdictIndex) {
                0 -> Pair<String, StatusTone>("GPS AGREES", StatusTone.ACCENT)
                1 -> Pair<String, StatusTone>("SLOPE INVALID", StatusTone.DANGER)
                2 -> Pair<String, StatusTone>("ECU-TIMED", StatusTone.NEUTRAL)
                else -> {
                    Errors.noWhenBranch()
                    return null
                }
            }
            val badgeText = badge.first
            val badgeStyle = badge.second

            fragment.statusBadge.setLabelAndStatus(badgeText, badgeStyle)

            if (run.demo) {
                fragment.addBadge("DEMO", StatusTone.NEUTRAL)
            }

            // A null invalidReason falls back to the text INVALID on the badge.
            if (!run.valid) {
                fragment.addBadge(run.invalidReason ?: "INVALID", StatusTone.DANGER)
            }

            // Builds a spoken summary for the slip image. For example, a split whose trueSeconds
            // is 4.567 reads "label: 4.57 seconds.", and one with null seconds reads "label: not
            // recorded.".
            fragment.slipImage.contentDescription = StringBuilder().apply {
                append("$badgeText. ")
                append(if (run.valid) "Run retained" else "Invalid run: ${run.invalidReason}")
                append(". ")
                for (item in run.splits) {
                    val split = item as RunResultEntry
                    val seconds = split.trueSeconds
                    val formattedVal = if (seconds != null) String.format(Locale.US, "%.2f seconds", seconds.toDouble()) else "not recorded"
                    append("${split.label}: $formattedVal. ")
                }
                for (item in run.intervals) {
                    val interval = item as BenchmarkResult
                    val seconds = interval.trueSeconds
                    val formattedVal = if (seconds != null) String.format(Locale.US, "%.2f seconds", seconds.toDouble()) else "not recorded"
                    append("${interval.label}: $formattedVal. ")
                }
                val data = ProfileCalc.estimatePower(run)
                append("GPS samples: ${run.gps.sampleCount}. ")
                if (data != null) {
                    // Removes the "EST WHP · " prefix, joins the remaining parts with " and ", and
                    // lowercases the result. For example, "EST WHP · GPS · ECU" becomes "gps and
                    // ecu".
                    val methodLabel = StringUtils2.replace(StringUtils2.removePrefix(data.display, "EST WHP \u00b7 "), " \u00b7 ", " and ")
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
                // 8 is View.GONE, so a run with no bitmap leaves no empty image slot.
                imageView.visibility = 8
            }

            fragment.recordingItem = video
            fragment.logFile = file

            val btn = fragment.shareButton
            // Each action button is enabled only when its resource exists. Disabled buttons are
            // dimmed to an alpha of 0.35.
            btn.isEnabled = bitmap != null
            btn.alpha = if (bitmap != null) 1.0f else 0.35f

            val videoBtn = fragment.videoButton
            videoBtn.isEnabled = video != null
            videoBtn.alpha = if (video != null) 1.0f else 0.35f

            val logBtn = fragment.logButton
            logBtn.isEnabled = file != null
            logBtn.alpha = if (file != null) 1.0f else 0.35f

            if (video == null) {
                // Gives the video and log buttons a "no video" or "no log" label when the resource
                // is missing.
                StringFormatter.applyLabel(fragment.videoButton, R.string.lint_ui_no_video_2da131)
            }

            if (file == null) {
                StringFormatter.applyLabel(fragment.logButton, R.string.lint_ui_no_log_bbda88)
            }

            fragment.bindGoPro(run)
            return unit
        }
        return unit
    }

    /**
     * p1 is the receiver scope and p2 the completion. A fresh instance is built and started with
     * Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (l(p2 as Continuation<Any?>, p1 as CoroutineScope?) as RunDetailCoroutine).n(Unit)
    }

    /**
     * Copies the captured arguments into a new instance of the same kind, so that each call gets
     * its own label and saved state. Kinds other than 0 and 8 throw.
     */
    override fun l(completion: Continuation<Any?>, receiver: Any?): Continuation<Any?> {
        val owner = this.owner
        return when (caseIndex) {
            // The arguments keep their slots: target goes first, key second, owner third and input
            // fourth, which matches the general constructor.
            0 -> RunDetailCoroutine(target as ConnectFragment?, key as String?, owner as String?, input as ByteArray?, completion, 0).also {
                it.scope = receiver
            }
            8 -> RunDetailCoroutine(owner as RunDetailFragment?, input as View?, key as String?, completion)
            else -> throw IllegalStateException("kind $caseIndex is left out of the build")
        }
    }

    /**
     * Sends the resume to the body that matches caseIndex.
     */
    override fun n(result: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Looks up channel coverage for the connected ROM and rebuilds the vehicle chips.
                val ok = StatusTone.OK
                val neutral = StatusTone.NEUTRAL
                val accent = StatusTone.ACCENT
                val unit = Unit
                val suspended = COROUTINE_SUSPENDED
                val state = this.label
                val outcome: Any?
                if (state != 0) {
                    if (state != 1) {
                        Diagnostics.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume the delivered value is taken as the summary. Any throw is wrapped
                    // as a failure.
                    outcome = try {
                        result as EcuSupportSummary?
                    } catch (e: Throwable) {
                        createFailure(e)
                    }
                } else {
                    val host = this.target as ConnectFragment
                    val vehicleKey = this.key as String?
                    val image = this.input as ByteArray?
                    val romId = this.owner as String?
                    outcome = try {
                        val context = host.requireContext()
                        this.scope = null
                        this.label = 1
                        // Loads the coverage summary on the IO dispatcher from the ROM id, the
                        // vehicle key, the context and the image bytes.
                        val loaded = (suspend { withContext(IoDispatcher.INSTANCE, CoverageTask(romId, vehicleKey, context, image, null) as suspend CoroutineScope.() -> Any?) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this)
                        if (loaded === suspended) {
                            return suspended
                        }
                        loaded as EcuSupportSummary?
                    } catch (e: Throwable) {
                        createFailure(e)
                    }
                }
                // A failure becomes null, so an error falls back to the plain parameter-count
                // chip.
                val report = (if (outcome is Result.Failure) null else outcome) as EcuSupportSummary?
                val fragment = this.target as ConnectFragment
                // Skip if the fragment is gone or the vehicle/ROM changed while loading.
                if (fragment.isAttached() && fragment.viewModel.romId == this.key as String?
                    && fragment.viewModel.romId == this.owner as String?
                ) {
                    // Clears the old chips and hides the note first, so that repeated runs do not
                    // stack chips. 8 is View.GONE.
                    fragment.vehicleChips.removeAllViews()
                    fragment.vehicleCoverageNote.visibility = 8
                    // Without a report, a single chip shows the snapshot size. For example, 42
                    // parameters give "42 PARAMS", and no snapshot gives "— PARAMS".
                    if (report == null) {
                        val params = fragment.viewModel.getParameterSnapshot()?.parameters
                        val count: Int? = params?.size
                        val chips = fragment.vehicleChips
                        val chip = StatusChipView(fragment.requireContext())
                        chip.setLabelAndStatus(if (count != null) "$count PARAMS" else "\u2014 PARAMS", neutral)
                        chips.addView(chip, fragment.createChipParams())
                        fragment.discoverButton.visibility = 8
                    } else {
                        val chips = fragment.vehicleChips
                        val chip = StatusChipView(fragment.requireContext())
                        // For example, 37 supported out of 50 gives "37 / 50 PARAMS".
                        chip.setLabelAndStatus("${report.supportedParams} / ${report.totalParams} PARAMS", neutral)
                        chips.addView(chip, fragment.createChipParams())

                        val knockChips = fragment.vehicleChips
                        val knockChip = StatusChipView(fragment.requireContext())
                        val unverified = report.unverifiedParams
                        val fullKnock = report.knockAvailable
                        // Unverified channels take precedence over everything else. With 2
                        // unverified and knockAvailable true, the chip reads KNOCK: LIMITED. Then
                        // full knock wins, then a ROM missing from the definitions.
                        if (unverified > 0) {
                            knockChip.setLabelAndStatus(if (fullKnock) "KNOCK: LIMITED" else "KNOCK: UNVERIFIED", accent)
                        } else if (fullKnock) {
                            knockChip.setLabelAndStatus("KNOCK: FULL SSM", ok)
                        } else if (!report.romInDefinitions) {
                            knockChip.setLabelAndStatus("KNOCK: ROM NOT IN DEFS", accent)
                        } else {
                            knockChip.setLabelAndStatus("KNOCK: NOT ON THIS ROM", accent)
                        }
                        knockChips.addView(knockChip, fragment.createChipParams())

                        if (report.unverifiedParams > 0) {
                            val note = fragment.vehicleCoverageNote
                            val count = report.unverifiedParams
                            // The unverified count serves both as the plural selector and as the
                            // format argument. 0 is View.VISIBLE.
                            note.text = note.resources.getQuantityString(R.plurals.lint_ui_unverified_channels, count, count)
                            fragment.vehicleCoverageNote.visibility = 0
                        }
                        if (!report.romInDefinitions) {
                            val hintChips = fragment.vehicleChips
                            val hintChip = StatusChipView(fragment.requireContext())
                            hintChip.setLabelAndStatus("TRY: IMPORT DEF \u00b7 MODE \$22", neutral)
                            hintChips.addView(hintChip, fragment.createChipParams())
                        }
                        // The discover button is hidden in both branches.
                        fragment.discoverButton.visibility = 8

                        // On SSM_CAN the extended chip always says limited. On plain SSM with a
                        // ROM id, the K-line chip appears only when the stored setting is exactly
                        // false, so a null setting adds no chip.
                        val onCan = fragment.viewModel.transportProtocol == Protocol.SSM_CAN
                        if (onCan) {
                            val extChips = fragment.vehicleChips
                            val extChip = StatusChipView(fragment.requireContext())
                            extChip.setLabelAndStatus("EXT: LIMITED ON CAN", accent)
                            extChips.addView(extChip, fragment.createChipParams())
                        } else if (fragment.viewModel.transportProtocol == Protocol.SSM && (this.owner as String?) != null) {
                            val context = fragment.requireContext()
                            if (SettingsStore(context, 4).getExtendedOverCan(this.owner as String?) == false) {
                                val extChips = fragment.vehicleChips
                                val extChip = StatusChipView(fragment.requireContext())
                                extChip.setLabelAndStatus("EXT: K-LINE (CAN LIMITED)", ok)
                                extChips.addView(extChip, fragment.createChipParams())
                            }
                        }
                    }
                }
                // Returns Unit whether or not the chips were rebuilt.
                return unit
            }
            8 -> return showRun(result)
            else -> throw IllegalStateException("kind $caseIndex is left out of the build")
        }
    }
}
