package unnamed

import kotlinx.coroutines.sync.withLock

/**
 * Once the active session reports ready, empties the pending queue under the
 * queue's lock.
 */
internal class QueueDrainTask(
    private val queue: OperationQueue,
) {

    suspend fun run() {
        val current = queue.active ?: return
        // Nothing is drained without an active session or one that reports not ready.
        if (!current.awaitReady()) return
        queue.mutex.withLock {
            while (queue.pending.isNotEmpty()) {
                queue.pending.poll()
            }
        }
    }
}
