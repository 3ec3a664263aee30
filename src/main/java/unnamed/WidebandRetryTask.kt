package unnamed

import kotlin.Unit

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The wideband reconnect job: runs the AutoReconnectLoop for the last device until it hands off. */
class WidebandRetryTask(
    private val manager: ConnectionManager,
    private val vendorId: Int,
    private val productId: Int,
    private val deviceName: String,
    private val portIndex: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AutoReconnectLoop(manager, vendorId, productId, deviceName, portIndex).run(scope)
    }
}
