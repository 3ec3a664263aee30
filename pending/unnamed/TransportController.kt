/*
 * Implements SignalSource by keeping the most recently attached view request and launching work on
 * the provider's scope. Neither attach nor reset waits for the coroutine it launches.
 */
package unnamed

import kotlinx.coroutines.launch
import java.util.LinkedList
import java.util.Objects

class TransportController(
    val transport: Transport2,
    val scopeProvider: ScopeProvider
) : SignalSource {

    var current: ViewRequest? = null
    val lock = RequestLock()
    val queue = LinkedList<Any?>()

    suspend fun awaitResponse(request: Request, view: ViewRequest): Nothing {
        if (Logs.isLoggable("CXCP", 3)) {
            Objects.toString(request)
            Objects.toString(view)
        }
        transport.readCount()
        throw NullPointerException()
    }

    override fun attach(viewRequest: ViewRequest) {
        // The request is stored before the launch, so the ConnectionManagerJob that receives this
        // controller sees the new request in current.
        this.current = viewRequest
        scopeProvider.scope.launch(block = ConnectionManagerJob(this, null))
    }

    override fun reset() {
        // Each reset starts a new ObdSessionCoroutine in case 28 and does not cancel earlier ones.
        scopeProvider.scope.launch(block = ObdSessionCoroutine(this, null, 28))
    }
}
