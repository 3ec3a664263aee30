package unnamed

import kotlin.Unit

/**
 * Reads values the ECU reports through service `$A0`: one request per
 * location, `A0 <location>`, with each answered reply decoded by the
 * location's [ParamDef].
 */
class EcuScanner(
    private val protocol: MutTable,
    parameters: List<ParamDef>,
    private val log: Log,
) {
    /** ECU locations to poll (locations up to 0xBF), decoded into one ParameterValue each. */
    private val parameterDefs = parameters.filter { it.location <= 0xBF }

    /**
     * Result of [detectEcu]: true when a $A0 probe was answered, false when
     * none was. Polling is skipped unless this is true.
     */
    @Volatile
    private var ecuSupported: Boolean? = null

    /** The ECU identifier from $A0 locations FE + FF, set by [detectEcu]. */
    @Volatile
    var ecuId: String? = null
        private set

    /** The MUT table this scanner reads, and its rows (the locations it polls). */
    val table: MutTable get() = protocol
    val rows: List<ParamDef> get() = parameterDefs

    /** [detectEcu] through the session's MUT requests. */
    suspend fun detect(session: EcuSession): Boolean = detectEcu(session.mutRequester)

    /** Consecutive $A0 requests with no reply; at 6 the current round is cut short. */
    private var failureCount = 0

    /**
     * Probe once whether this ECU answers service $A0 at all, then read
     * its identity locations FE and FF if it does. Call once right after
     * connecting.
     *
     * @return true when one of the probe locations answered.
     */
    suspend fun detectEcu(invoker: MutRequester): Boolean {
        // Try each probe location in turn, stop at the first answer.
        val guiProbes = intArrayOf(33, 23)
        var answered = false
        for (loc in guiProbes) {
            // Probes wait 1500 ms, longer than the 800 ms used when polling.
            val response = invoker.request(byteArrayOf(0xA0.toByte(), loc.toByte()), 1500L)
            val rxHex = response?.joinToString(" ") { "%02X".format(it.toInt() and 0xFF) } ?: "no answer"
            log.record("A0 probe id=%02X -> %s".format(loc, rxHex))
            if (response?.let { KwpFrame.parseMultiLocationResponse(it, loc) } != null) {
                answered = true
                break
            }
        }
        ecuSupported = answered
        if (!answered) {
            log.record("service \$A0 not answered — this ECU exposes standard OBD-II only")
            return false
        }
        // Read the identity locations FE and FF.
        suspend fun idHexByte(loc: Int): Int? {
            val resp = invoker.request(byteArrayOf(0xA0.toByte(), loc.toByte()), 1000L)
            return resp?.let { KwpFrame.parseMultiLocationResponse(it, loc) }
        }
        val id1 = idHexByte(0xFE)
        val id2 = idHexByte(0xFF)
        if (id1 != null && id2 != null) {
            // Set only when both locations answer, otherwise ecuId stays null. For example, 0x12
            // and 0x34 give "1234".
            ecuId = "%02X%02X".format(id1 and 0xFF, id2 and 0xFF)
            log.record("A0 ECU id = $ecuId")
        }
        return true
    }

    /**
     * Request each selected location once via service $A0 and emit every
     * value that decodes. Six consecutive unanswered requests (counted
     * across rounds) end the round early; stopping is also checked through
     * [isAlive] before each request.
     *
     * @return the number of values decoded this round.
     */
    suspend fun pollParameters(
        invoker: MutRequester,
        isAlive: IsAlive,
        requestedIds: Set<String>?,
        onValue: (ParameterValue) -> Unit,
    ): Int {
        // A null value, meaning detectEcu was never run, also skips polling.
        if (ecuSupported != true) return 0 // probe said this ECU has no $A0
        // Honour requestedIds only when it names one of our locations; a
        // non-empty set naming none falls back to the protocol's own ids.
        val effectiveRequested: Set<String>? =
            if (!requestedIds.isNullOrEmpty() && parameterDefs.any { it.id in requestedIds }) requestedIds
            else if (requestedIds.isNullOrEmpty()) null
            else protocol.parameterIds().toSet()
        // True when nothing is selected or the boost id is selected. For example, {boost id} gives
        // true, and {other id} alone gives false.
        val gearPolled = effectiveRequested.isNullOrEmpty() ||
            EcuDataTable.boostParameter.id in effectiveRequested
        var decoded = 0
        for (def in parameterDefs) {
            // An empty or null selection polls every location. On EVO, location 56 is kept even
            // when not selected whenever the boost value is wanted, because that value is read
            // from its reply.
            if (effectiveRequested != null && !effectiveRequested.isNullOrEmpty() &&
                def.id !in effectiveRequested &&
                !(gearPolled && protocol == MutTable.EVO && def.location == 56)
            ) continue
            // Stopping here leaves failureCount as it is for the next round.
            if (!isAlive.invoke()) break
            val request = byteArrayOf(
                0xA0.toByte(),
                def.location.toByte(),
            )
            val response = invoker.request(request, RESPONSE_TIMEOUT_MS)
            val raw = response?.let { KwpFrame.parseMultiLocationResponse(it, def.location) }
            if (raw == null) {
                // The count carries over between calls and resets only on an answer or a cut. For
                // example, four misses ending one round plus two at the start of the next cut that
                // next round short.
                failureCount++
                if (failureCount >= 6) {
                    log.record("6 consecutive \$A0 requests unanswered — yielding cycle")
                    failureCount = 0
                    break
                }
                continue
            }
            failureCount = 0
            val value = def.decode(raw)
            if (!value.isNaN()) {
                // [response] = the $A0 reply that decoded the value (hex source).
                onValue(ParameterValue(def.id, def.name, value, def.units, response!!))
                decoded++
            }
            // On EVO, the reply for location 56 also yields the
            // boostParameter value from the same frame, without a separate
            // request, as long as that parameter is selected.
            if (protocol == MutTable.EVO && def.location == 56 &&
                gearPolled) {
                val a = EcuDataTable.boostParameter
                // This value is not added to the returned count.
                onValue(ParameterValue(a.id, a.name, a.decode(raw), a.units, response!!))
            }
        }
        return decoded
    }

    companion object {
        private const val RESPONSE_TIMEOUT_MS = 800L
    }
}
