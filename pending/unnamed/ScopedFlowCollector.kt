package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * Collector of a scoped flow: each new value cancels the child started for the previous value,
 * waits for it to finish, then starts a new child for the new value.
 */
class ScopedFlowCollector(
    val jobRef: Ref.ObjectRef,
    val scope: CoroutineScope,
    val flow: ScopedFlowCollector2,
    val downstream: DataSource,
) : DataSource {
    override suspend fun emit(value: Any?) {
        val local = jobRef.current as ChildJob?
        if (local != null) {
            local.cancel(VirtualCancel("Child of the scoped flow was cancelled"))
            // Joining before launching ensures two children never run at once.
            local.join()
        }
        val azResult = ScopedEmitTask(flow, downstream, value, null)
        // UNDISPATCHED runs the child in this call until its first suspension; the ref is updated
        // only afterwards.
        jobRef.current = EcuPulseUtils.launchJob(scope, null, StartMode2.UNDISPATCHED, azResult, 1)
    }
}
