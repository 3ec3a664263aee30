package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The live readings of the current connection (or of demo mode): the latest value of each
 * parameter, and a snapshot of all of them each time one changes.
 */
class LiveSession(@JvmField val manager: ConnectionManager) {
    @JvmField val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /** Demo mode's sampling job. */
    @Volatile
    @JvmField var loadJob: Job? = null

    /** Collects the link's readings. */
    @Volatile
    @JvmField var pollJob: Job? = null

    /** Advances [elapsed]. */
    @Volatile
    @JvmField var clockJob: Job? = null

    /** The latest reading of each parameter, by parameter id. */
    @Volatile
    @JvmField var latestValues: Map<String, ParameterValue> = emptyMap()

    @Volatile
    @JvmField var startedAt: Long = 0L

    /** Seconds since the session started. */
    @Volatile
    @JvmField var elapsed: Double = 0.0

    private val _snapshots = MutableSharedFlow<TelemetrySnapshot>(replay = 1, extraBufferCapacity = 64)
    @JvmField val snapshots: SharedFlow<TelemetrySnapshot> = _snapshots.asSharedFlow()

    /** Takes one reading in and publishes the new snapshot. */
    fun publish(reading: ParameterValue) {
        val values = LinkedHashMap(latestValues)
        values[reading.parameterId] = reading
        latestValues = values
        emit(snapshot(values))
        watchStale(manager.sessionLazy.value)
    }

    /** When the link's latest reading came in (System.currentTimeMillis). */
    @Volatile
    private var lastReadingAt = 0L

    /**
     * The stale timer (SensorSnapshotter.timeoutJob): with no reading of the link for
     * [STALE_AFTER_MS] the connected link turns stale (dashboardFilter true) and is logged
     * (rpmSource); the next reading turns it back and starts the timer again.
     */
    private fun watchStale(snapshotter: SensorSnapshotter) {
        lastReadingAt = System.currentTimeMillis()
        snapshotter.dashboardFilter.invoke(false)
        if (snapshotter.timeoutJob?.isActive == true) return
        snapshotter.timeoutJob = scope.launch {
            while (true) {
                val left = lastReadingAt + STALE_AFTER_MS - System.currentTimeMillis()
                if (left <= 0) break
                delay(left)
            }
            snapshotter.dashboardFilter.invoke(true)
            snapshotter.rpmSource.get()
        }
    }

    /** Takes a whole sample in (demo mode) and publishes it. */
    fun publishAll(readings: List<ParameterValue>) {
        val values = LinkedHashMap(latestValues)
        for (reading in readings) values[reading.parameterId] = reading
        latestValues = values
        emit(snapshot(values))
    }

    /**
     * The snapshot, with the formula channels and the wideband reading added
     * (SensorSnapshotter.buildSensorMap), goes to the session's collectors and to the manager's
     * event line.
     */
    private fun emit(raw: TelemetrySnapshot) {
        val values = manager.sessionLazy.value.buildSensorMap(raw.values, emptyMap<Any, Any>())
        val snapshot = TelemetrySnapshot(values, raw.units, raw.timestampMillis, raw.sampleTimestamps)
        _snapshots.tryEmit(snapshot)
        manager.eventChannel.send(snapshot)
    }

    private fun snapshot(values: Map<String, ParameterValue>): TelemetrySnapshot {
        val byName = LinkedHashMap<String, Double>()
        val units = LinkedHashMap<String, String>()
        val stamps = LinkedHashMap<String, Long>()
        for (reading in values.values) {
            // Keyed by parameter id, the key the gauges and loggers look values up by.
            byName[reading.parameterId] = reading.value
            units[reading.parameterId] = reading.unit
            stamps[reading.parameterId] = reading.timestampMillis
        }
        // A make's own role channels stand also under the ids the DRIVE cells read (ConnectionManager.roleAliases).
        for ((id, roleId) in manager.sessionLazy.value.cache as Map<*, *>) {
            val reading = values[id] ?: continue
            if (roleId is String && roleId !in values) {
                byName[roleId] = reading.value
                units[roleId] = reading.unit
                stamps[roleId] = reading.timestampMillis
            }
        }
        return TelemetrySnapshot(byName, units, System.currentTimeMillis(), stamps)
    }

    companion object {
        const val STALE_AFTER_MS = 3000L
    }
}
