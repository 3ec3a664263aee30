@file:Suppress("UNCHECKED_CAST")

package unnamed

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The camera reported an error; [error] is null when it closed with none. */
class ErrorAction(val error: CameraError?) : Action2()

/**
 * The block that starts a logger's session once its camera opened: the same work as
 * CameraRequestCoroutine, which runs TelemetryLogger.process.
 */
fun SessionStartCoroutine(
    logger: TelemetryLogger,
    completion: Continuation<Any?>?,
    kind: Int,
): suspend CoroutineScope.() -> Unit =
    CameraRequestCoroutine(logger, completion, kind) as suspend CoroutineScope.() -> Unit

/** The camera's error code. */
val CameraError.code: Int get() = value
