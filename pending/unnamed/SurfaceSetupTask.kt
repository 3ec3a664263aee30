package unnamed

import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Waits for the pending surfaces, records them in [manager] and hands each
 * one to [outputs]. Returns false when a surface is missing, closed, the wait
 * timed out, or the scope is no longer active.
 */
internal class SurfaceSetupTask(
    private val tracker: SurfaceTracker,
    private val manager: SurfaceManager,
    private val pendingSurfaces: List<PendingSurface>,
    private val streamIds: Map<PendingSurface, StreamId>,
    private val outputs: OutputSurfaces,
) {

    suspend fun run(scope: CoroutineScope): Boolean {
        // Throws IllegalStateException unless the tracker is already configured.
        check(tracker.state.value.isConfigured())
        val surfaces = try {
            // Waits at most 5000 ms; a closed surface is reported to the tracker, a timeout is
            // not.
            SurfaceManager.awaitSurfaces(manager, pendingSurfaces, 5000L)
        } catch (e: SurfaceClosedError) {
            tracker.reportClosed(e.surface)
            return false
        } catch (e: SurfaceTimeoutError) {
            return false
        }
        // An inactive scope or empty result returns false without reporting any surface.
        if (scope.isActive && surfaces.isNotEmpty()) {
            if (surfaces.isNotEmpty() && !surfaces.contains(null)) {
                synchronized(manager.lock) {
                    // Keys are surfaces, values their pending surfaces, matched by list position;
                    // replaced and notified under the manager's lock.
                    manager.surfaceMap = pendingSurfaces.associateBy {
                        checkNotNull(surfaces[pendingSurfaces.indexOf(it)])
                    }
                    SurfaceManager.notifyChanged(manager)
                }
                // Each stream gets the surface at its pending surface's index, then is registered
                // with the same outputs.
                for ((key, value) in streamIds) {
                    val streamId = value.value
                    val surface = surfaces[pendingSurfaces.indexOf(key)]
                    if (LogGate.isLoggable("CXCP", 3)) {
                        Objects.toString(surface)
                        StreamId.format(streamId)
                    }
                    outputs.setSurface(streamId, surface)
                    manager.registry.register(streamId, key, outputs)
                }
                return true
            }
            // The first missing surface is reported as closed.
            tracker.reportClosed(pendingSurfaces[surfaces.indexOf(null)])
            return false
        }
        if (LogGate.isLoggable("CXCP", 4)) {
            scope.isActive
            Objects.toString(surfaces)
        }
        return false
    }
}
