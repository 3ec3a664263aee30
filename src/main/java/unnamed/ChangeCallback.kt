package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Rebuilds the SNAPS screen's trigger chips each time the connection state changes (the presets
 * offered follow the connected vehicle). [kind] is the job number the screen's loader gives it.
 */
class ChangeCallback(@Suppress("unused") private val kind: Int, private val screen: SnapshotsFragment) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (screen.view != null) screen.rebuildChips()
    }
}
