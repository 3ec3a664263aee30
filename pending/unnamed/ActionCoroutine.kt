/*
 * Collects one of the owner's flows into an ActionFlag tagged with the same index; modes other
 * than 0 or 1 collect currentState.
 */
package unnamed

internal class ActionCoroutine(
    private val owner: CoroutineUtilsHolder,
    private val mode: Int,
) {
    suspend operator fun invoke() {
        when (mode) {
            0 -> owner.flows.primaryEvents.collect(ActionFlag(owner, 0))
            1 -> owner.flows.secondaryEvents.collect(ActionFlag(owner, 1))
            else -> owner.flows.currentState.collect(ActionFlag(owner, 2))
        }
    }
}
