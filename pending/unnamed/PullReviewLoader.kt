package unnamed

import android.bluetooth.BluetoothDevice
import kotlin.coroutines.Continuation

/**
 * Kind 2 is the Bluetooth connect's "connected" step: the session that came up on [device] goes to
 * [manager] through the attempt's [subscriber], which drops it when a newer attempt has started.
 * The result is true when the manager took it.
 */
class PullReviewLoader(
    private val subscriber: ChannelSubscriber,
    private val manager: ConnectionManager,
    private val device: BluetoothDevice,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    private val kind: Int
) : suspend (Any?) -> Any? {
    override suspend fun invoke(info: Any?): Any? {
        val session = info as ConnectedInfo
        val apply = ValueSupplier {
            ConnectionManager.logConnection("[BT] connected to ${session.name} (${device.address})")
            manager.onConnected(session)
        }
        return subscriber.fetch(apply)
    }
}
