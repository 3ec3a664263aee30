package unnamed

import kotlin.Unit

/**
 * A no-argument callback of ConnectionManager. Kind 0 runs when the diagnostic-mode window of
 * KeepAliveMonitor has ended.
 */
class ManagerHandler(private val kind: Int, private val manager: ConnectionManager) : () -> Unit {
    override fun invoke() {
        when (kind) {
            else -> manager.appLog("[CONN] diagnostic mode ended \u2014 polling the selected parameters again")
        }
    }
}
