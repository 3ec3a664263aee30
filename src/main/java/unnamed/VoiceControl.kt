package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ecupulse.app.EcuPulseApp
import com.ecupulse.app.MainActivity
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/**
 * Starts voice control for the activity: the controller follows the latest live snapshot
 * (CollectorAdapter kind 0, for STATUS), the channel on show (1) and the app's foreground state (2), and is
 * released when the activity is destroyed.
 */
object VoiceControl {
    @JvmStatic
    fun attach(activity: MainActivity): VoiceCommandController {
        val app = activity.application as EcuPulseApp
        val controller = VoiceCommandController()
        controller.activity = activity
        controller.app = app
        controller.settings = SettingsStore(app, 0)
        controller.commandHandler = activity.lifecycleScope
        controller.stopped = false
        activity.lifecycleScope.launch {
            app.getConnectionManager().events.filterIsInstance<TelemetrySnapshot>().collect(CollectorAdapter(controller, 0))
        }
        activity.lifecycleScope.launch { SetupState.tab.collect(CollectorAdapter(controller, 1)) }
        activity.lifecycleScope.launch { SetupState.suspended.collect(CollectorAdapter(controller, 2)) }
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                controller.stopped = true
                controller.cancelListening()
                controller.recognizer?.destroy()
                controller.recognizer = null
                controller.activity = null
            }
        })
        return controller
    }

}
