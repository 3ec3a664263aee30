package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ecupulse.app.EcuPulseApp

/** Collects the settings state into [owner] while it is at least started. */
suspend fun appLifecycleJob(app: EcuPulseApp, owner: VideoRecordingFragment) {
	// Collection is cancelled when the fragment drops below STARTED and relaunched on each start,
	// so updates only arrive while it is started.
	owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
		app.getSettingsStore().settings.state.collect(RecordingUiUpdater(owner, 4))
	}
}

/** Collects the session status state into [owner] while it is at least started. */
suspend fun appStatusJob(app: EcuPulseApp, owner: VideoRecordingFragment) {
	owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
		app.getSessionStore().status.state.collect(RecordingUiUpdater(owner, 5))
	}
}
