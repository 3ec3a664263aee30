/*
 * Forwards one stream to its handler on the repository, chosen by variant: 0 controller state, 1
 * controller events, any other value session updates.
 */
package unnamed

class ConnectionWatcher(
    private val manager: CameraRepository2,
    private val variant: Int,
) {
    suspend fun watch() {
        when (variant) {
            0 -> manager.controller.state.collect { manager.onStateChanged(it) }
            1 -> manager.controller.events.collect { manager.onEvent(it) }
            else -> {
                val session: CameraSession?
                var current: CameraTarget?
                synchronized(manager.lock) {
                    session = manager.session
                    current = manager.current
                }
                /* Only follow updates while a session and its target are both set. */
                if (session != null && current != null) {
                    session.updates.collect { manager.onSessionUpdate(current, it) }
                }
            }
        }
    }
}
