/*
 * Checks whether a device's extended address window returns real data. It picks up to three
 * channels, reads them together twice about 250 ms apart, and judges each decoded value by its
 * range and by how far it moved between the two reads. Both reads go through readSampleWithRetry
 * and share one 8-second deadline. The result is INCONCLUSIVE when either read never returns the
 * full length. It is UNREADABLE when any channel is implausible or unstable, or when every byte is
 * zero, and READABLE otherwise, including when no channel qualifies.
 */
package unnamed

import android.annotation.SuppressLint
import kotlin.math.abs
import kotlinx.coroutines.delay

internal object XportProbe {

    /**
     * From each group, the first name found in the channel list is picked, so each group supplies
     * at most one channel.
     */
    private val ENTRY_GROUPS = listOf(
        listOf("E31", "E96", "E201"),
        listOf("E39", "E94", "E200", "E10"),
        listOf("E41", "E95", "E202", "E12"),
    )

    private const val PROBE_TIME_BUDGET_MS = 8_000L
    private const val MAX_CHANNELS = 3
    private const val MIN_EXT_CHANNEL_ADDRESS = 0x10000

    @SuppressLint("DefaultLocale")
    private fun describeFrame(response: ByteArray): String {
        // Masks each byte to 0..255 and shows at most 12, e.g. a 16-byte response prints 12 hex
        // bytes followed by " +4B".
        val dataPart = response.take(12).joinToString(" ") { "%02X".format(it.toInt() and 0xFF) }
        val suffix = if (response.size > 12) " +${response.size - 12}B" else ""
        return "$dataPart$suffix"
    }

    suspend fun runExtendedProbe(
        allChannels: List<ChannelDescriptor>,
        reader: FrameExchange,
        logger: Payload
    ): ReadabilityState {
        val inconclusive = ReadabilityState.INCONCLUSIVE
        val readable = ReadabilityState.READABLE
        // If two channels share a name, associateBy keeps the last one.
        val byShort = allChannels.associateBy { it.name }

        val selected: List<ChannelDescriptor> = run {
            val picked = mutableListOf<ChannelDescriptor>()
            ENTRY_GROUPS.forEach { group ->
                for (name in group) {
                    val hit = byShort[name]
                    if (hit != null) {
                        picked += hit
                        break
                    }
                }
            }
            if (picked.isEmpty()) {
                // Used only when no group name matched; it falls back to the first three 4-byte
                // channels in list order.
                allChannels.filter { it.length == 4 }.take(MAX_CHANNELS)
            } else {
                picked
            }
        }
            .filter { it.address >= MIN_EXT_CHANNEL_ADDRESS && it.length in 1..4 }
            .take(MAX_CHANNELS)

        // When no channel qualifies, the probe reports READABLE.
        if (selected.isEmpty()) return readable
        // Each channel becomes one address per byte, e.g. length 2 at 0x10020 gives 0x10020 and
        // 0x10021; expectedTotal below equals the number of addresses.
        val addresses = selected.flatMap { ch ->
            val width = ch.length.coerceAtLeast(1)
            (0 until width).map { offset -> ch.address + offset }
        }.toIntArray()
        val expectedTotal = selected.sumOf { it.length.coerceAtLeast(1) }
        val sequence = selected.joinToString(",") { it.name }

        // Both samples share this deadline, so sample 2 gets whatever time sample 1 left over.
        val deadline = System.currentTimeMillis() + PROBE_TIME_BUDGET_MS

        val firstSample = readSampleWithRetry(1, sequence, addresses, expectedTotal, deadline, reader, logger)
            ?: run {
                logger.log("[XPORT] extended probe sample 1 never returned full data — INCONCLUSIVE (session-only degrade)")
                return inconclusive
            }
        delay(250)
        val secondSample = readSampleWithRetry(2, sequence, addresses, expectedTotal, deadline, reader, logger)
            ?: run {
                logger.log("[XPORT] extended probe sample 2 never returned full data — INCONCLUSIVE (session-only degrade)")
                return inconclusive
            }

        // allZero stays true only if every byte of both samples is zero.
        var allZero = true
        var instability = false
        var offset = 0

        for (ch in selected) {
            val width = ch.length.coerceAtLeast(1)
            // The offset walks the channels in the same order as the addresses, e.g. widths 4 and
            // 2 give slices 0..4 and 4..6.
            val firstChannel = firstSample.copyOfRange(offset, offset + width)
            val secondChannel = secondSample.copyOfRange(offset, offset + width)

            if (firstChannel.any { it.toInt() != 0 }) allZero = false
            if (secondChannel.any { it.toInt() != 0 }) allZero = false

            val parameter = ParameterRanges.fromName(ch.name)
            // A value that cannot be decoded becomes NaN and so fails the plausibility check.
            val firstValue = ch.dataType.decodeValue(firstChannel) ?: Double.NaN
            val secondValue = ch.dataType.decodeValue(secondChannel) ?: Double.NaN

            val plausible = ParameterRanges.isInRange(parameter, firstValue) &&
                ParameterRanges.isInRange(parameter, secondValue) &&
                !firstValue.isNaN() && !secondValue.isNaN() &&
                !firstValue.isInfinite() && !secondValue.isInfinite()

            // Allowed drift between the two samples, by parameter category
            val stable = plausible && when (parameter.ordinal) {
                // E.g. category 0 with 20.0 then 21.0 differs by 1.0, within 1.05, so the channel
                // is stable; category 9 only has to be plausible.
                0, 8 -> abs(firstValue - secondValue) <= 1.05
                1, 2 -> abs(firstValue - secondValue) <= 3.0
                3 -> abs(firstValue - secondValue) <= 15.0
                4, 6, 7 -> abs(firstValue - secondValue) <= 25.0
                5 -> abs(firstValue - secondValue) <= 2.0
                9 -> true
                else -> throw NoWhenBranchMatchedException()
            }

            logger.log(
                "[XPORT] ${ch.name}@0x%06X $parameter → %.4f / %.4f %s".format(
                    ch.address, firstValue, secondValue, if (stable) "ok" else "IMPLAUSIBLE"
                )
            )
            // A single failing channel makes the whole probe UNREADABLE.
            if (!stable) instability = true

            offset += width
        }

        // Instability is checked first, so a result that is both unstable and all zero gets the
        // instability message.
        return when {
            instability -> {
                logger.log("[XPORT] extended probe data implausible/unstable — dead window signature, UNREADABLE")
                ReadabilityState.UNREADABLE
            }
            allZero -> {
                logger.log("[XPORT] all extended probe bytes are zero — dead window signature, UNREADABLE")
                ReadabilityState.UNREADABLE
            }
            else -> readable
        }
    }

    private suspend fun readSampleWithRetry(
        sampleLabel: Int,
        sequence: String,
        addresses: IntArray,
        expectedTotal: Int,
        deadline: Long,
        reader: FrameExchange,
        logger: Payload
    ): ByteArray? {
        val maxAttempts = 3
        for (attempt in 1..maxAttempts) {
            // The deadline is checked only before each attempt, so a transact already under way
            // can run past it.
            if (System.currentTimeMillis() > deadline) {
                logger.log("[XPORT] probe wall-clock budget (${PROBE_TIME_BUDGET_MS}ms) exhausted at sample $sampleLabel attempt $attempt")
                return null
            }
            val t0 = System.currentTimeMillis()
            val res = reader.transact(addresses)
            val dt = System.currentTimeMillis() - t0
            if (res == null) {
                logger.log("[XPORT] read $sampleLabel.$attempt $sequence rx=${dt}ms → timeout/parse-fail")
            } else if (res.size == expectedTotal) {
                val info = describeFrame(res)
                logger.log("[XPORT] read $sampleLabel.$attempt $sequence rx=${dt}ms → ok ${res.size}B data=$info")
                return res
            } else {
                val info = describeFrame(res)
                logger.log("[XPORT] read $sampleLabel.$attempt $sequence rx=${dt}ms → size mismatch ${res.size}/${expectedTotal}B data=$info")
            }
            if (attempt < maxAttempts) delay(250)
        }
        // Reached after three failed attempts, which readSampleWithRetry's caller maps to
        // INCONCLUSIVE.
        return null
    }
}
