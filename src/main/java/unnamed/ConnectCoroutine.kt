/*
 * Starts a connection attempt. It bumps the orchestrator's generation, logs the target, cancels
 * running reconnect and ladder jobs, marks the state as connecting and tears down. It then
 * launches runAttempt, unless a newer request took over during teardown.
 */
package unnamed

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ConnectCoroutine(
    private val orchestrator: BluetoothReconnector,
    private val target: ConnectTarget
) {
    suspend operator fun invoke() {
        // Each request takes a fresh generation number, e.g. 3 then 4, so an older call sees it is
        // stale.
        orchestrator.attemptGeneration++
        val gen = orchestrator.attemptGeneration

        // Resolve the descriptive transport label
        val label = when (target) {
            is BluetoothConnectRequest -> "bt:${target.device.address}${if (target.silent) " (silent)" else ""}"
            is UsbDeviceInfo -> {
                val device = target
                val suffix = if (target.kLineCable) " (K-line cable)" else if (target.tryAsTactrix) " (try as Tactrix)" else ""
                "usb:${device.device.deviceName}$suffix"
            }
        }
        orchestrator.logger.log("[ORCH] connect requested gen=$gen $label")

        // Cancel prior reconnect job
        orchestrator.reconnectJob?.cancel()
        orchestrator.reconnectJob = null
        orchestrator.ladderJob?.cancel()
        orchestrator.events.value = ConnectingState
        // NonCancellable lets teardown finish even if this coroutine is cancelled.
        withContext(NonCancellable) {
            orchestrator.runTeardown()
        }

        if (gen != orchestrator.attemptGeneration) {
            orchestrator.logger.log("[ORCH] connect gen=$gen superseded during teardown")
            return
        }

        // Only Bluetooth requests can be silent; USB targets are always non-silent.
        val silent = (target as? BluetoothConnectRequest)?.silent ?: false
        val attempt = ChannelSubscriber(orchestrator, gen, silent)
        orchestrator.ladderJob = orchestrator.scope.launch {
            orchestrator.runAttempt(target, attempt, gen)
        }
    }
}
