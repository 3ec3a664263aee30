package unnamed

import kotlinx.coroutines.sync.withLock

/** The readiness monitors as a link decodes them itself: each monitor's name and whether it completed. */
class ReadinessResult(val dtcCount: Int, readiness: List<FaultEntry>, val milOn: Boolean) {
    val monitors: List<FaultEntry> = readiness
}

/** One readiness monitor of [ReadinessResult]. */
class FaultEntry(val name: String, val complete: Boolean)

/**
 * The readiness block of [manager]'s link: kind 1 the monitors as the link decodes them, any other kind
 * the raw service 01 PID 01 reply. Of the links in the build none decodes them itself (ECMLink's
 * ReadinessMonitorCoroutine waits for its session's status and code reads), so kind 1 gives null and
 * the raw reply is parsed.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> readinessBlock(manager: ConnectionManager, kind: Int): T? = when (kind) {
    1 -> null
    // OBD-II over the pass-through adapter's raw CAN is read with the link's poll stopped; any other
    // link between the poll's passes, as the poller's own queries run.
    else -> (manager.transport as? CommandChannel).let { link ->
        if (link == null) manager.dtcEngine.lock.mutex.withLock { manager.dtcService.readMonitorStatus() }
        else { link.awaitSignal(); try { link.readRawFrame() } finally { link.startCollecting() } }
    }
} as T?

/** The service 01 PID 01 reply: the stored-code count, each monitor's availability and completion, and the MIL. */
class ReadinessReport(val dtcCount: Int, val monitors: List<MonitorStatus>, val milOn: Boolean)
