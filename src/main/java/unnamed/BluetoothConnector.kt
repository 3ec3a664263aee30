/*
 * Checks the Bluetooth permission, publishes a connecting state, then runs the connect coroutine
 * on the IO dispatcher and returns its result; withMutProtocol separately derives a plan locked to
 * the MUT OBD family.
 */
package unnamed

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BluetoothConnector(
    private val application: Application,
    private val scope: CoroutineScope,
    val store: SettingsStore,
    val dispatcher: EcuSessionFactory,
    val connection: DiagnosticLog,
) {
    /**
     * Builds a new plan through withDefaults with a copied selection, so the selection held by f
     * is not modified.
     */
    fun withMutProtocol(f: ConnectionPlan): ConnectionPlan = ConnectionPlan.withDefaults(f,
        f.selection.copy(lockedSelection = VehicleFamily.MITSUBISHI_MUT_OBD),
        ObdProtocol.MITSUBISHI_MUT_OBD,
        "3",
        1838,
    )

    suspend fun connect(device: BluetoothDevice, stateJob: StateCollectJob, reviewLoader: PullReviewLoader, pairAction: ConditionalPairAction, fallback: ConnectFallback): Any? {
        // The check comes before ConnectingState is sent, so a refused permission leaves the
        // observed state unchanged.
        if (!hasBluetoothPermission()) throw SecurityException("Bluetooth access needed — grant Nearby devices in Connect and try again")
        stateJob.invoke(ConnectingState)
        return withContext(Dispatchers.IO) {
            BluetoothConnectCoroutine(device, this@BluetoothConnector, pairAction, stateJob, reviewLoader, fallback, null).invoke(this)
        }
    }
    /**
     * Below API 31 the array is empty and all() returns true, so older devices pass with no check.
     */
    fun hasBluetoothPermission(): Boolean = (if (Build.VERSION.SDK_INT >= 31) arrayOf("android.permission.BLUETOOTH_CONNECT") else arrayOf<String>()).all {
        AppUtils2.checkPermissionStatus(application, it) == 0
    }
}
