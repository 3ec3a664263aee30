package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The WEAR OS screen's view job: while the screen is started, the SHIFT CUE line follows the
 * connected car (its shift rpm is read again on each change of the connection).
 */
class WatchShiftCueJob(
    private val fragment: WatchSyncFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : suspend (CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.ecuPulseApp.getAppContainer().connectionState.collect {
                WatchSyncFragment.updateShiftRpm(fragment)
            }
        }
    }
}
