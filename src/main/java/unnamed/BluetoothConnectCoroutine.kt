package unnamed

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import kotlinx.coroutines.CoroutineScope
import java.io.IOException
import kotlin.coroutines.Continuation

/**
 * The body of a Bluetooth connect: opens the RFCOMM link to the adapter, initializes the adapter
 * and the ECU session on it for the configured protocol, reports the car's ids, and hands the
 * session on. A failed try drops the half-open link through [fallback] before the error goes up.
 */
class BluetoothConnectCoroutine(
    private val device: BluetoothDevice,
    private val connector: BluetoothConnector,
    private val pairAction: ConditionalPairAction,
    private val stateJob: StateCollectJob,
    private val connected: PullReviewLoader,
    private val fallback: ConnectFallback,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?
) {
    @SuppressLint("MissingPermission")
    suspend fun invoke(scope: CoroutineScope): Any? {
        val name = device.name ?: device.address
        val transport = BluetoothTransport(device)
        try {
            transport.connect()
            val protocol = connector.store.getProtocol()
            // The connection goes by the adapter's name (the CONNECT screen's vehicle card shows it).
            val session = requestSession(connector, transport, protocol, device.address, null, name)?.copy(name = name)
                ?: throw IOException("$protocol init failed: no ECU answered through $name")
            pairAction.invoke(session.vin, session.ecuId)
            @Suppress("UNCHECKED_CAST")
            return (connected as suspend (Any?) -> Any?).invoke(session)
        } catch (e: Exception) {
            ConnectionManager.logConnection("[BT] connect to $name failed: ${e.message}")
            try {
                transport.close()
            } catch (_: Exception) {
            }
            fallback.run()
            throw e
        }
    }
}
