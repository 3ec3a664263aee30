/*
 * Stages a drag run on a recorder and watches its speed samples, with both jobs holding the
 * recorder's mutex while they read or change run state. A RunStagingTask with kind 2 stages the
 * run. Staging checks the state and the connection, builds a fresh DragRunTracker, sets up video
 * and GPS, enters StoppedState and launches the watcher as vehicleJob. Every 500 ms the watcher
 * cancels or resets a run whose speed samples have stopped. readDtcResult merges two sources of
 * stored and pending trouble codes.
 */
package unnamed

import kotlin.Unit
import android.content.Context
import android.os.SystemClock
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private suspend fun readDtcResult(engine: DtcEngine, transport: Transport): DtcReadResult? {
    // Both lists must come back as List<String>; if either is missing, the module result is
    // dropped.
    var result = engine.createEngine(transport)?.let { module ->
        val stored = module.request(ValueConverter(26)) as? List<String>
        val pending = module.request(ValueConverter(27)) as? List<String>
        if (stored != null && pending != null) {
            DtcReadResult(stored, pending, false)
        } else {
            null
        }
    }
    if (result == null) {
        result = engine.resolveDtcs()
            ?: DtcEngine.disabledResult() as DtcReadResult?
    } else if (result.stored.isEmpty()) {
        // An empty stored list is topped up from resolveDtcs; distinct keeps first occurrences, so
        // pending ["A"] plus backup ["A","B"] gives ["A","B"].
        engine.resolveDtcs()?.let { backup ->
            return DtcReadResult(
                result.stored.plus(backup.stored).distinct(),
                result.pending.plus(backup.pending).distinct(),
                false
            )
        }
    }
    return result
}

/** A job of the run engine on its scope: kind 2 stages a run, any other kind watches its speed samples. */
class RunStagingTask(private val run: RunRecorder, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 2) stageRun(run) else watchSpeedSamples(run)
    }
}

private suspend fun watchSpeedSamples(run: RunRecorder) {
    // Captured once, so the identity check below ends this watcher when a later staging installs a
    // new plan.
    val runPlan = run.runPlan
    while (true) {
        delay(500L)
        val mutex = run.mutex
        // Holding the lock keeps stageRun from changing the state or plan between these checks.
        mutex.lock(null)
        try {
            // Stop once the run this watcher was started for has been replaced or cleared.
            if (run.runPlan !== runPlan) return
            val currentState = run.mutableState.value
            if (currentState is RunFinishing || currentState is RunIdle || currentState is SavedRun) {
                return
            } else {
                // Example: last sample at 10,000 ms and now 12,500 ms gives 2,500, so a starting
                // or active run is cancelled.
                val waitedMs = SystemClock.elapsedRealtime() - run.lastSpeedSampleMs
                if ((currentState is StartingState || currentState is RunActive) && waitedMs > 2000L) {
                    run.cancelRun("Speed samples stopped")
                    return
                }
                // A staged run that has not started is reset to RunIdle after 8 s without
                // samples.
                if (currentState is StoppedState && !run.hasStarted && waitedMs >= 8000L) {
                    FileLogger.log(
                        LogCategory.PERF,
                        "no speed samples on ${run.speedParamId} while staging — cancelling run"
                    )
                    run.eventLog.showMessage("NO SPEED CHANNEL (${run.speedParamId}) — IS THE CAR STREAMING?")
                    run.awaitPerformanceEnd()
                    run.stopGps()
                    // Clearing the plan makes the next tick return at the identity check, because
                    // the loop does not exit here.
                    run.runPlan = null
                    run.mutableState.value = RunIdle
                    run.setSlipState(null)
                }
            }
        } finally {
            // The mutex is released in finally, so the early returns inside the try also unlock
            // it.
            mutex.unlock(null)
        }
    }
}

private suspend fun stageRun(run: RunRecorder) {
    val mutex = run.mutex
    mutex.lock(null)
    try {
        val currentState = run.mutableState.value
        // Staging is only allowed from RunIdle or SavedRun.
        if (currentState !is RunIdle && currentState !is SavedRun) {
            return
        }

        val state = run.connection.connectionState()
        if (state !is DeviceConnected && state !is ConnectedEcu) {
            run.eventLog.showMessage("CONNECT THE CAR BEFORE STARTING A RUN")
            return
        }

        // Config is loaded before the tracker is built, and reset runs after the new plan is set.
        RunRecorder.loadConfig(run)
        run.runPlan = DragRunTracker(run.imperial)
        RunRecorder.reset(run)

        val settingsPreferences =
            run.application.applicationContext.getSharedPreferences("car_profiles", Context.MODE_PRIVATE)
        listOf(
            "dash_config", "alarm_config", "alarms_v2", "drive_layout",
            "appearance", "ember_setup", "logging_config", "overlay_config",
            "performance_config", "calculated_params", "gauge_style", "voice_alerts",
            "wideband_config", "obd_units", "snapshots_config", "snapshots_records",
            "ecu_definition"
        )

        val activeEcuId = settingsPreferences.getString("active_ecu_id", null)
        // With no active ECU id, the key is null; otherwise it is "pk_" followed by the first 16
        // characters of the joined, converted SHA-256 digest bytes.
        val ecuKey = activeEcuId?.let { id ->
            "pk_" + MessageDigest.getInstance("SHA-256")
                .digest(id.toByteArray(Charsets.UTF_8))
                .joinToString("") { ValueConverter(9).invoke(it) as CharSequence }
                .take(16)
        }

        run.ecuId = ecuKey
        // mock is true only for ConnectedEcu, not for DeviceConnected.
        run.mock = state is ConnectedEcu
        run.startedAt = System.currentTimeMillis()
        run.runStartMs = run.startedAt
        run.getSlipStore().ready = true

        // Runs on the main dispatcher and returns whether this run owns the video recording.
        val ownsVideo = withContext(Dispatchers.Main.immediate) {
            (SuspendTask2(run.getSlipStore(),
                listOf(
                    ParamEntry(run.speedParamId, "SPEED", if (run.imperial) "mph" else "km/h"),
                    ParamEntry(run.rpmParamId, "RPM", "rpm")
                ), null, 11) as suspend CoroutineScope.() -> Boolean).invoke(this)
        }
        run.ownsVideo = ownsVideo

        val recording = run.getSlipStore().stateHolder.value as? VideoRecording
        run.videoDeviceName = recording?.deviceName

        // The device name is kept whenever a recording exists, but the address only when this run
        // owns the video.
        var videoDeviceAddress: String? = null
        if (run.ownsVideo) {
            val finalRecording = run.getSlipStore().stateHolder.value as? VideoRecording
            videoDeviceAddress = finalRecording?.deviceAddress
        }
        run.videoDeviceAddress = videoDeviceAddress

        RunRecorder.startGps(run)
        run.connection.onStaging()
        run.mutableState.value = StoppedState
        run.publishStatus(System.currentTimeMillis(), "STAGING")
        run.hasStarted = false
        // Cancels any earlier watcher so that only one watches this recorder.
        run.vehicleJob?.cancel(null)
        run.vehicleJob = run.scope.launch { watchSpeedSamples(run) }

        FileLogger.log(
            LogCategory.PERF,
            "run staging: speed=${run.speedParamId} rpm=${run.rpmParamId} imperial=${run.imperial} ownsVideo=${run.ownsVideo} ownsGoPro=false"
        )
    } finally {
        mutex.unlock(null)
    }
}
