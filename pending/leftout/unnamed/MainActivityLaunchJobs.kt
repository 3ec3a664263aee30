/*
 * Ten jobs are chosen by arg. Jobs 0, 2 and 4 collect three flows: the performance view model's
 * metrics, AppSignals.updates and the events of the application's container. Each goes into a
 * handler built with the activity, null and a fixed number. Jobs 6 and 8 collect the logging and
 * wear-sync service states into BackgroundBlockedToast with 0 or 1.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlin.Unit
import com.ecupulse.app.EcuPulseApp
import com.ecupulse.app.MainActivity
import com.ecupulse.app.logging.LoggingForegroundService
import com.ecupulse.app.wear.WearSyncForegroundService

/**
 * Flow-collecting jobs of [MainActivity]. Each odd [arg] repeats the job of the preceding even
 * [arg] while the activity is at least started.
 */
class MainActivityLaunchJobs(private val action: MainActivity, private val arg: Int) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any arg outside 0 to 8, such as 9 or -1, falls to the else branch and so repeats job 8.
        when (arg) {
            0 -> {
                collectEach(action.performanceVm.metrics, MainActivityFlowHandler(action, null, 1))
                // collectEach returns only if the flow completes, so the throw turns that return
                // into a failure instead of a silent end of the job.
                throw IllegalStateException("SharedFlow never completes, this call should never return.")
            }
            1 -> repeatWhileInStage(action, LifecycleStage.STARTED, MainActivityLaunchJobs(action, 0))
            2 -> {
                collectEach(AppSignals.updates, ActivityEventHandler(action, null, 4))
                throw IllegalStateException("SharedFlow never completes, this call should never return.")
            }
            3 -> repeatWhileInStage(action, LifecycleStage.STARTED, MainActivityLaunchJobs(action, 2))
            4 -> {
                collectEach(
                    (action.application as EcuPulseApp).appContainer().events,
                    MainActivityFlowHandler(action, null, 2)
                )
                throw IllegalStateException("SharedFlow never completes, this call should never return.")
            }
            5 -> repeatWhileInStage(action, LifecycleStage.STARTED, MainActivityLaunchJobs(action, 4))
            // No throw follows, so if this collect ever returns, the job just ends.
            6 -> LoggingForegroundService.state.collect(BackgroundBlockedToast(action, 0))
            7 -> repeatWhileInStage(action, LifecycleStage.STARTED, MainActivityLaunchJobs(action, 6))
            8 -> WearSyncForegroundService.state.collect(BackgroundBlockedToast(action, 1))
            else -> repeatWhileInStage(action, LifecycleStage.STARTED, MainActivityLaunchJobs(action, 8))
        }
    }
}
