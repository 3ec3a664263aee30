package unnamed

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedDeque

/**
 * The live session's shared caches: the latest sample of each parameter by name, and the
 * samples seen so far. A new or restarted session clears both.
 */
object SessionCache {
    @JvmField val samples: MutableMap<String, Any> = ConcurrentHashMap()

    @JvmField val history: MutableCollection<Any> = ConcurrentLinkedDeque()

    fun clear() {
        samples.clear()
        history.clear()
    }
}
