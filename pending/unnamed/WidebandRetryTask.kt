package unnamed

import kotlin.Unit

import android.content.Context
import android.hardware.usb.UsbManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.Continuation

/**
 * Reconnects the last wideband gauge: every [INTERVAL_MS] it looks for the device (same vendor,
 * product and name) among the attached ones and, with permission, connects it again.
 */
class WidebandRetryTask(
    private val manager: ConnectionManager,
    private val vendorId: Int,
    private val productId: Int,
    private val deviceName: String,
    private val portIndex: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val usb = manager.application.getSystemService(Context.USB_SERVICE) as UsbManager
        while (scope.isActive) {
            delay(INTERVAL_MS)
            val device = usb.deviceList.values.firstOrNull {
                it.vendorId == vendorId && it.productId == productId && it.deviceName == deviceName
            } ?: continue
            if (!usb.hasPermission(device)) continue
            manager.appLog("[WB] reconnecting ${device.deviceName}")
            manager.retryJob = null
            manager.connectUsbSerial(device, portIndex)
            return
        }
    }

    companion object {
        const val INTERVAL_MS = 2_000L
    }
}
