/*
 * Decides whether an emissions readiness report can be built from the linked session, and builds
 * it when it can. It returns null unless the status mode is 3 or 8 and an ECM_OBD_READY value is
 * present. Otherwise it combines the stored trouble codes, four flags taken from the readiness
 * bitmask and a MIL flag.
 */
package unnamed

class ReadinessMonitorCoroutine(private val repository: EcmLinkSession) {

    suspend fun invokeSuspend(): ReadinessResult? {
        val livePids = repository.liveValues
        val status = repository.readStatus()
        // Readiness is only available in modes 3 and 8
        if (status.mode !in setOf(3, 8)) return null
        // Each flag tests one bit of this integer: for example, 0x21 sets Catalyst (0x01) and
        // Oxygen sensor (0x20) true, and the heater (0x40) and EGR (0x80) flags false.
        val readyBits = livePids["ECM_OBD_READY"]?.toInt() ?: return null
        // A missing MIL reading defaults to 0.0 and so counts as off. Any value of 1.0 or more
        // counts as on.
        val milOn = (livePids[repository.keyFor(ObdParameter.MIL_STATUS) ?: ""] ?: 0.0) >= 1.0
        // Codes are read only after both early returns have passed.
        val codes = repository.readCodes()

        return ReadinessResult(
            dtcCount = codes.size,
            readiness = listOf(
                FaultEntry("Catalyst", (readyBits and 0x01) != 0),
                FaultEntry("Oxygen sensor", (readyBits and 0x20) != 0),
                FaultEntry("Oxygen sensor heater", (readyBits and 0x40) != 0),
                FaultEntry("EGR System", (readyBits and 0x80) != 0)
            ),
            milOn = milOn
        )
    }
}
