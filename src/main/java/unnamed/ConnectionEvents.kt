package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ecupulse.app.EcuPulseApp
import com.ecupulse.app.MainActivity
import kotlinx.coroutines.launch

/**
 * The connection events the activity collects while started, through EcuDetectionCallback:
 * a car seen for the first time opens the setup wizard (kind 0), and a known car whose ROM or
 * calibration id changed opens the "ECU identity changed" review dialog (kind 1).
 */
object ConnectionEvents {
    @JvmStatic
    fun attach(activity: MainActivity) {
        val manager = (activity.application as EcuPulseApp).getConnectionManager()
        activity.lifecycleScope.launch {
            activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { manager.adapterChannel.flow.collect(EcuDetectionCallback(manager, activity, 0)) }
                launch { manager.vehicleChannel.flow.collect(EcuDetectionCallback(manager, activity, 1)) }
            }
        }
    }
}
