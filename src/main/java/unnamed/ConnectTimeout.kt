package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs a blocking [connect] with a deadline: if it has not returned after [timeoutMs], [release]
 * runs (closing the socket), which makes the blocked connect fail.
 */
suspend fun withConnectTimeout(scope: CoroutineScope, timeoutMs: Long, connect: () -> kotlin.Unit, release: () -> kotlin.Unit) {
    val watchdog = scope.launch {
        delay(timeoutMs)
        release()
    }
    try {
        connect()
    } finally {
        watchdog.cancel()
    }
}
