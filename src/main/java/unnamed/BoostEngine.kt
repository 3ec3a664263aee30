package unnamed

/**
 * One alarm rule fed sample by sample, as the rule editor's dry run replays a logged pull through it
 * (SharedUtils.buildSeriesRows). As in the live RuleEngine, a sample without a value for every metric of the
 * rule changes nothing, and the rule goes active once its conditions have held for its holdMs.
 */
class BoostEngine {
    /** The sample's values; triggered on the sample where the rule goes active, stillActive while it is. */
    class Step(val values: Map<String, Double>, val triggered: Boolean, val stillActive: Boolean)

    private var since: Long? = null
    private var active = false

    fun evaluate(rule: AlarmRule, values: Map<String, Double>, nowMs: Long): Step {
        if (!rule.hasAllValues(values)) return Step(values, false, active)
        if (!rule.isTriggered(values)) {
            since = null
            active = false
            return Step(values, false, false)
        }
        val start = since ?: nowMs.also { since = it }
        val wasActive = active
        active = nowMs - start >= rule.holdMs
        return Step(values, active && !wasActive, active)
    }
}
