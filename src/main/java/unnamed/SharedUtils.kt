/*
 * Decodes OBD-II service 01 reply bytes into numbers, and replays an alarm rule over logged CSV
 * pulls to preview when it would have fired. Every decoder reads the same layout: byte 0 is the
 * reply code, byte 1 echoes the PID and data starts at byte 2. isValidHeader and matchesPid check
 * the first two before any data byte is read. decodePidValue dispatches by PID, either inline or
 * to the named decoders, and returns null for short, mismatched or unlisted replies. For the dry
 * run, buildSessionRows parses up to five sealed, untruncated pulls and passes each table to
 * buildSeriesRows, which feeds every row to one BoostEngine and folds each run of active rows into
 * one event.
 */
package unnamed

import java.io.File
import kotlin.math.roundToLong

/*
 * Build copy of a merged helper class. It keeps the app's OBD-II reply decoding (PID classes, the service
 * 01 value formulas and the readiness report of PID 01) and the alarm editor's dry-run replay of a rule over
 * logged pulls (collectKeys, buildSeriesRows, buildSessionRows). Its other members (copies of the kotlinx
 * builders and thread-context handling, CameraX and EGL checks, theme and table helpers, and the saved-run
 * parser that RunStore and ProfileCalc now hold) need classes the first commit does not hold; the whole
 * class stands in pending/leftout/unnamed/SharedUtils.kt.
 */

abstract class SharedUtils {

    companion object {
        /**
         * Maps a PID to one of three group codes (4, 2 or 1), matched by exact value or by range.
         * PIDs in no list, such as 0x00 or anything above 0x60, give null. For example, 0x0C gives
         * 2, 0x05 gives 1 and 0x24 gives 4.
         */
        @JvmStatic
        fun classifyPid(pid: Int): Int? = when (pid) {
            0x01, 0x20, 0x40, 0x41, 0x4F, 0x50, 0x60,
            in 0x24..0x2B,
            in 0x34..0x3B -> 4

            in 0x14..0x1B,
            0x02, 0x03, 0x0C, 0x10, 0x1F, 0x21, 0x22, 0x23, 0x31, 0x32, 0x3C,
            0x3D, 0x3E, 0x3F, 0x42, 0x43, 0x44, 0x4D, 0x4E, 0x53, 0x54, 0x55,
            0x56, 0x57, 0x58, 0x59, 0x5D, 0x5E -> 2

            in 0x04..0x0B,
            0x0D, 0x0E, 0x0F, 0x11, 0x12, 0x13, 0x1C, 0x1D, 0x1E,
            0x2C, 0x2D, 0x2E, 0x2F, 0x30, 0x33, 0x45, 0x46, 0x47, 0x48, 0x49,
            0x4A, 0x4B, 0x4C, 0x51, 0x52, 0x5A, 0x5B, 0x5C, 0x5F -> 1

            else -> null
        }

        /**
         * Needs four bytes because decodeWord16 reads bytes 2 and 3. The word is divided by 4, so
         * the reply 41 0C 1A F8 gives 0x1AF8 = 6904 and then 1726.0.
         */
        @JvmStatic
        fun decodeEngineRpm(bytes: ByteArray): Double? {
            if (bytes.size < 4 || !isValidHeader(bytes) || !matchesPid(bytes, 0x0C)) return null
            return decodeWord16(bytes) / 4.0
        }

        /**
         * Maps the single data byte onto a signed scale centred on 128: 0x80 gives 0.0, 0x00 gives
         * -100.0 and 0xFF gives 127 * 100 / 128 = 99.21875. The pid argument is only compared with
         * the echoed byte, so callers for 0x06 to 0x09 share this one formula.
         */
        @JvmStatic
        fun decodeFuelTrim(bytes: ByteArray, pid: Int): Double? {
            if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, pid)) return null
            val raw = (bytes[2].toInt() and 0xFF) - 128
            return raw * 100.0 / 128.0
        }

        /**
         * Subtracts 40 from the unsigned data byte, giving a range of -40.0 to 215.0. For example,
         * 0x5A (90) gives 50.0.
         */
        @JvmStatic
        fun decodeEngineTemp(bytes: ByteArray): Double? {
            if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x05)) return null

            val raw = bytes[2].toInt() and 0xFF
            return raw - 40.0
        }

        /**
         * Scales the unsigned data byte onto 0 to 100: 0xFF gives 100.0 and 0x80 gives about 50.2.
         */
        @JvmStatic
        fun decodeThrottlePosition(bytes: ByteArray): Double? {
            if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x11)) return null

            val raw = bytes[2].toInt() and 0xFF
            return raw * 100.0 / 255.0
        }

        /**
         * First requires byte 0 to be exactly 0x41 and byte 1 to equal pid, so a reply starting
         * with 0x42 never reaches the per-PID branches. Each branch then checks the length its
         * formula needs: three bytes for one-byte values, four for decodeWord16, and six for 0x01
         * and 0x24/0x34. PIDs with no branch, including several that classifyPid lists, fall to
         * else and give null.
         */
        @JvmStatic
        fun decodePidValue(bytes: ByteArray, pid: Int): Double? {
            if (bytes.size < 3) return null
            if ((bytes[0].toInt() and 0xFF) != 0x41 || (bytes[1].toInt() and 0xFF) != pid) return null
            // Response code and echoed PID confirmed.
            when (pid) {
                // Keeps only the lamp flag of the readiness report: 1.0 when bit 7 of byte A is
                // set, 0.0 otherwise. A reply shorter than six bytes gives null.
                0x01 -> {
                    val report = parseReadinessReport(bytes) ?: return null
                    return if (report.milOn) 1.0 else 0.0
                }

                // Returns the raw big-endian word without scaling. The 0x31 and 0x21 branches
                // below do the same.
                0x1F -> {
                    if (bytes.size < 4 || !isValidHeader(bytes) || !matchesPid(bytes, 0x1F)) return null

                    return decodeWord16(bytes).toDouble()
                }

                // Both PIDs share one formula: the first data word times 2 / 65536, so 0x8000
                // gives 1.0. Bytes 4 and 5 must be present but are not read.
                0x24, 0x34 -> {
                    if (bytes.size < 6 || !isValidHeader(bytes)) return null

                    val echoed = bytes[1].toInt() and 0xFF
                    if (echoed != 0x24 && echoed != 0x34) return null
                    return decodeWord16(bytes) * 2.0 / 65536.0
                }

                0x2F -> {
                    if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x2F)) return null

                    val raw = bytes[2].toInt() and 0xFF
                    return raw * 100.0 / 255.0
                }

                0x31 -> {
                    if (bytes.size < 4 || !isValidHeader(bytes) || !matchesPid(bytes, 0x31)) return null

                    return decodeWord16(bytes).toDouble()
                }

                0x49 -> {
                    if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x49)) return null

                    val raw = bytes[2].toInt() and 0xFF
                    return raw * 100.0 / 255.0
                }

                0x4C -> {
                    if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x4C)) return null

                    val raw = bytes[2].toInt() and 0xFF
                    return raw * 100.0 / 255.0
                }

                0x5C -> {
                    if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x5C)) return null

                    val raw = bytes[2].toInt() and 0xFF
                    return raw - 40.0
                }

                0x21 -> {
                    if (bytes.size < 4 || !isValidHeader(bytes) || !matchesPid(bytes, 0x21)) return null

                    return decodeWord16(bytes).toDouble()
                }

                // Scales the word by 0.079, so 0x0100 (256) gives 20.224.
                0x22 -> {
                    if (bytes.size < 4 || !isValidHeader(bytes) || !matchesPid(bytes, 0x22)) return null

                    return decodeWord16(bytes) * 0.079
                }

                0x2C -> {
                    if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x2C)) return null

                    val raw = bytes[2].toInt() and 0xFF
                    return raw * 100.0 / 255.0
                }

                0x2D -> {
                    if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x2D)) return null

                    val raw = (bytes[2].toInt() and 0xFF) - 128
                    return raw * 100.0 / 128.0
                }

                0x33 -> {
                    if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x33)) return null

                    val raw = bytes[2].toInt() and 0xFF
                    return raw.toDouble()
                }

                // Returns the first data byte unchanged, with no bit decoding; a second data byte,
                // if sent, is ignored.
                0x03 -> {
                    if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x03)) return null

                    return (bytes[2].toInt() and 0xFF).toDouble()
                }

                0x04 -> {
                    if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x04)) return null

                    val raw = bytes[2].toInt() and 0xFF
                    return raw * 100.0 / 255.0
                }

                // The branches for 0x05, 0x06 to 0x09, 0x0C and 0x11 delegate to the named
                // decoders, which repeat the header and PID checks.
                0x05 -> return decodeEngineTemp(bytes)
                0x06 -> return decodeFuelTrim(bytes, 0x06)
                0x07 -> return decodeFuelTrim(bytes, 0x07)
                0x08 -> return decodeFuelTrim(bytes, 0x08)
                0x09 -> return decodeFuelTrim(bytes, 0x09)
                // Multiplies the byte by 3, so 0xFF gives 765.0.
                0x0A -> {
                    if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x0A)) return null

                    val kPa = (bytes[2].toInt() and 0xFF) * 3
                    return kPa.toDouble()
                }

                0x0B -> {
                    if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x0B)) return null

                    val raw = bytes[2].toInt() and 0xFF
                    return raw.toDouble()
                }

                0x0C -> return decodeEngineRpm(bytes)
                0x0D -> {
                    if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x0D)) return null

                    val raw = bytes[2].toInt() and 0xFF
                    return raw.toDouble()
                }

                // Halves the byte and subtracts 64: 0x80 gives 0.0, 0x00 gives -64.0 and 0xFF
                // gives 63.5.
                0x0E -> {
                    if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x0E)) return null

                    val raw = bytes[2].toInt() and 0xFF
                    return raw / 2.0 - 64.0
                }

                0x0F -> {
                    if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x0F)) return null

                    val raw = bytes[2].toInt() and 0xFF
                    return raw - 40.0
                }

                // Divides the word by 100, so 0x0190 (400) gives 4.0.
                0x10 -> {
                    if (bytes.size < 4 || !isValidHeader(bytes) || !matchesPid(bytes, 0x10)) return null

                    return decodeWord16(bytes) / 100.0
                }

                0x11 -> return decodeThrottlePosition(bytes)
                // Divides the word by 1000, so 0x3070 (12400) gives 12.4.
                0x42 -> {
                    if (bytes.size < 4 || !isValidHeader(bytes) || !matchesPid(bytes, 0x42)) return null

                    return decodeWord16(bytes) / 1000.0
                }

                // The word times 100 / 255 can exceed 100: 0x01FE (510) gives 200.0.
                0x43 -> {
                    if (bytes.size < 4 || !isValidHeader(bytes) || !matchesPid(bytes, 0x43)) return null

                    return decodeWord16(bytes) * 100.0 / 255.0
                }

                0x44 -> {
                    if (bytes.size < 4 || !isValidHeader(bytes) || !matchesPid(bytes, 0x44)) return null

                    return decodeWord16(bytes) * 2.0 / 65536.0
                }

                0x45 -> {
                    if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x45)) return null

                    val raw = bytes[2].toInt() and 0xFF
                    return raw * 100.0 / 255.0
                }

                0x46 -> {
                    if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x46)) return null

                    val raw = bytes[2].toInt() and 0xFF
                    return raw - 40.0
                }

                0x47 -> {
                    if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x47)) return null

                    val raw = bytes[2].toInt() and 0xFF
                    return raw * 100.0 / 255.0
                }

                else -> return null
            }
        }

        /**
         * Tests one bit of value, counting bit 0 as the lowest; for example, bit 3 of 0x08 is set.
         */
        @JvmStatic
        fun isReadinessSet(value: Int, bit: Int) = (value and (1 shl bit)) != 0

        /**
         * Complement of isReadinessSet: for any value and bit, exactly one of the two is true.
         */
        @JvmStatic
        fun isReadinessClear(value: Int, bit: Int) = (value and (1 shl bit)) == 0

        /**
         * Reads byte 0 without a length check, so callers must pass a non-empty array. The infix
         * and binds tighter than ==, so each side compares the masked byte with 0x41 or 0x42.
         */
        @JvmStatic
        fun isValidHeader(bytes: ByteArray) = bytes[0].toInt() and 0xFF == 0x41 || bytes[0].toInt() and 0xFF == 0x42

        /**
         * Needs at least two bytes. Masking with 0xFF makes echoed PIDs of 0x80 and above compare
         * equal to their positive Int value.
         */
        @JvmStatic
        fun matchesPid(bytes: ByteArray, pid: Int) = (bytes[1].toInt() and 0xFF) == pid

        /**
         * Reads bytes 2 and 3 as big-endian, with byte 2 high: 0x1A, 0xF8 gives 6904. The array
         * must hold four bytes.
         */
        @JvmStatic
        fun decodeWord16(bytes: ByteArray) = (bytes[2].toInt() and 0xFF) * 256 + (bytes[3].toInt() and 0xFF)

        /**
         * Bit 7 of data byte A is the lamp flag and its low seven bits are the count, so A = 0x83
         * gives true and 3. Each monitor entry takes one bit that must be set and one that must be
         * clear. For the first three, both come from B (bit n and bit n + 4); for the rest, they
         * are bit n of C and bit n of D.
         */
        @JvmStatic
        fun parseReadinessReport(bytes: ByteArray): ReadinessReport? {
            // Minimum: response code + PID + 4 data bytes
            if (bytes.size < 6) return null
            if (!isValidHeader(bytes) || !matchesPid(bytes, 0x01)) return null

            // byteA is not masked, but masking with 0x80 and 0x7F gives the same result on a
            // sign-extended byte.
            val byteA = bytes[2].toInt()
            val byteB = bytes[3].toInt() and 0xFF
            val byteC = bytes[4].toInt() and 0xFF
            val byteD = bytes[5].toInt() and 0xFF
            val milIsOn = (byteA and 0x80) != 0
            val dtcCount = byteA and 0x7F

            // Example: with B = 0x01, the Misfire entry gets true and true, since bit 0 is set and
            // bit 4 is clear.
            val monitors = listOf(
                MonitorStatus("Misfire", isReadinessSet(byteB, 0), isReadinessClear(byteB, 4)),
                MonitorStatus("Fuel system", isReadinessSet(byteB, 1), isReadinessClear(byteB, 5)),
                MonitorStatus("Comprehensive components", isReadinessSet(byteB, 2), isReadinessClear(byteB, 6)),
                MonitorStatus("Catalyst", isReadinessSet(byteC, 0), isReadinessClear(byteD, 0)),
                MonitorStatus("Heated catalyst", isReadinessSet(byteC, 1), isReadinessClear(byteD, 1)),
                MonitorStatus("Evaporative system", isReadinessSet(byteC, 2), isReadinessClear(byteD, 2)),
                MonitorStatus("Secondary air system", isReadinessSet(byteC, 3), isReadinessClear(byteD, 3)),
                MonitorStatus("A/C refrigerant", isReadinessSet(byteC, 4), isReadinessClear(byteD, 4)),
                MonitorStatus("O2 sensor", isReadinessSet(byteC, 5), isReadinessClear(byteD, 5)),
                MonitorStatus("O2 sensor heater", isReadinessSet(byteC, 6), isReadinessClear(byteD, 6)),
                MonitorStatus("EGR system", isReadinessSet(byteC, 7), isReadinessClear(byteD, 7)),
            )
            // Arguments go in the order count, monitors, lamp flag; decodePidValue reads the flag
            // back as milOn.
            return ReadinessReport(
                dtcCount,
                monitors,
                milIsOn,
            )
        }

        // The rule editor's dry run (MultiStepCoroutine kind 0): a rule replayed over the last logged pulls.
        @JvmStatic
        fun collectKeys(metadata: AlarmRule): LinkedHashSet<String> {
            // LinkedHashSet keeps first-seen order and drops repeats, so a parameter used by two
            // conditions and by the arm condition appears once, with condition keys first.
            val keys = LinkedHashSet<String>()
            for (threshold in metadata.conditions) keys.add(threshold.parameterId)
            metadata.armCondition?.let { armed -> keys.add(armed.parameterId) }
            return keys
        }

        /**
         * Returns one DryRunEvent per run of consecutive active rows. It returns null if any
         * triggered condition has a comparison ordinal other than 0 or 1.
         */
        @JvmStatic
        fun buildSeriesRows(metadata: AlarmRule, table: HeaderTable, router: CallbackRouter): ArrayList<DryRunEvent>? {
            val metricKeys = collectKeys(metadata)
            val resolved = ArrayList<Pair<String, Int>>()
            // Keys that router cannot resolve to a column index are left out of colOf, so they
            // never appear in any row's values.
            for (key in metricKeys) {
                val idx =
                    router.invoke(key) as Int? ?: continue
                resolved.add(key to idx)
            }
            val colOf = resolved.toMap()
            val tempCols = LinkedHashMap<String, Int>()
            for ((key, col) in colOf) {
                // A column counts as Celsius when its trimmed unit is C, °C or degC in any case. A
                // column with no unit entry gives an empty string and is left unconverted.
                val unit = table.units.getOrNull(col)?.trim().orEmpty()
                if (unit == "C" || unit == "°C" || unit.equals("degC", ignoreCase = true)) {
                    tempCols[key] = col
                }
            }
            val celsiusKeys = tempCols.keys

            val engine = BoostEngine()
            val alerts = ArrayList<DryRunEvent>()

            // Episode state: the start time, the kept values and the peak margin of the current
            // run of active rows.
            var episodeStartT = 0.0
            var episodeValues: Map<String, Double> = emptyMap()
            var episodePeak = Double.NEGATIVE_INFINITY
            var inEpisode = false

            // Rows are fed in table order to the single engine instance created above.
            for (sample in table.rows) {
                val values = HashMap<String, Double>(colOf.size)
                for ((key, col) in colOf) {
                    // A missing or NaN cell leaves that key out of this row's values rather than
                    // inserting a placeholder.
                    val v = sample.values.getOrNull(col) ?: continue
                    if (v.isNaN()) continue
                    // Example: a Celsius cell of 100 becomes 212.0.
                    val f = v.toDouble()
                    // Celsius columns are converted to Fahrenheit.
                    values[key] = if (key in celsiusKeys) f * 9.0 / 5.0 + 32.0 else f
                }
                // Row time is read in seconds and rounded to whole milliseconds, so 2.5 gives
                // 2500.
                val timestampMillis = (sample.time * 1000.0).roundToLong()
                val result = engine.evaluate(metadata, values, timestampMillis)

                val sampleValues = result.values

                // An episode starts on a row whose result reports triggered and continues while
                // results report stillActive; the first row that fails this ends it.
                if (if (inEpisode) result.stillActive else result.triggered) {
                    // sampleOver is the largest margin by which any triggered condition passes its
                    // threshold in this row. If none passes, it stays at negative infinity.
                    var sampleOver = Double.NEGATIVE_INFINITY
                    for (definition in metadata.conditions) {
                        val value = sampleValues[definition.parameterId] ?: continue
                        if (!definition.isTriggered(value)) continue
                        // Ordinal 0 takes value minus threshold and ordinal 1 takes threshold
                        // minus value, so threshold 10 with value 14 gives 4 under ordinal 0. Any
                        // other ordinal ends the whole replay with null.
                        val excess = when (definition.comparison.ordinal) {
                            0 -> value - definition.threshold
                            1 -> definition.threshold - value
                            else -> {
                                Diagnostics.noWhenBranchMatched()
                                return null
                            }
                        }
                        if (excess > sampleOver) sampleOver = excess
                    }

                    // The first row of an episode sets the start time and a baseline peak. Later
                    // rows replace the kept values only on a strictly larger margin, so ties keep
                    // the earlier row.
                    if (!inEpisode) {
                        episodeStartT = sample.time.toDouble()
                        inEpisode = true
                        episodeValues = sampleValues
                        episodePeak = sampleOver
                    } else if (sampleOver > episodePeak) {
                        episodeValues = sampleValues
                        episodePeak = sampleOver
                    }
                } else if (inEpisode) {
                    // The event carries the start time and the values of the peak row, not those
                    // of the row that ended the episode.
                    alerts.add(DryRunEvent(episodeStartT, episodeValues))
                    inEpisode = false
                }
            }

            // An episode still open after the last row is closed here, so a rule active until the
            // end of the log is still reported.
            if (inEpisode) alerts.add(DryRunEvent(episodeStartT, episodeValues))

            return alerts
        }

        @JvmStatic
        fun buildSessionRows(metadata: AlarmRule, file: File, router: DispatchFunction): ArrayList<DryRunResult> {
            // Keeps only pairs whose sidecar exists, is sealed and is not truncated, in the order
            // listSidecars returns them.
            val candidates = (PullSidecars.listSidecars(file) as List<Pair<File, PullMetadata?>>).filter { (_, sidecar) ->
                sidecar != null && sidecar.sealed && !sidecar.truncated
            }

            val out = ArrayList<DryRunResult>()
            // takeLast(5) keeps at most the last five candidates, in that order.
            for ((csv, sidecar) in candidates.takeLast(5)) {
                // A CSV that fails to parse is skipped rather than reported.
                val table = AppUtils2.parseCsvLog(csv).getOrNull() ?: continue
                // Uses the sidecar name when it is not blank, otherwise the CSV file name without
                // its extension.
                val subtitle = sidecar?.name?.takeIf { it.isNotBlank() } ?: csv.nameWithoutExtension
                // runCatching turns an exception into null. Either that or a null from
                // buildSeriesRows skips the file.
                val alerts = runCatching { buildSeriesRows(metadata, table, CallbackRouter(router, 0, table)) }.getOrNull() ?: continue
                // The third argument holds the rule keys that router cannot find among this
                // table's headers, computed afresh for each file.
                out.add(DryRunResult(subtitle, alerts, collectKeys(metadata).filter { router.invoke(it, table.headers) == null }.toSet()))
            }
            // Skipped files leave no entry, so out can hold fewer than five results or none.
            return out
        }
    }
}
