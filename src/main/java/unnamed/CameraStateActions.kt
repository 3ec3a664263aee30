package unnamed

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The camera reported an error; [error] is null when it closed with none. */
class ErrorAction(val error: CameraError?) : Action2()

/**
 * The block that starts a logger's session once its camera opened: a pending session becomes
 * created on the opened camera. No capture session is built on it, since the device camera is not
 * rebuilt (see TelemetryLogger).
 */
class SessionStartCoroutine(
    private val logger: TelemetryLogger,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    @Suppress("unused") private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        synchronized(logger.lock) {
            if (logger.state == SessionState2.PENDING && logger.camera != null) {
                logger.state = SessionState2.CREATED
            }
        }
    }
}

/** The camera's error code. */
val CameraError.code: Int get() = value
