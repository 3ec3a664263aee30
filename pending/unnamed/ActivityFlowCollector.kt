package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlin.Unit
import kotlinx.coroutines.CoroutineScope

/**
 * Flow-collecting jobs of [SetupWizardFragment]. Each odd [arg] repeats the job of the preceding
 * even [arg] while the fragment's lifecycle host is at least started.
 */
class ActivityFlowCollector(private val action: SetupWizardFragment, private val arg: Int) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (arg) {
            // SessionEventHandler 0 handles vehicle state and 1 handles stage events.
            0 -> action.wizardModel().vehicleState.source.collect(SessionEventHandler(action, 0))
            1 -> action.lifecycleOwner().repeatOnLifecycle(Lifecycle.State.STARTED) { ActivityFlowCollector(action, 0).invoke(this) }
            2 -> action.wizardModel().stageEvents.source.collect(SessionEventHandler(action, 1))
            else -> action.lifecycleOwner().repeatOnLifecycle(Lifecycle.State.STARTED) { ActivityFlowCollector(action, 2).invoke(this) }
        }
    }
}
