package unnamed

import kotlin.Unit

/**
 * Flow-collecting jobs of [SetupWizardFragment]. Each odd [arg] repeats the job of the preceding
 * even [arg] while the fragment's lifecycle host is at least started.
 */
class ActivityFlowCollector(private val action: SetupWizardFragment, private val arg: Int) :
    suspend (TaskScope) -> Unit {

    override suspend fun invoke(scope: TaskScope) {
        when (arg) {
            // WizardStateCollector 0 handles vehicle state and 1 handles stage events.
            0 -> action.wizardModel().vehicleState.source.collect(WizardStateCollector(action, 0))
            1 -> repeatWhileInStage(action.lifecycleHost(), LifecycleStage.STARTED, ActivityFlowCollector(action, 0))
            2 -> action.wizardModel().stageEvents.source.collect(WizardStateCollector(action, 1))
            else -> repeatWhileInStage(action.lifecycleHost(), LifecycleStage.STARTED, ActivityFlowCollector(action, 2))
        }
    }
}
