package unnamed

import android.content.Context
import android.hardware.usb.UsbManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Waits for a disconnected wideband USB adapter to come back and hands it to
 * [ConnectionManager] once it is present and permitted.
 */
internal class AutoReconnectLoop(
    private val owner: ConnectionManager,
    private val vendorId: Int,
    private val productId: Int,
    private val deviceName: String,
    private val port: Int,
) {

    suspend fun run(scope: CoroutineScope) {
        ConnectionManager.logConnection(
            buildString {
                append("[WB] auto-reconnect loop started (target=")
                // Zero-padded upper-case hex, e.g. vendorId 1027 prints as 0403.
                append("%04X".format(vendorId)).append(":").append("%04X".format(productId))
                append(" ").append(deviceName).append(" port=").append(port).append(")")
            },
        )
        val usb = owner.application.getSystemService(Context.USB_SERVICE) as UsbManager
        var attempts = 0
        // Starting at now makes the once-a-minute throttle count from loop start; attempt 1 logs
        // regardless.
        var lastNotFoundLog = System.currentTimeMillis()

        while (true) {
            if (!scope.isActive) return
            // The first scan happens five seconds after start; cancellation also takes effect
            // during this delay.
            delay(5_000L)
            attempts++
            val device = usb.deviceList.values.firstOrNull {
                it.vendorId == vendorId && it.productId == productId && it.deviceName == deviceName
            }
            if (device == null) {
                // Log the first miss, then at most once a minute.
                val now = System.currentTimeMillis()
                // With a 5 s poll, a missing device is logged on attempt 1 and then roughly every
                // 13th attempt.
                if (attempts == 1 || now - lastNotFoundLog > 60_000L) {
                    ConnectionManager.logConnection(
                        "[WB] auto-reconnect attempt $attempts: device not present yet",
                    )
                    lastNotFoundLog = now
                }
                continue
            }
            // Device came back; without permission the loop stops.
            if (!usb.hasPermission(device)) {
                ConnectionManager.logConnection(
                    "[WB] auto-reconnect: device back but no permission — stopping loop",
                )
                return
            }
            // If a serial is configured, only accept a device whose serial matches.
            val expectedSerial = owner.wideBandConfigStore.load().adapterSerial
            if (expectedSerial != null) {
                // Reading the serial can throw; a failed read counts as no serial.
                val deviceSerial = try {
                    device.serialNumber
                } catch (e: Exception) {
                    null
                }
                // A device reporting no serial is accepted; only a differing serial is skipped,
                // and polling continues.
                if (deviceSerial != null && deviceSerial != expectedSerial) {
                    ConnectionManager.logConnection(
                        "[WB] auto-reconnect: VID:PID match but serial $deviceSerial != $expectedSerial — waiting for the right adapter",
                    )
                    continue
                }
            }
            ConnectionManager.logConnection(
                "[WB] auto-reconnect attempt $attempts: device back, calling connectWidebandSerial",
            )
            // Hand off to the normal connect path.
            owner.connectUsbSerial(device, port)
            // The loop ends after a single hand-off and does not watch whether the connection
            // holds.
            return
        }
    }
}
