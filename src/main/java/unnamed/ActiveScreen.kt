package unnamed

import kotlinx.coroutines.flow.SharedFlow

/**
 * The live side of an ECU link once connected: it starts, collects readings into [stateFlow]
 * until cancelled, and [awaitStop] cancels the collection and waits for it to end.
 */
interface ActiveScreen {
    val stateFlow: SharedFlow<Any?>

    fun start()

    fun startCollecting()

    fun cancelCollection()

    suspend fun awaitStop()
}
