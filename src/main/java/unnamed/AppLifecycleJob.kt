package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ecupulse.app.EcuPulseApp
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map

/**
 * The video screen's collectors as launchable blocks: kind 1 runs [appLifecycleJob], any other
 * kind runs [appStatusJob].
 */
class AppLifecycleJob(
	private val owner: VideoRecordingFragment,
	private val app: EcuPulseApp,
	@Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
	private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		if (kind == 1) appLifecycleJob(app, owner) else appStatusJob(app, owner)
	}
}

/** Collects the settings state into [owner] while it is at least started. */
suspend fun appLifecycleJob(app: EcuPulseApp, owner: VideoRecordingFragment) {
	// Collection is cancelled when the fragment drops below STARTED and relaunched on each start,
	// so updates only arrive while it is started.
	owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
		app.getSettingsStore().liveSession.snapshots.collect(RecordingUiUpdater(owner, 4))
	}
}

/** Collects the performance run's status into [owner]'s timer mirror while it is at least started. */
suspend fun appStatusJob(app: EcuPulseApp, owner: VideoRecordingFragment) {
	owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
		app.getAutoRecordController().status.map { e -> e?.let { PerfOverlayState(it.elapsedSeconds, it.startedAtMillis, it.phase, it.notice, it.noticeUntilMillis, it.gear) } }
			.collect(RecordingUiUpdater(owner, 5))
	}
}
