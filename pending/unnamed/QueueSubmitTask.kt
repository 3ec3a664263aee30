package unnamed

import kotlinx.coroutines.sync.withLock

/**
 * Replaces the queue's active session when it differs from [target];
 * otherwise appends to the pending queue under the queue's lock.
 */
internal class QueueSubmitTask(
    private val queue: OperationQueue,
    private val target: ActiveSession,
    private val request: PendingRequest?,
) {

    suspend fun run() {
        var proceed = true
        val current = queue.active
        // A different active session is replaced and nothing is queued; the completion handler
        // receives the old session.
        if (current != null && target != current) {
            val deferred = OperationQueue.replaceActive(queue, null, current)
            deferred.invokeOnCompletion(QueueCompletionHandler(queue, deferred, null, current))
            proceed = false
        }
        if (!proceed) return
        queue.mutex.withLock {
            queue.pending.add(request)
        }
    }
}
