package unnamed

/** One synthetic engine sample of demo mode, as SimulationLoop emits it every 50 ms. */
data class SimulationState(
    val altitude: Int,
    val mapKpa: Double,
    val hold: Double,
    val ectC: Double,
    val mafGps: Double,
    val ignitionDeg: Double,
    val ippKpa: Double,
    val mapMinKpa: Double,
    val windX: Double,
    val windY: Double,
    val windDirZ: Double,
    val cgob: Double,
    val cgobHold: Double,
    val ipwMs: Double,
    val tpPercent: Double,
    val wgdcPercent: Double,
    val ilPercent: Double,
    val vpwrVolts: Double,
    val vpwrRand: Double,
    val vpwrHold: Double,
    val rho: Double,
    val pambKpa: Double,
    val pambRawKpa: Double,
    val kat: Double,
) : SampleValue()
