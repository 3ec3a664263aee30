/*
 * Opens the engine's diagnostic session on the IO dispatcher and starts polling only if it opens,
 * logging each outcome when a logger is set.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Starts the diagnostic session on the IO dispatcher, then starts the poll loop. */
class KwpSessionStarter(
    private val engine: KwpEngine
) {
    suspend operator fun invoke() {
        val groups = engine.kwpPollGroups
        val lg = engine.logger
        lg?.log("[VW_KWP] Starting KWP2000 engine, ${groups.size} groups: ${groups}")

        val ok = withContext(Dispatchers.IO) { engine.startDiagSession() }
        if (!ok) {
            lg?.log("[VW_KWP] Diagnostic session init failed")
        } else {
            lg?.log("[VW_KWP] Diagnostic session established")
            // A failed session skips this call, so polling never starts after a false result.
            engine.startPolling()
        }
    }
}
