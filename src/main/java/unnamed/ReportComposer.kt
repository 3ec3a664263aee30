package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

/** Collects the camera list's events: availability and updates on [events], a reset on [resetSignal]. */
class ReportComposer {
    val events = MutableSharedFlow<CameraEvent>(extraBufferCapacity = 16)
    val resetSignal = MutableSharedFlow<kotlin.Unit>(extraBufferCapacity = 1)
}
