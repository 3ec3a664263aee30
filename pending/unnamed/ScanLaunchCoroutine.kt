/*
 * Launches a step job in scope, then collects repository updates on the calling coroutine. Both
 * share one SharedState.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.Unit
import java.util.HashSet

class ScanLaunchCoroutine(
    private val repository: ScanRepository,
    private val profile: DeviceProfile,
    private val coordinator: ScanCoordinator,
    private val flag: Boolean,
    private val keys: HashSet<Any?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Holders shared by the launched step job and the update collector.
        val state = SharedState()
        val latest = ValueHolder(0)
        // Set before the launch, so the step job first sees EmptyValue rather than 0.
        latest.value = EmptyValue
        scope.launch(block = ScanStepJob(profile, coordinator, state, latest, null, 2))
        repository.updates().collect(ScanResultCollector(scope, coordinator, profile, flag, keys, state))
    }
}
