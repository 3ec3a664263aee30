package unnamed

import android.hardware.usb.UsbDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Suspend blocks of several callers, picked by [kind]:
 * - 6: the USB connect's "connected" step (the block of the attempt's ContinuationState, see
 *   SuspendOwner): the session that came up on the cable goes to the manager through the attempt's
 *   subscriber, which drops it when a newer attempt has started. The result is true when the
 *   manager took it.
 * - 21: a LOGS row whose pull has metadata but no parameter count yet: the CSV header's data
 *   columns are counted off the main thread (SuspendTask3 kind 22), the count is stored on the item
 *   (0 when the header cannot be read, so the row stops asking) and the row is bound again.
 * (The other kinds that callers build under this name have no body in the first commit.)
 */
class ObdSessionCoroutine private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    @Suppress("unused") private val third: Any?,
) : suspend (Any?) -> Any? {

    constructor(subscriber: ChannelSubscriber, manager: ConnectionManager, completion: Continuation<Any?>?, kind: Int) :
        this(kind, subscriber, manager, null)

    constructor(item: PullItem, fragment: PullsListFragment, panel: Any?, completion: Continuation<Any?>?, kind: Int) :
        this(kind, item, fragment, panel)

    /**
     * Kinds 8 and 9: a CameraRequestControl's createWithParams (parameters, priority) and
     * createFromRequest (request, options) while no session is published yet; the session is
     * obtained (requireSession) and its request awaited.
     */
    constructor(control: CameraRequestControl, completion: Continuation<Any?>?, arg1: Any?, arg2: Any?, kind: Int) :
        this(kind, control, arg1, arg2)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(info: Any?): Any? = when (kind) {
        21 -> countParams(first as PullItem, second as PullsListFragment)
        8 -> CameraRequestControl.requireSession(first as CameraRequestControl)
            .createWithParams(second as Map<Any?, Any?>, third as PriorityLevel).await()
        9 -> CameraRequestControl.requireSession(first as CameraRequestControl)
            .createFromRequest(second as Parameters, third as Map<Any?, Any?>).await()
        else -> connected(first as ChannelSubscriber, second as ConnectionManager, info as ConnectedInfo)
    }

    private suspend fun connected(subscriber: ChannelSubscriber, manager: ConnectionManager, session: ConnectedInfo): Any? {
        val device: UsbDevice? = session.usbDevice
        val apply = ValueSupplier {
            ConnectionManager.logConnection("[USB] connected to ${session.name} (${device?.deviceName})")
            manager.onConnected(session)
        }
        return subscriber.fetch(apply)
    }

    private suspend fun countParams(item: PullItem, fragment: PullsListFragment): Any? {
        @Suppress("UNCHECKED_CAST")
        val count = withContext(Dispatchers.IO, SuspendTask3(item, null, 22) as suspend CoroutineScope.() -> Any?) as Int?
        item.paramCount = count ?: 0
        // The bind that started this may still be in the list's layout pass (the scope runs on
        // Main.immediate and a quick read returns at once), so the row is re-bound from the queue.
        return withContext(Dispatchers.Main) {
            val adapter = fragment.adapter
            val position = adapter.items?.indexOf(item) ?: -1
            if (position >= 0) {
                adapter.notifyItemChanged(position)
            }
            kotlin.Unit
        }
    }
}
