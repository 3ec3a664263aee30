/*
 * Runs one suspend job for the video recording screen, chosen by caseIndex. Most cases collect a
 * flow into a RecordingUiUpdater or RecordingStateHandler. Some cases re-run another case inside
 * repeatOnLifecycle, one resets the record button after a delay, and the default loads channels
 * for the overlay picker. The wrapping cases start a fresh inner loader each time the view reaches
 * the required state, so collection stops when the view falls below that state and starts again
 * when it returns.
 */
package unnamed

import kotlinx.coroutines.flow.SharedFlow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ecupulse.app.EcuPulseApp
import com.ecupulse.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlin.coroutines.Continuation

internal class OverlayParamLoader(
    private val owner: VideoRecordingFragment,
    private val caseIndex: Int,
) : suspend (CoroutineScope) -> Any? {

    /** The form the screen launches it in, with an unused continuation. */
    constructor(owner: VideoRecordingFragment, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, caseIndex: Int) : this(owner, caseIndex)

    override suspend fun invoke(scope: CoroutineScope): Any? = run(scope)

    /**
     * Cases 3, 5 and 7 wrap cases 2, 4 and 6; index 9 and any unlisted index fall through to
     * loadOverlayParams.
     */
    suspend fun run(scope: CoroutineScope): Any? = when (caseIndex) {
        0 -> collectSharedState()
        1 -> collectParams()
        2 -> collectSharedStateAlias()
        3 -> collectParamsFromRepository()
        4 -> collectApplicationState()
        5 -> collectApplicationStateWhileStarted()
        6 -> collectRecordingUpdates()
        7 -> collectRecordingState()
        8 -> collectRecordingCancel()
        10 -> collectRecorderMessages()
        else -> loadOverlayParams()
    }
    private suspend fun collectSharedState() { owner.ecuPulseApp.sharedStateAlias.collect(RecordingUiUpdater(owner, 0)) }
    private suspend fun collectParams() { owner.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { (SuspendTask2(owner, null, 10) as suspend CoroutineScope.() -> Any?).invoke(this) } }
    /** The recorder's refusals and failures (STORAGE LOW, CAMERA NOT AVAILABLE, ...) go to the status footer. */
    private suspend fun collectRecorderMessages() { owner.recorder.messageSetter.collect(RecordingUiUpdater(owner, 3)) }
    private suspend fun collectSharedStateAlias() { ThemeHolder.themeFlow.collect(RecordingUiUpdater(owner, 1)) }
    private suspend fun collectParamsFromRepository() { owner.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { OverlayParamLoader(owner, 2).run(this) } }
    private suspend fun collectApplicationState() { (owner.requireActivity().application as EcuPulseApp).container().vehicleDetected.collect(RecordingUiUpdater(owner, 2)) }
    private suspend fun collectApplicationStateWhileStarted() { owner.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { OverlayParamLoader(owner, 4).run(this) } }
    /**
     * collectLatest cancels the handler for the previous recording state when a new one arrives;
     * since a SharedFlow never completes, the error line is reached only if that stops holding.
     */
    private suspend fun collectRecordingUpdates(): Nothing {
        owner.ecuPulseApp.recordingState.collectLatest { RecordingStateHandler(owner, null).invoke(it) }
        error("SharedFlow never completes, this call should never return.")
    }
    private suspend fun collectRecordingState() { owner.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) { OverlayParamLoader(owner, 6).run(this) } }
    /**
     * After three seconds, if recording has not started, the footer goes back to the connection
     * state and the record button to IDLE.
     */
    private suspend fun collectRecordingCancel() { delay(3000); if (!owner.isRecording()) { owner.showConnectionState(); owner.recordButton.applyState(IdleState.IDLE) } }
    private suspend fun loadOverlayParams() {
        val viewModel = owner.requireContext().obtainViewModel()
        val avail = owner.requireContext().loadChannels(viewModel)
        // The button is enabled and the picker opened only while paramsContainer exists; the
        // chosen channel goes to RecordingActionHandler with index 7.
        if (owner.paramsContainer != null) { owner.addParamButton.isEnabled = true; owner.addParamButton.alpha = 1f
        owner.requireContext().pickChannel(R.string.video_add_overlay_param, avail) { RecordingActionHandler(owner, 7).invoke(it) } }
    }
}
