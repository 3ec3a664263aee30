package unnamed

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * The burn-in recorder's long-running jobs on its scope. Kind 0 (started with the recorder)
 * follows the pull engine's recording state, so a triggered pull can start a burn-in video
 * (TimingReportTask kind 7). Kind 1 (per session) adds a chapter for each alarm that becomes
 * active. Kind 2 (per session) turns each live snapshot into the overlay text lines
 * (ObdSessionCollector kind 12).
 */
class RecorderTask(
    private val recorder: BurnInRecorder,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> recorder.prefs.recordingState.collect(TimingReportTask(Ref.ObjectRef<Any?>(), 7, recorder))
            1 -> {
                var previous = emptySet<String>()
                (recorder.config.state as StateFlow<*>).collect { value ->
                    val active = (value as AlarmUiState).active.map { it as ActiveAlarm }
                    // Only alarms that were not active at the previous state get a chapter.
                    for (alarm in active) {
                        if (alarm.rule.id !in previous) recorder.addChapter(alarm.rule.name)
                    }
                    previous = active.map { it.rule.id }.toSet()
                }
            }
            else -> recorder.settingsRepository.liveSession.snapshots.collect(ObdSessionCollector(12, recorder))
        }
    }
}
