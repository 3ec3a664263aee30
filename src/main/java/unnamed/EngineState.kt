package unnamed

/**
 * The state of the performance run engine (RunRecorder): idle, staging, staged and waiting for the
 * launch, running, finishing (saving), or saved (SavedRun, which holds the run).
 */
abstract class EngineState

/** No run: a run may be started. */
object RunIdle : EngineState() {
    override fun toString() = "Idle"
}

/** The run is being set up (config, video, GPS). */
object StartingState : EngineState() {
    override fun toString() = "Staging"
}

/** Staged and waiting for the launch. */
object StoppedState : EngineState() {
    override fun toString() = "LaunchReady"
}

/** The car has launched and the run is being timed. */
object RunActive : EngineState() {
    override fun toString() = "Running"
}

/** The run has ended and is being saved. */
object RunFinishing : EngineState() {
    override fun toString() = "Finishing"
}
