package unnamed

import kotlin.Unit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Times the diagnostic mode of a connection: while it is on, the link polls every parameter the
 * ECU supports; [WINDOW_MS] after connecting it switches itself off, the selected parameters are
 * polled again and [onExpired] runs. ConnectionManager starts [job] on connect and cancels it on
 * disconnect.
 */
class KeepAliveMonitor(
    @JvmField val scope: CoroutineScope,
    private val enabledSource: ValueSupplier,
    private val switchOff: ValueSupplier,
    private val refreshParameters: ValueSupplier,
    private val onExpired: () -> Unit
) {
    @Volatile
    @JvmField var job: Job? = null

    /** Whether diagnostic mode is switched on (a Boolean). */
    fun isEnabled(): Any? = enabledSource.get()

    /** Ends the window: switches the mode off and goes back to the selected parameters. */
    fun expire() {
        switchOff.get()
        refreshParameters.get()
        onExpired()
    }

    companion object {
        const val WINDOW_MS = 60_000L
    }
}
