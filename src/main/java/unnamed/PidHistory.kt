package unnamed

/** A scanned signal's running evidence for verifying or quarantining it. */
class PidHistory {
    /** Recent REF_EVAP_GAUGE readings, paired by index with refSamples. */
    val evapSamples = ArrayList<Double>()
    /** Recent readings of the signal itself. */
    val refSamples = ArrayList<Double>()
    /** Consecutive readings outside the signal's range. */
    var missStreak = 0
    /** Readings inside the range. */
    var hitCount = 0
    /** Whether the OBD-II peer of a linear check has answered. */
    var hasReference = false
    var matchCount = 0
    var mismatchCount = 0
    /** Readings that agreed, or not, with an activation condition. */
    var trueCount = 0
    var falseCount = 0
}
