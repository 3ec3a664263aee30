package unnamed

import android.hardware.usb.UsbDevice
import kotlin.coroutines.Continuation

/**
 * Kind 6 is the USB connect's "connected" step (the block of the attempt's ContinuationState, see
 * SuspendOwner): the session that came up on the cable goes to [manager] through the attempt's
 * [subscriber], which drops it when a newer attempt has started. The result is true when the
 * manager took it. (The other kinds that callers build under this name have no body in the first
 * commit.)
 */
class ObdSessionCoroutine(
    private val subscriber: ChannelSubscriber,
    private val manager: ConnectionManager,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    private val kind: Int
) : suspend (Any?) -> Any? {
    override suspend fun invoke(info: Any?): Any? {
        val session = info as ConnectedInfo
        val device: UsbDevice? = session.usbDevice
        val apply = ValueSupplier {
            ConnectionManager.logConnection("[USB] connected to ${session.name} (${device?.deviceName})")
            manager.onConnected(session)
        }
        return subscriber.fetch(apply)
    }
}
