/*
 * Each pass builds a label and a coverage line from the probe and redraws the chip row only when
 * they change. The loop ends on the poll cap or a missing probe. It also ends on a detached
 * fragment, an active scan or a probe that is done.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import kotlin.Unit
import android.view.View

/**
 * Polls the current vehicle probe up to 150 times, 2 s apart, and shows its MODE $22 state as a chip
 * plus a coverage note, until the probe has run far enough or the fragment stops showing it.
 */
class VehicleChipUpdater(private val input: ConnectFragment) : suspend (CoroutineScope) -> Unit {

    /**
     * The completion argument is ignored; this only delegates to the primary constructor.
     */
    constructor(input: ConnectFragment, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(input)

    override suspend fun invoke(scope: CoroutineScope) {
        // Every key holds a "|", so it never equals this starting value and the first pass always
        // draws.
        var lastKey = ""
        // Only passes that delay are counted, so waiting tops out near 150 × 2 s = 300 s.
        var polls = 0
        while (polls < 150) {
            val status = input.viewModel.currentProbe()
            if (status == null || !input.isAttached() || input.viewModel.scanState.isActive()) break
            // Example: 3 DIDs with responseId 5 gives "MODE $22: 3 DIDS @ 0x005". A null
            // responseId prints 2016 in the same three-digit hex form.
            val text = when {
                !status.probed -> "MODE \$22: CHECKING…"
                status.hasNoAnswer() -> "MODE \$22: NO ANSWER"
                else -> "MODE \$22: ${status.dids.size} DIDS @ 0x%03X".format(status.responseId ?: 2016)
            }
            // Ordinal 0 yields null, which drops the RAM READ line from the coverage text.
            val ramRead = when (status.ramReadStatus.ordinal) {
                0 -> null
                1 -> "ANSWERED"
                2 -> "FORMAT REFUSED"
                3 -> "BLOCKED"
                4 -> "NOT SUPPORTED"
                5 -> "NO ANSWER"
                else -> throw NoWhenBranchMatchedException()
            }
            // Counts the confirmed or probable DIDs the ECU answered, by classification.
            val channels = if (status.probed && status.dids.isNotEmpty()) {
                var direct = 0
                var derived = 0
                var leftOut = 0
                for (did in SignalCatalog.signals) {
                    if (!status.dids.containsKey(did.did)) continue
                    val confidence = did.confidence
                    if (confidence != Confidence.CONFIRMED && confidence != Confidence.PROBABLE) continue
                    // Classification ordinals 0, 1 and 2 feed direct, derived and left-out counts.
                    when (status.classifier.classify(did).ordinal) {
                        0 -> direct++
                        1 -> derived++
                        2 -> leftOut++
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                Triple(direct, derived, leftOut)
            } else {
                null
            }
            val romLine = status.romId?.let { "ROM ID (UDS)  " + it }
            val calLine = status.calibrationId?.let { "CAL " + it }
            val ramLine = ramRead?.let { "RAM READ \$23: " + it }
            // Example: direct 4, derived 2, leftOut 1 gives "CHANNELS: 6 · 1 LEFT OUT"; with
            // leftOut 0 the suffix is omitted.
            val channelLine = if (channels != null) {
                val (direct, derived, leftOut) = channels
                "CHANNELS: ${direct + derived}" + (if (leftOut > 0) " · $leftOut LEFT OUT" else "")
            } else {
                null
            }
            SignalCatalog.signalsById[4372]
            val note = status.note
            // Parts keep this order and null ones are skipped, so coverage is empty when every
            // part is absent.
            val coverage = listOfNotNull(romLine, calLine, ramLine, channelLine, null, if (note.isNotEmpty()) note else null)
                .joinToString("  ·  ")
            val key = "$text|$coverage"
            // Redrawing only on a changed key avoids rebuilding the chip each 2 s pass when
            // nothing moved.
            if (key != lastKey) {
                lastKey = key
                // Keep only the first chip, then append the MODE $22 chip.
                while (input.vehicleChips.childCount > 1) {
                    // Removing from the end keeps the index valid as the count shrinks.
                    input.vehicleChips.removeViewAt(input.vehicleChips.childCount - 1)
                }
                val tone = when {
                    text.endsWith("CHECKING…") -> StatusTone.NEUTRAL
                    // Only the hasNoAnswer branch produces this text.
                    text.contains("NO ANSWER") -> StatusTone.ACCENT
                    else -> StatusTone.OK
                }
                val chip = StatusChipView(input.context())
                chip.setLabelAndStatus(text, tone)
                input.vehicleChips.addView(chip, input.createChipParams())
                input.vehicleCoverageNote.text = coverage
                input.vehicleCoverageNote.visibility = if (coverage.isEmpty()) View.GONE else View.VISIBLE
            }
            if (!status.probed || status.ramReadStatus == ProbeResult.NOT_RUN || status.romId == null) {
                delay(2000L)
                polls++
                continue
            }
            break
        }
    }
}
