package unnamed

import kotlin.math.sin

/**
 * The shape of the demo drive cycle (16 s: idle, a full-throttle pull from 3 to 10.4 s, lift-off,
 * cruise): its easing helpers, a smooth deterministic noise, the moments of the lean spike and the
 * two knock events, and the units of the channels it fills.
 */
object SimulationProfile {
    /** The lean spike under boost runs from [leanStart] to [leanEnd] seconds into the cycle. */
    @JvmField
    val leanStart = 7.4

    @JvmField
    val leanEnd = 8.6

    /** A small knock event during the pull, then a larger one after the lean spike. */
    @JvmField
    val minorKnockTime = 5.6

    @JvmField
    val majorKnockTime = 8.9

    /** Units of the simulated channels, keyed as the snapshot's values are. */
    @JvmField
    val descriptors: Map<Any?, Any?> = linkedMapOf(
        "P8" to "rpm", "E25" to "", "P9" to "km/h", "P13" to "%", "P25" to "psi", "P202" to "psi",
        "E113" to "psi", "P200" to "g/rev", "E32" to "g/rev", "E6" to "psi", "E36" to "psi",
        "E5" to "psi", "E35" to "psi", "P58" to "AFR", "E10" to "°", "E39" to "°", "P91" to "°",
        "E41" to "°", "P90" to "", "E31" to "", "E114" to "", "E165" to "", "E166" to "",
        "E167" to "", "E168" to "", "P11" to "°C", "P2" to "°C", "P201" to "%", "P12" to "g/s",
        "P10" to "°", "P17" to "V",
    )

    /** A smooth wobble in -1..1 at time [t]; each [seed] gives a different curve. */
    @JvmStatic
    fun noise(t: Double, seed: Double): Double =
        0.6 * sin(t * 2.3 + seed * 1.7) + 0.4 * sin(t * 5.9 + seed * 3.1)

    /** From [a] to [b] as [f] goes from 0 to 1; f is held within 0..1. */
    @JvmStatic
    fun lerp(a: Double, b: Double, f: Double): Double = a + (b - a) * f.coerceIn(0.0, 1.0)

    /** Where [x] stands between [from] and [to], held within 0..1. */
    @JvmStatic
    fun progress(x: Double, from: Double, to: Double): Double = ((x - from) / (to - from)).coerceIn(0.0, 1.0)

    /** [x] held within 0..[max]. */
    @JvmStatic
    fun clamp(x: Double, max: Double): Double = x.coerceIn(0.0, max)
}
