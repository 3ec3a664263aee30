package unnamed

/**
 * When a switch-like signal is expected to read ON, judged from the values of its prerequisite
 * signals (passed to predicate in the order listed).
 */
class ActivationCondition(
    val description: String,
    val prerequisites: List<String>,
    val predicate: (List<Double>) -> Boolean,
) {
    /**
     * The expected state, or null when it cannot be judged: no prerequisites, or one of them has
     * no value yet.
     */
    fun condition(reader: (String) -> Double?): Boolean? {
        if (prerequisites.isEmpty()) return null
        val values = ArrayList<Double>(prerequisites.size)
        for (id in prerequisites) values.add(reader(id) ?: return null)
        return predicate(values)
    }
}
