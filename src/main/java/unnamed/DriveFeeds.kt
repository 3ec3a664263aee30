package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Joins the DRIVE screen to the app's flows while its view is started, through HomeScreenUpdater's kinds:
 * the alarm banner and ribbon (0), the connection dot (1), the REC button (2), the live snapshots (3), the
 * video chip (4), the mic chip (5) and its flash on a heard command (6), the display units (7), and the
 * voice NEXT PAGE command, which turns the gauge pager (8); and REC's click to the recorder.
 */
object DriveFeeds {
    @JvmStatic
    fun attach(fragment: DriveFragment) {
        val owner = fragment.viewLifecycleOwner
        val app = fragment.getEcuPulseApp()
        // REC starts a manual pull, or stops the running one, as the LOGS record button does.
        fragment.recordButton.setOnClickListener {
            val recorder = app.getPullEngine()
            if (recorder.isRecording) recorder.stopActiveRecording() else recorder.scope.launch(block = PullEngineTask(recorder, null, 5))
        }
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                val connection = app.getConnectionManager()
                launch { app.getRuleEngine().state.collect(HomeScreenUpdater(fragment, 0)) }
                launch { connection.connectionState.collect(HomeScreenUpdater(fragment, 1)) }
                launch { app.getPullEngine().recordingState.collect(HomeScreenUpdater(fragment, 2)) }
                launch { connection.events.filterIsInstance<TelemetrySnapshot>().collect(HomeScreenUpdater(fragment, 3)) }
                launch { app.sharedState.collect(HomeScreenUpdater(fragment, 4)) }
                launch { VoiceCommandController.recognitionState.collect(HomeScreenUpdater(fragment, 5)) }
                launch { VoiceCommandController.commandLogger.collect(HomeScreenUpdater(fragment, 6)) }
                launch { connection.unitRefreshEvent.collect(HomeScreenUpdater(fragment, 7)) }
                launch {
                    VoiceCommandController.voiceEvents.filterIsInstance<NextPageEvent>().map { kotlin.Unit }
                        .collect(HomeScreenUpdater(fragment, 8))
                }
            }
        }
    }
}
