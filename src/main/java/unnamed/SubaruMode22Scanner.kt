/*
 * Finds which Mode 22 data identifiers an engine controller answers, reads them each cycle, and
 * checks each signal against reference values to mark it verified or quarantined. The first
 * readSignals call runs discoverBitmaps. It tries a supported-DID bitmap chain at 0x7E0, then at
 * 0x7A2, then a short list of guessed DIDs, and records which address answered each DID. After
 * that it reads identifiers, rebuilds the status store from the persisted catalog, and runs the
 * Mode 23 probe once. Later cycles request each usable, selected signal, pass decoded values to
 * evaluateStatus, emit the ones still usable, and add computed channels. buildPidList and
 * DidClassifier build the channel list from the same discovered map and status store.
 */
package unnamed

import kotlin.Unit
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs
import kotlin.math.sqrt
import kotlinx.coroutines.delay

/**
 * transport is called with an address, the request bytes and a Long of 800, 1000 or 1500 depending
 * on the request kind, and yields the reply bytes or null. dataSource is invoked at most once,
 * before the first 0x7A2 probe. valueSource supplies reference values by id, and ecuCatalog
 * persists verification sets keyed by the ROM or calibration id.
 */
class SubaruMode22Scanner(
    val transport: suspend (Int, ByteArray, Long) -> ByteArray?,
    private val dataSource: (suspend () -> Unit)? = null,
    @JvmField val reporter: (String) -> Unit,
    private val valueSource: (String) -> Double?,
    private val ecuCatalog: PrefsStore?
) {
    /**
     * Used only to space out the correlation checks in evaluateStatus.
     */
    private val clock: () -> Long = { System.currentTimeMillis() }
    /**
     * Set true by discoverBitmaps even when nothing answered, so hasNoPids can tell "not yet
     * probed" apart from "probed and empty".
     */
    @Volatile private var initialized = false
    /**
     * Maps each answering DID to the address that answered it. The map is always replaced whole,
     * never mutated, so readers on other threads see one consistent map.
     */
    @Volatile private var pidValues = emptyMap<Int, Int>()
    /**
     * Address of the first discovery path that produced answers, or null when none did.
     */
    @Volatile private var bitmapStart: Int? = null
    @Volatile var romId: String? = null
        private set
    @Volatile var calibrationId: String? = null
        private set
    @Volatile private var calibrationVersion: String? = null
    /**
     * Counts read cycles made while the DID map is empty. Every SKIP_RETRY_EVERY (10) such cycles,
     * discovery runs again.
     */
    private var skipCounter = 0
    /**
     * Guards dataSource so it runs only once per scanner. Both callers set this flag before
     * invoking it.
     */
    private var bitmapRequested = false

    @Volatile
    var probeResult: ProbeResult = ProbeResult.NOT_RUN
        private set
    @Volatile
    var lastAnswer: String = ""
        private set

    // What the CONNECT screen's MODE $22 chip (VehicleChipUpdater) shows of this probe.
    val probed: Boolean get() = initialized
    /**
     * True only after a discovery has run and found no DID at all.
     */
    fun hasNoAnswer(): Boolean = hasNoPids
    /** The answered DIDs, each with the address (0x7E0 or 0x7A2) that answered it. */
    val dids: Map<Int, Int> get() = pidValues
    val responseId: Int? get() = bitmapStart
    val ramReadStatus: ProbeResult get() = probeResult
    val note: String get() = lastAnswer
    /** Sorts signals by how the current channel list ([buildPidList]) uses them. */
    val classifier: DidClassifier get() = DidClassifier(buildPidList().mapTo(HashSet()) { it.id })

    /**
     * Replaced by discoverBitmaps once the identifiers are read. Replacing it also drops every
     * PidHistory collected so far, because the histories live in the store.
     */
    @Volatile private var pidStatusTracker = PidStatusStore()
    /**
     * Concurrent set, so each unparseable DID is reported once: add returns false for repeats.
     */
    private val unknownDids = ConcurrentHashMap.newKeySet<Int>()
    // Per-cycle cache of reference values, cleared at the start of every read
    private val recentReads = HashMap<String, Double?>()
    /**
     * A null answer is not cached, because getOrPut treats a key mapped to null as absent.
     * valueSource is then asked again on the next lookup in the same cycle.
     */
    private val pidSignals: (String) -> Double? = { id -> recentReads.getOrPut(id) { valueSource(id) } }
    /**
     * Time of the last evaluated sample per signal id, used only for DistinctCorrelationSpec
     * signals.
     */
    private val lastReadTimes = HashMap<String, Long>()

    /**
     * Before discovery, or when nothing answered, the list starts from every catalog signal;
     * otherwise it uses only signals whose DID answered. Signals that isUsable rejects for their
     * current status are dropped, and INFERRED or UNVERIFIED ones are flagged unverified. A
     * derived entry is added only when none of its SUB22_-prefixed prerequisites is missing from
     * the list. Other prerequisites, such as reference values, never block it: prerequisites
     * {SUB22_A, REF_X} pass as soon as SUB22_A is listed.
     */
    fun buildPidList(): ArrayList<ChannelDescriptor> {
        val base = if (!initialized || pidValues.isEmpty()) SignalCatalog.signals
        else SignalCatalog.signals.filter { pidValues.containsKey(it.did) }
        val result = ArrayList<ChannelDescriptor>(base.size + SignalCatalog.extendedSignals.size)
        for (p in base) {
            if (!SignalCatalog.isUsable(p, pidStatusTracker.statusOf(p))) continue
            val unverified = p.confidence == Confidence.INFERRED || p.confidence == Confidence.UNVERIFIED
            result.add(SignalCatalog.toExtended(p, unverified))
        }
        if (!hasNoPids) {
            val ids = HashSet<String>()
            for (q in result) ids.add(q.id)
            val derived = ArrayList<ChannelDescriptor>()
            for (e in SignalCatalog.extendedSignals) {
                val prereqs = SignalCatalog.prerequisitesOf(e.id)
                val needRawDecode = prereqs.any {
                    it.startsWith("SUB22_") && !ids.contains(it)
                }
                if (needRawDecode) continue
                derived.add(e)
            }
            result.addAll(derived)
        }
        return result
    }

    /**
     * The order matters: the bitmap chain at 0x7E0, then the chain at 0x7A2 only if 0x7E0 gave
     * nothing, then guessed DIDs only if both chains gave nothing. Each later step runs only on an
     * empty result.
     */
    private suspend fun discoverBitmaps() {
        val result = LinkedHashMap<Int, Int>()
        var usedStart: Int? = null
        val canBases = probeBitmapChain(CAN_BUS)
        if (canBases != null) {
            for (base in canBases) result[base] = CAN_BUS
            usedStart = CAN_BUS
        }
        if (result.isEmpty()) {
            if (!bitmapRequested) {
                bitmapRequested = true
                dataSource?.invoke()
            }
            val answers = probeBitmapChain(EXT_BUS)
            if (answers != null) {
                for (base in answers) result[base] = EXT_BUS
                usedStart = EXT_BUS
            }
        }
        if (result.isEmpty()) {
            for (addr in listOf(CAN_BUS, EXT_BUS)) {
                // A guess counts only when the reply echoes 0x62 and the same DID. All guesses are
                // tried on 0x7E0, and 0x7A2 is tried only if 0x7E0 answered none.
                for (guess in KNOWN_BITMAP_BASES) {
                    val bitmap = transport(addr, SignalCatalog.buildRequest(guess), 800L)
                    if (bitmap != null && isReplyFor(bitmap, guess)) {
                        result[guess] = addr
                        if (usedStart == null) usedStart = addr
                    }
                }
                if (result.isNotEmpty()) break
            }
        }
        // The map and start address are published before initialized, so a reader that sees
        // initialized also sees the new map.
        pidValues = result
        bitmapStart = usedStart
        initialized = true
        // Falls back to 0x7E0 when nothing answered, so the identifier reads and the Mode 23 probe
        // still get sent somewhere.
        val start = usedStart ?: CAN_BUS
        val summary = if (result.isEmpty()) {
            "Subaru Mode 22: no bitmap and no known DID answered at 0x7E0 or 0x7A2"
        } else {
            "Subaru Mode 22: ${result.size}${result.values.toSet().sorted().joinToString { "0x%03X".format(it) }})"
        }
        reporter(summary)
        // Each identifier is read only while still unknown. The ROM id takes precedence over the
        // calibration id as the persistence key.
        if (romId == null) readRomId(start)
        if (calibrationId == null) readCalibrationId(start)
        val idSource = romId ?: calibrationId
        val catalog = ecuCatalog
        // Persists the verified and quarantined sets on every status change. It does nothing when
        // no identifier was read.
        val onStatusChange: (Set<String>, Set<String>) -> Unit = { verified, quarantined ->
            if (idSource != null) catalog?.saveVerification(idSource, verified, quarantined)
        }
        // The store is seeded from the persisted sets only when both an identifier and a catalog
        // exist; otherwise it starts empty with the same callback.
        pidStatusTracker = if (idSource != null && catalog != null) PidStatusStore(
            catalog.loadVerification(idSource).verified as Set<String>,
            catalog.loadVerification(idSource).quarantined as Set<String>,
            onStatusChange
        ) else PidStatusStore(onStatusChange = onStatusChange)
        if (probeResult == ProbeResult.NOT_RUN) probeMode23(start)
    }

    private val hasNoPids: Boolean get() = initialized && pidValues.isEmpty()

    /**
     * A quarantined signal is never re-evaluated. A verified one is still range-checked, so three
     * consecutive out-of-range samples quarantine it anyway. The return value is the status after
     * this sample.
     */
    private suspend fun evaluateStatus(p: SubaruEnhancedPidDef, raw: Double, bitmapStart: Int): Mode? {
        if (p.check is DistinctCorrelationSpec) {
            val nowMs = clock()
            val lastRead = lastReadTimes[p.id]
            // Limits correlation signals to one evaluated sample per 2000 ms. Samples inside the
            // window return the stored status without being recorded.
            if (lastRead != null && nowMs - lastRead < 2000L) return pidStatusTracker.statusOf(p)
            lastReadTimes[p.id] = nowMs
        }
        val sink = pidStatusTracker
        val reader = pidSignals
        val current = sink.statusOf(p)
        if (current != Mode.QUARANTINED) {
            val st = sink.histories.getOrPut(p.id) { PidHistory() }
            val evapHist = st.evapSamples
            val refHist = st.refSamples
            val inRange = p.range?.contains(raw) ?: true
            if (!inRange) {
                st.missStreak += 1
                if (st.missStreak >= MISS_STREAK_TO_QUARANTINE) {
                    sink.setStatus(p, Mode.QUARANTINED, false)
                    return Mode.QUARANTINED
                }
            } else {
                st.missStreak = 0
                st.hitCount += 1
                if (current != Mode.VERIFIED) {
                    val probable = p.confidence == Confidence.PROBABLE
                val check = p.check
                if (check == null) {
                    // A signal without a check is verified only if PROBABLE, after 30 in-range
                    // hits; other confidences never leave their status here.
                    if (probable && st.hitCount >= 30) {
                        sink.setStatus(p, Mode.VERIFIED, true)
                        return Mode.VERIFIED
                    }
                } else when (check) {
                    is LinearSignalSpec -> {
                        val partner = reader(check.peerId)
                        if (partner == null) {
                            // A missing reference verifies a PROBABLE signal after 60 hits, but
                            // only if it never had a reference. Once a reference has been seen,
                            // only the comparison counts decide.
                            if (probable && !st.hasReference && st.hitCount >= 60) {
                                sink.setStatus(p, Mode.VERIFIED, true)
                                return Mode.VERIFIED
                            }
                        } else {
                            st.hasReference = true
                            if (abs(raw - partner) <= check.offset) st.matchCount += 1 else st.mismatchCount += 1
                            val total = st.matchCount + st.mismatchCount
                            // Judged after at least 30 comparisons. At 90% matches or more it is
                            // verified; at half mismatches or more it is quarantined; in between,
                            // collection continues. For example, 27/3 gives 270 ≥ 270, verified,
                            // and 15/15 gives 30 ≥ 30, quarantined.
                            if (total >= 30) {
                                if (st.matchCount * 10 >= total * 9) {
                                    sink.setStatus(p, Mode.VERIFIED, true)
                                    return Mode.VERIFIED
                                }
                                if (st.mismatchCount * 2 >= total) {
                                    sink.setStatus(p, Mode.QUARANTINED, true)
                                    return Mode.QUARANTINED
                                }
                            }
                        }
                    }
                    is ActivationCondition -> {
                        // The condition yields the expected on/off state from reference values, or
                        // null to skip the sample; a nonzero raw value counts as on.
                        val partner = check.condition(reader)
                        if (partner != null) {
                            val valueTrue = raw != 0.0
                            if (partner == valueTrue) st.trueCount += 1 else st.falseCount += 1
                            // Quarantine is checked first: 5 or more disagreements that exceed
                            // half the agreements. Verification needs 10 or more agreements with
                            // disagreements at most a fifth of them. For example, 10 agree and 2
                            // disagree: 4 > 10 fails, then 2·5 ≤ 10 passes, so verified.
                            if (st.falseCount >= 5 && st.falseCount * 2 > st.trueCount) {
                                sink.setStatus(p, Mode.QUARANTINED, true)
                                return Mode.QUARANTINED
                            }
                            if (st.trueCount >= 10 && st.falseCount * 5 <= st.trueCount) {
                                sink.setStatus(p, Mode.VERIFIED, true)
                                return Mode.VERIFIED
                            }
                        }
                    }
                    is DistinctCorrelationSpec -> {
                        val partner = reader("REF_EVAP_GAUGE")
                        if (partner != null) {
                            refHist.add(raw)
                            evapHist.add(partner)
                            // Both lists are trimmed together so that index i in each stays one
                            // sample pair, capped at 120 pairs.
                            if (refHist.size > RELAY_REF_MAX_HISTORY) { refHist.removeAt(0); evapHist.removeAt(0) }
                            if (refHist.size >= RELAY_REF_MIN_SAMPLES) {
                                val evapSpan = evapHist.max() - evapHist.min()
                                val refSpan = refHist.max() - refHist.min()
                                // Judged only once the reference has moved at least 0.5 across the
                                // window. A signal that stayed flat is verified, while one that
                                // tracks the reference with |r| ≥ 0.9 is quarantined.
                                if (evapSpan >= RELAY_REF_EVAP_MIN_MOVE) {
                                    if (refSpan <= 0.0) {
                                        sink.setStatus(p, Mode.VERIFIED, true)
                                        return Mode.VERIFIED
                                    }
                                    val r = pearson(refHist, evapHist)
                                    if (abs(r) >= RELAY_REF_CORRELATION) {
                                        sink.setStatus(p, Mode.QUARANTINED, true)
                                        return Mode.QUARANTINED
                                    }
                                }
                            }
                        }
                    }
                }
                }
            }
        }
        return current
    }

    /**
     * Returns how many values were passed to onValue, including computed channels.
     */
    suspend fun readSignals(selected: Set<String>?, onValue: (ParameterValue) -> Unit): Int {
        if (!initialized) discoverBitmaps()
        else if (pidValues.isEmpty() && ++skipCounter >= SKIP_RETRY_EVERY) {
            skipCounter = 0; discoverBitmaps()
        }
        // Must run before any reference lookup this cycle, so no value from a previous cycle is
        // reused.
        recentReads.clear()
        // Each selected id is expanded with its prerequisites, so the inputs of selected derived
        // channels get read too. Null means read everything.
        val requested = if (selected.isNullOrEmpty()) null else {
            val expanded = ArrayList<String>()
            for (s in selected) expanded.addAll(SignalCatalog.prerequisitesOf(s))
            selected + expanded
        }
        val decoded = HashMap<String, Double>()
        var count = 0
        val loggedDids = HashSet<Int>()
        for (p in SignalCatalog.signals) {
            // Skips DIDs that did not answer discovery; the map value is the address to send the
            // request to.
            val bitmap = pidValues[p.did] ?: continue
            if (requested != null && p.id !in requested) continue
            if (!SignalCatalog.isUsable(p, pidStatusTracker.statusOf(p))) continue
            loggedDids.add(p.did)
            val reply = transport(bitmap, SignalCatalog.buildRequest(p.did), 800L) ?: continue
            // Extracts the DID echoed in a 0x62 positive reply, or -1 for anything else, such as a
            // negative reply.
            val parsedDid = if (reply.size >= 3 && (reply[0].toInt() and 0xFF) == 0x62)
                ((reply[1].toInt() and 0xFF) shl 8) or (reply[2].toInt() and 0xFF) else -1
            // Parses only when the echo matches the requested DID, so a stray reply for another
            // DID is never decoded as this signal.
            val value = if (parsedDid == p.did) SignalCatalog.signalsById[p.did]?.parse?.invoke(reply) else null
            // Reports a DID once when it gave a well-formed positive reply that the parser could
            // not turn into a value; size minus 3 is the data byte count after the header.
            if (value == null && isReplyFor(reply, p.did) && unknownDids.add(p.did)) {
                reporter("Subaru Mode 22: DID 0x%04X answered ${reply.size - 3} data bytes, this ECM generation's meaning is unknown — ignored".format(p.did))
            }
            if (value == null) continue
            val status = evaluateStatus(p, value, bitmap)
            // Usability is rechecked after evaluation, so a sample that quarantines its signal is
            // not emitted.
            if (SignalCatalog.isUsable(p, status)) {
                onValue(ParameterValue(p.id, p.name, value, p.unit, reply))
                decoded[p.id] = value; count++
            }
        }
        // Computed channels are produced only when discovery found at least one DID.
        if (pidValues.isNotEmpty()) {
            if (isSelected(selected, "SUB22_INJ_DUTY")) {
                val frq = decoded[""]
                val pw = valueSource("")
                if (frq != null && pw != null && pw >= 0.0) {
                    // Example: 3 and 100 give 3·100/1200 = 0.25.
                    onValue(ParameterValue("SUB22_INJ_DUTY", "Injector Duty Cycle", pw * frq / 1_200.0, "%"))
                    count++
                }
            }
            if (isSelected(selected, "SUB22_LOAD_GREV")) {
                val pw = valueSource("")
                val ncyl = valueSource("")
                // The divisor must be positive, so a zero or negative value skips the channel
                // rather than dividing by it.
                if (pw != null && ncyl != null && ncyl > 0.0) {
                    onValue(ParameterValue("SUB22_LOAD_GREV", "Calculated Engine Load", pw * 60.0 / ncyl, ""))
                    count++
                }
            }
            if (isSelected(selected, "SUB22_MAP_REL")) {
                val abs = valueSource("")
                val baro = valueSource("")
                if (abs != null && baro != null) {
                    // Example: 101.3 and 100.0 give 1.3·0.145038 ≈ 0.189.
                    onValue(ParameterValue("SUB22_MAP_REL", "Manifold Relative Pressure", (abs - baro) * 0.145038, ""))
                    count++
                }
            }
        }
        return count
    }

    /**
     * requestWithRetry already retries once on silence. A negative reply with code 0x13 gets one
     * further attempt before classification.
     */
    private suspend fun probeMode23(addr: Int) {
        var reply = requestWithRetry(addr, byteArrayOf())
        if (reply != null && isNegativeReply(reply, 0x13)) {
            reply = requestWithRetry(addr, byteArrayOf())
        }
        val answer = formatAnswer(reply)
        // The cases are checked in order: silence, a 0x63 positive reply, then specific negative
        // codes. Anything else counts as unsupported.
        probeResult = when {
            reply == null -> ProbeResult.SILENT
            (reply[0].toInt() and 0xFF) == 0x63 -> ProbeResult.ANSWERED
            isNegativeReply(reply, 0x13) -> ProbeResult.FORMAT_REFUSED
            isNegativeReply(reply, 0x31) || isNegativeReply(reply, 0x33) || isNegativeReply(reply, 0x22) -> ProbeResult.BLOCKED
            else -> ProbeResult.UNSUPPORTED
        }
        reporter("Subaru Mode 23 probe (, read-only): $answer$probeResult")
    }

    /**
     * Uses OBD service 09: PID 04 answers with 0x49 0x04, and the bytes after the three-byte
     * header are kept. Zero padding is stripped, and the text is accepted only if it is non-empty
     * printable ASCII. PID 06 is stored as hex without any content check.
     */
    private suspend fun readCalibrationId(addr: Int) {
        val calId = transport(addr, byteArrayOf(0x09, 0x04), 1500L)
        if (calId != null && calId.size > 3 && (calId[0].toInt() and 0xFF) == 0x49 && (calId[1].toInt() and 0xFF) == 0x04) {
            val value = calId.copyOfRange(3, calId.size).filter { it != 0.toByte() }.toByteArray()
                .toString(Charsets.UTF_8).trim()
            if (value.isNotEmpty() && value.all { it.code in 0x20..0x7E }) calibrationId = value
        }
        val version = transport(addr, byteArrayOf(0x09, 0x06), 1500L)
        if (version != null && version.size > 3 && (version[0].toInt() and 0xFF) == 0x49 && (version[1].toInt() and 0xFF) == 0x06) {
            calibrationVersion = version.copyOfRange(3, version.size).joinToString("") { "%02X".format(it) }
        }
        reporter("Subaru Mode 22: CAL ID ${calibrationId ?: ""}${calibrationVersion ?: ""}")
    }

    /**
     * Accepts exactly 8 bytes, 62 F1 82 followed by five data bytes, which become a ten-character
     * hex id. Any other reply is reported as raw bytes and leaves romId null, so the next
     * discovery asks again.
     */
    private suspend fun readRomId(addr: Int) {
        val reply = transport(addr, SignalCatalog.buildRequest(0xF182), 1000L)
        if (reply != null && reply.size == 8 && (reply[0].toInt() and 0xFF) == 0x62
            && (reply[1].toInt() and 0xFF) == 0xF1 && (reply[2].toInt() and 0xFF) == 0x82
        ) {
            romId = reply.copyOfRange(3, 8).joinToString("") { "%02X".format(it) }
            reporter("Subaru Mode 22: ROM id (DID F182) = $romId")
        } else {
            reporter("Subaru Mode 22: DID F182 → ${formatAnswer(reply)}")
        }
    }

    /**
     * Scans the chain from 0x1000 at one address, with one retry after 300 ms. It returns the DIDs
     * the chain reports, or null when neither attempt answered.
     */
    private suspend fun probeBitmapChain(start: Int): Set<Int>? {
        if (start == EXT_BUS && !bitmapRequested) {
            bitmapRequested = true
            dataSource?.invoke()
        }
        val query: suspend (ByteArray) -> ByteArray? = { request -> transport(start, request, 800L) }
        var answers = SignalCatalog.scanSupportedPids(0x1000, query)
        if (answers == null) {
            delay(BITMAP_RETRY_DELAY_MS)
            answers = SignalCatalog.scanSupportedPids(0x1000, query)
        }
        reporter(
            "Subaru Mode 22: bitmap chain at 0x%03X \u2192 %s".format(
                start, answers?.let { "${it.size}" } ?: "no answer"
            )
        )
        return answers
    }

    /**
     * Uses a 1500 ms timeout and retries once after 300 ms, only when the first attempt was
     * silent; a negative reply is returned as-is.
     */
    private suspend fun requestWithRetry(addr: Int, request: ByteArray): ByteArray? {
        var reply = transport(addr, request, 1500L)
        if (reply == null) { delay(BITMAP_RETRY_DELAY_MS); reply = transport(addr, request, 1500L) }
        return reply
    }

    companion object {
        /**
         * DIDs requested directly when neither bitmap chain answers.
         */
        private val KNOWN_BITMAP_BASES = listOf(0x10A1, 0x10A6, 0x10E5, 0x10E7)

        private val BITMAP_DIDS = listOf(0x2000, 0x3000)

        private val NAME_ALIASES = listOf(
            Pair("", ""),
            Pair("load%", ""),
            Pair("map", ""),
            Pair("", ""),
            Pair("", ""),
        )

        /**
         * A null or empty selection selects every id.
         */
        fun isSelected(selected: Set<String>?, id: String): Boolean =
            selected.isNullOrEmpty() || id in selected

        private fun formatAnswer(reply: ByteArray?): String {
            if (reply == null) return "no answer"
            return reply.joinToString(" ") { "%02X".format(it) }
        }

        /**
         * Matches a 0x7F negative reply whose third byte, the response code, equals the given
         * value.
         */
        private fun isNegativeReply(reply: ByteArray, sid: Int): Boolean =
            reply.size >= 3 && (reply[0].toInt() and 0xFF) == 0x7F && (reply[2].toInt() and 0xFF) == sid

        /**
         * True only for a 0x62 positive reply echoing both bytes of the DID, high byte first.
         */
        private fun isReplyFor(reply: ByteArray, did: Int): Boolean =
            reply.size >= 3 && (reply[0].toInt() and 0xFF) == 0x62 &&
                (reply[1].toInt() and 0xFF) == (did shr 8) && (reply[2].toInt() and 0xFF) == (did and 0xFF)

        // Pearson correlation of two equally long sample series; 0 when undefined
        private fun pearson(xs: List<Double>, ys: List<Double>): Double {
            val size = xs.size
            if (size < 2 || ys.size != size) return 0.0
            val meanX = xs.average()
            val meanY = ys.average()
            var sumXX = 0.0
            var sumXY = 0.0
            var sumYY = 0.0
            for (index in 0 until size) {
                val dx = xs[index] - meanX
                val dy = ys[index] - meanY
                sumXY += dx * dy
                sumXX += dx * dx
                sumYY += dy * dy
            }
            // Either series being constant makes a sum of squares zero, which yields 0. For
            // example, xs 1,2,3 and ys 2,4,6 give 2/√(2·8) = 0.5… no: sumXY 4, sumXX 2, sumYY 8,
            // so 4/√16 = 1.
            return if (sumXX != 0.0 && sumYY != 0.0) sumXY / sqrt(sumXX * sumYY) else 0.0
        }

        private const val CAN_BUS = 0x7E0
        private const val EXT_BUS = 0x7A2
        private const val BITMAP_RETRY_DELAY_MS = 300L
        private const val SKIP_RETRY_EVERY = 10
        /**
         * Consecutive out-of-range samples needed before quarantine; any in-range sample resets
         * the streak.
         */
        private const val MISS_STREAK_TO_QUARANTINE = 3
        /**
         * Window limits and thresholds for the DistinctCorrelationSpec check in evaluateStatus.
         */
        private const val RELAY_REF_MAX_HISTORY = 120
        private const val RELAY_REF_MIN_SAMPLES = 30
        private const val RELAY_REF_EVAP_MIN_MOVE = 0.5
        private const val RELAY_REF_CORRELATION = 0.9
    }
}

/** How the channel list uses a Mode 22 signal: as its own channel, only through a derived entry, or not at all. */
enum class DidUse { DIRECT, DERIVED, LEFT_OUT }

/**
 * A signal is DIRECT when its id is listed. It is DERIVED when some listed extended entry names it
 * as a prerequisite, and LEFT_OUT otherwise. The listed ids come from buildPidList at construction
 * and do not change afterwards.
 */
class DidClassifier(private val listedIds: Set<String>) {
    fun classify(p: PidDescriptor): DidUse = when {
        p.id in listedIds -> DidUse.DIRECT
        SignalCatalog.extendedSignals.any { it.id in listedIds && p.id in SignalCatalog.prerequisitesOf(it.id) } -> DidUse.DERIVED
        else -> DidUse.LEFT_OUT
    }
}
