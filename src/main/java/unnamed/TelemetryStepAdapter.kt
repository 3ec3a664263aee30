/*
 * Routes values from three flows into a shared RunRecorder. The handler is chosen by kind: 0 for
 * snapshots, 1 for connection states, and anything else for GPS fixes. Each handler changes the
 * recorder only while holding its mutex, so collectors running concurrently don't interleave
 * updates.
 */
package unnamed

import kotlinx.coroutines.sync.withLock

class TelemetryStepAdapter(
    val recorder: RunRecorder,
    val kind: Int,
) : kotlinx.coroutines.flow.FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (kind) {
            // The unchecked cast throws if the emitted value's type doesn't match kind.
            0 -> onSnapshot(value as TelemetrySnapshot)
            1 -> onConnectionState(value as ActiveProfileState)
            else -> onGpsFix(value as GpsFix)
        }
    }

    suspend fun onSnapshot(snapshot: TelemetrySnapshot) {
        // Snapshots are ignored once the recorder is in one of these states
        if (recorder.state.value is RunIdle || recorder.state.value is SavedRun) {
            return
        }
        recorder.mutex.withLock {
            recorder.processSnapshot(snapshot)
        }
    }

    suspend fun onConnectionState(connection: ActiveProfileState) {
        recorder.mutex.withLock {
            // Set before comparing, so the source-change check below sees the new value.
            recorder.usingSecondarySource = connection is ConnectedEcu
            if (connection !is DeviceConnected && connection !is ConnectedEcu) {
                recorder.interrupt("Telemetry connection interrupted")
            } else if (recorder.usingSecondarySource != recorder.expectedSecondarySource) {
                recorder.interrupt("Telemetry source changed")
            }
        }
    }

    suspend fun onGpsFix(fix: GpsFix) {
        recorder.mutex.withLock {
            // Stops at 1024 samples and drops later fixes without evicting older ones; 10 m/s is
            // stored as 36 km/h, and a null speed accuracy stays null.
            if (recorder.samples.size < 1024) {
                // m/s to km/h
                recorder.samples.add(
                    GpsSample(
                        fix.tMs,
                        fix.speedMps * 3.6,
                        fix.altitudeM,
                        fix.accuracyM,
                        fix.speedAccuracyMps?.let { it * 3.6 },
                    )
                )
            }
        }
    }
}
