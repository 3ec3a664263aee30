package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.Unit
import com.ecupulse.app.MainActivity
import com.ecupulse.app.logging.LoggingForegroundService
import com.ecupulse.app.wear.WearSyncForegroundService

// Build copy: keeps the service-state jobs 6-9 (the background-blocked toasts), which MainActivity starts.
// Jobs 0-5 (performanceVm.metrics, AppSignals.updates and appContainer().events, handed to MainActivityFlowHandler
// and ActivityEventHandler) are left out: the first commit holds neither those handlers nor what feeds the two
// flows. The whole file stands in pending/leftout/unnamed/MainActivityLaunchJobs.kt.

/**
 * Flow-collecting jobs of [MainActivity]. Each odd [arg] repeats the job of the preceding even
 * [arg] while the activity is at least started.
 */
class MainActivityLaunchJobs(private val action: MainActivity, private val arg: Int) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (arg) {
            // Service state jobs have no throw after collecting, unlike the three SharedFlow jobs
            // of the left-out jobs 0-5.
            6 -> LoggingForegroundService.state.collect(BackgroundBlockedToast(action, 0))
            7 -> repeatWhileInStage(action, LifecycleStage.STARTED, MainActivityLaunchJobs(action, 6))
            8 -> WearSyncForegroundService.state.collect(BackgroundBlockedToast(action, 1))
            else -> repeatWhileInStage(action, LifecycleStage.STARTED, MainActivityLaunchJobs(action, 8))
        }
    }
}
