package unnamed

/**
 * Holds the capture session behind a guard and passes the pipeline's actions on; callers lock on
 * [lock] so that storing the session and dispatching it are one step.
 */
class ObdSessionHolder(private val onAction: (Action2) -> kotlin.Unit) {
    @JvmField
    val lock = Any()

    @JvmField
    var guardedSession: GuardedCaptureSession? = null

    fun dispatch(action: Action2) = onAction(action)
}
