package unnamed

import kotlin.Unit

import kotlin.coroutines.Continuation

/**
 * A suspend step of ConnectionManager: 0 hands the link back to the live session, 1 takes it
 * away from the session (a trouble-code read needs it to itself), 6 is the Bluetooth
 * connector's fallback that drops the half-open link before the next try.
 */
class ManagerTask(
    private val manager: ConnectionManager,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    private val kind: Int
) : suspend () -> Any?, ConnectFallback {
    constructor(manager: ConnectionManager, kind: Int) : this(manager, null, kind)

    override suspend fun invoke(): Any? {
        when (kind) {
            0 -> {
                manager.suspended = false
                manager.transport?.startCollecting()
            }
            1 -> {
                manager.suspended = true
                manager.transport?.awaitStop()
            }
            else -> manager.teardownCurrent()
        }
        return Unit
    }

    override suspend fun run(): Any? = invoke()
}
