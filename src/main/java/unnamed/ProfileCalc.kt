package unnamed

import java.util.Locale

/**
 * The estimated wheel power of a saved run as the run detail screen reads it out: a label
 * ("EST WHP · method · speed source", " · SAE" when a correction factor applies) and the value.
 * The peak estimate with its method wins, then the SAE-corrected airflow estimate, then the plain
 * airflow one; null when the run holds none. (The same rules as SharedUtils.formatEstimatedPower,
 * whose file stays out of the build.)
 */
object ProfileCalc {

    class PowerLine(@JvmField val display: String, @JvmField val method: String)

    @JvmStatic
    fun estimatePower(run: RenderTarget): PowerLine? {
        val peak = run.estWhpPeak
        val method = run.estWhpMethod
        if (peak != null && method != null) {
            val factor = run.saeCorrectionFactor
            val speed = run.estWhpSpeedSource?.let { " \u00b7 " + it.uppercase(Locale.US).replace('_', ' ') } ?: ""
            val sae = if (factor != null) " \u00b7 SAE" else ""
            return PowerLine("EST WHP \u00b7 " + method.uppercase(Locale.US) + speed + sae, format(if (factor != null) peak * factor else peak))
        }
        run.estWhpSae?.let { return PowerLine("EST WHP \u00b7 AIRFLOW \u00b7 SAE", format(it)) }
        run.estWhpMaf?.let { return PowerLine("EST WHP \u00b7 AIRFLOW", format(it)) }
        return null
    }

    private fun format(value: Double): String = String.format(Locale.US, "%.0f", value)
}
