package unnamed

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The setup wizard's collectors, launched in its view's scope: kind 1 follows the connection's
 * vehicle detections (the wizard re-reads the car's ids), any other kind follows the connection
 * state (an ECU read error shows on the CAR step).
 */
class WizardCoroutine(
    private val fragment: SetupWizardFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val manager = fragment.getAppContainer()
        if (kind == 1) {
            manager.vehicleDetected.collect(SessionEventHandler(fragment, 0))
        } else {
            manager.connectionState.collect(SessionEventHandler(fragment, 1))
        }
    }
}
