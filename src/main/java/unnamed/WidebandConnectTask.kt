/*
 * A suspend function of a coroutine scope that, on each call, builds a UsbUploadTask from the
 * captured job, manager, config, device, port, baud, label and protocol and runs it; the scope it
 * is given goes unused.
 */
package unnamed

import kotlin.Unit

import android.hardware.usb.UsbDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation

/** The wideband gauge's connect job: UsbUploadTask for the device, after the previous job ends. */
class WidebandConnectTask(
    private val previous: Job?,
    private val manager: ConnectionManager,
    private val config: WidebandConfig,
    private val device: UsbDevice,
    private val portIndex: Int,
    private val baud: Int,
    private val label: String,
    private val protocol: WidebandProtocol,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        UsbUploadTask(previous, manager, config, device, portIndex, baud, label, protocol).execute()
    }
}
