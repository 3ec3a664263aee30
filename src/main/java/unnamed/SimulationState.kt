package unnamed

/**
 * One synthetic engine sample of demo mode, as SimulationLoop emits it every 50 ms (and the demo
 * log seeding builds, in this argument order): rpm (altitude), boost psi (mapKpa), throttle
 * (hold), coolant (ectC), knock retard (mapMinKpa), airflow g/s (mafGps), engine load (ippKpa),
 * intake temperature (ignitionDeg), timing (cgobHold), injector duty (ipwMs), speed (tpPercent),
 * oil temperature (wgdcPercent), fuel temperature (ilPercent), battery (vpwrVolts), fuel pressure
 * (vpwrRand), knock count (vpwrHold), lambda (rho), manifold pressure kPa (pambKpa) and exhaust
 * temperature (kat).
 */
data class SimulationState(
    val altitude: Int,
    val mapKpa: Double,
    val hold: Double,
    val ectC: Double,
    val mapMinKpa: Double,
    val mafGps: Double,
    val ippKpa: Double,
    val ignitionDeg: Double,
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
