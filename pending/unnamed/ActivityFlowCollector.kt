package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.Unit

/**
 * Flow-collecting jobs of [SetupWizardFragment]. Each odd [arg] repeats the job of the preceding
 * even [arg] while the fragment's lifecycle host is at least started.
 */
class ActivityFlowCollector(private val action: SetupWizardFragment, private val arg: Int) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (arg) {
            // WizardStateCollector 0 handles vehicle state and 1 handles stage events.
            0 -> action.wizardModel().vehicleState.source.collect(WizardStateCollector(action, 0))
            1 -> repeatWhileInStage(action.lifecycleHost(), LifecycleStage.STARTED, ActivityFlowCollector(action, 0))
            2 -> action.wizardModel().stageEvents.source.collect(WizardStateCollector(action, 1))
            else -> repeatWhileInStage(action.lifecycleHost(), LifecycleStage.STARTED, ActivityFlowCollector(action, 2))
        }
    }
}
