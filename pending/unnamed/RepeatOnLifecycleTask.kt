/*
 * Suspends with its continuation handed to a lifecycle listener that can launch and cancel block
 * on matching events; however the wait ends, by resumption or cancellation, the job last stored in
 * the shared holder is cancelled and the listener unregistered.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import kotlin.Unit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex

/**
 * Registers a listener that runs [block] in [scope] for the events matching
 * [state] and suspends with its continuation handed to that listener. On the
 * way out the running job is cancelled and the listener removed.
 */
internal class RepeatOnLifecycleTask(
    private val lifecycle: LifecycleHost,
    private val state: LifecycleState,
    private val scope: CoroutineScope,
    private val block: suspend CoroutineScope.() -> Unit,
) {

    suspend fun run() {
        // A destroyed host returns at once without registering a listener.
        if (lifecycle.currentState == LifecycleState.DESTROYED) return
        // Shared with the listener so the finally block can cancel whatever job it last launched.
        val launchedJob = Ref.ObjectRef<Job?>()
        var listener: LifecycleListener? = null
        try {
            suspendCancellableCoroutine<Unit> { continuation ->
                val startEvent = when (state.ordinal) {
                    2 -> Lifecycle.Event.ON_CREATE
                    3 -> Lifecycle.Event.ON_START
                    4 -> Lifecycle.Event.ON_RESUME
                    else -> null
                }
                // Ordinals 2, 3 and 4 pair each start event with its opposite, e.g. ON_START with
                // ON_STOP; any other ordinal gives null for both.
                val cancelEvent = when (state.ordinal) {
                    2 -> Lifecycle.Event.ON_DESTROY
                    3 -> Lifecycle.Event.ON_STOP
                    4 -> Lifecycle.Event.ON_PAUSE
                    else -> null
                }
                val mutex = Mutex()
                val repeating = RepeatingLifecycleListener(
                    startEvent, launchedJob, scope, cancelEvent, continuation, mutex, block
                )
                listener = repeating
                lifecycle.addListener(repeating)
            }
        } finally {
            // Runs on resumption and on cancellation alike.
            launchedJob.element?.cancel()
            listener?.let { lifecycle.removeListener(it) }
        }
    }
}
