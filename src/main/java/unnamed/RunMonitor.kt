package unnamed

import kotlin.Unit
import kotlin.coroutines.cancellation.CancellationException

/**
 * Gives a timed job (a performance run, a layout scan) the link to itself: while it runs the
 * live session is held off; a failure shows as a silent attempt failure in the connection state.
 * One run at a time.
 */
class RunMonitor {
    /** The adapter link. */
    var speedSource: ValueSupplier? = null

    /** The live link. */
    var rpmSource: ValueSupplier? = null

    /** The link's protocol. */
    var stateSource: ValueSupplier? = null

    /** Takes (true) or gives back (false) the link. */
    var onRunStart: Payload? = null

    /** Reports a failed run's message. */
    var onRunEnd: Payload? = null

    var log: (String) -> Unit = {}

    var runState = RunState()

    /** Runs [block] with the link and protocol; null when another run is going or nothing is connected. */
    suspend fun <T> exclusive(name: String, block: suspend (Any, ProtocolType) -> T): T? {
        val state = runState
        synchronized(state) {
            if (state.active) return null
            state.active = true
            state.name = name
            state.startedAt = System.currentTimeMillis()
        }
        try {
            val link = speedSource?.get() ?: rpmSource?.get()
            val protocol = stateSource?.get() as? ProtocolType
            if (link == null || protocol == null) {
                log("[RUN] $name: no link")
                return null
            }
            onRunStart?.invoke(true)
            return block(link, protocol)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log("[RUN] $name failed: ${e.message}")
            onRunEnd?.invoke("$name failed: ${e.message}")
            return null
        } finally {
            onRunStart?.invoke(false)
            state.active = false
            state.name = null
        }
    }
}
