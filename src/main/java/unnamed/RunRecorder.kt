package unnamed

import kotlin.Unit
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import com.ecupulse.app.EcuPulseApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * The performance run engine behind the PERF screen and the watch PERF command: stages a timed
 * run (RunStagingTask), feeds the vehicle speed of each telemetry sample through a DragRunTracker,
 * publishes the run's events, status and state, and saves the finished run as `<id>.run.json`.
 * RunFinalizer cancels, stops and saves runs through it.
 */
class RunRecorder(
    @JvmField val application: EcuPulseApp,
    @JvmField val connection: ConnectionManager,
    @JvmField val pullEngine: WotLogRecorder,
    private val overlay: ValueSupplier,
) {
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** Serializes staging, sample processing and finalizing. */
    val mutex = Mutex()

    val mutableState = MutableStateFlow<EngineState>(RunIdle)
    val state: StateFlow<EngineState> = mutableState.asStateFlow()

    private val mutableEvents = MutableSharedFlow<RunEvent>(extraBufferCapacity = 64)
    /** Launch, splits, benchmarks, notices and the finish of the current run. */
    val events: SharedFlow<RunEvent> = mutableEvents.asSharedFlow()

    private val mutableStatus = MutableStateFlow<RunTimingEvent?>(null)
    /** The status tile of the current run, null when no run is staged. */
    val status: StateFlow<RunTimingEvent?> = mutableStatus.asStateFlow()

    /** Messages for the user (toasts on the PERF screen). */
    val eventLog = RunMessages()

    /** The tracker of the current run; replaced on each staging, null when idle. */
    var runPlan: DragRunTracker? = null

    /** GPS samples of the current run (km/h), kept for the speed cross-check. */
    val samples = ArrayList<GpsSample>()

    var imperial = true
    var speedParamId: String = "SPEED"
    var rpmParamId: String = "RPM"
    var ecuId: String? = null
    var mock = false
    var startedAt = 0L
    var runStartMs = 0L
    var hasStarted = false
    var ownsVideo = false
    var videoDeviceName: String? = null
    var videoDeviceAddress: String? = null
    var vehicleJob: Job? = null
    var usingSecondarySource = false
    var expectedSecondarySource = false

    /** Elapsed-realtime of the last speed sample; the staging watcher cancels a run without samples. */
    @Volatile
    var lastSpeedSampleMs = SystemClock.elapsedRealtime()

    private var lastGear: Int? = null
    private var locationListener: LocationListener? = null

    fun getSlipStore(): BurnInRecorder = overlay.get() as BurnInRecorder

    /** The saved runs (Documents/EcuPulse/runs). */
    @JvmField
    val runStore = RunStore(File(File(application.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "EcuPulse"), "runs"))

    init {
        // The run engine follows the live data and the link's state (TelemetryStepAdapter kinds 0 and 1).
        scope.launch { connection.liveSession.snapshots.collect(TelemetryStepAdapter(this@RunRecorder, 0)) }
        scope.launch { connection.connectionState.collect(TelemetryStepAdapter(this@RunRecorder, 1)) }
    }

    /** Publishes the status tile: the phase text and, once launched, the elapsed time. */
    fun publishStatus(now: Long, phase: String?) {
        val plan = runPlan
        val launch = plan?.launchTimeMs
        val elapsed = if (launch != null) (now - launch) / 1000.0 else null
        val previous = mutableStatus.value
        mutableStatus.value = RunTimingEvent(
            elapsed, startedAt.takeIf { it > 0L }, previous?.notice, previous?.noticeUntilMillis ?: 0L, phase, lastGear,
        )
    }

    /** Shows [notice] in the status tile for three seconds. */
    private fun publishNotice(notice: String) {
        val s = mutableStatus.value ?: RunTimingEvent(null, startedAt, null, 0L, null, lastGear)
        mutableStatus.value = RunTimingEvent(
            s.elapsedSeconds, s.startedAtMillis, notice, System.currentTimeMillis() + 3_000L, s.phase, s.gear,
        )
    }

    fun setSlipState(state: RunTimingEvent?) {
        mutableStatus.value = state
    }

    /**
     * Feeds one telemetry sample (called under [mutex]): the speed goes through the tracker, and
     * its events move the run from staged to running and to finishing.
     */
    suspend fun processSnapshot(snapshot: TelemetrySnapshot) {
        val plan = runPlan ?: return
        val current = mutableState.value
        if (current !is StoppedState && current !is StartingState && current !is RunActive) return
        val raw = snapshot.getValue(speedParamId) ?: return
        val sampleTime = snapshot.getSampleTimestamp(speedParamId) ?: snapshot.timestampMillis
        // Each reading of the link publishes a snapshot: a speed sample already fed is not fed again.
        if (plan.lastTimeMs == sampleTime.toDouble()) return
        val unit = snapshot.units[speedParamId] as String? ?: if (imperial) "mph" else "km/h"
        val speedKmh = when (unit.lowercase(Locale.ROOT)) {
            "mph" -> raw * 1.609344
            "m/s" -> raw * 3.6
            else -> raw
        }
        lastSpeedSampleMs = SystemClock.elapsedRealtime()
        lastGear = snapshot.getValue("GEAR")?.toInt()
        for (event in plan.processSample(speedKmh, sampleTime)) {
            val runEvent = event as RunEvent
            when (runEvent) {
                is RunStart -> if (current is StoppedState && !plan.atRest) {
                    // Moving before the car came to rest: the launch cannot be timed.
                    mutableEvents.emit(FalseStartEvent.INSTANCE)
                    eventLog.showMessage("STOP THE CAR TO ARM THE RUN")
                }
                is LaunchDetected -> {
                    hasStarted = true
                    runStartMs = runEvent.t0EpochMs.toLong()
                    mutableState.value = RunActive
                }
                is NoticeEvent -> publishNotice(runEvent.message)
                else -> Unit
            }
            mutableEvents.emit(runEvent)
            if (runEvent is RunComplete) {
                mutableState.value = RunFinishing
                scope.launch { RunFinalizer(this@RunRecorder, 1).execute() }
            }
        }
        if (current is StoppedState && plan.atRest && !hasStarted) {
            publishStatus(sampleTime, "LAUNCH WHEN READY")
        } else if (mutableState.value is RunActive) {
            publishStatus(sampleTime, "RUNNING")
        }
    }

    /** Ends the run with [reason] (called under [mutex]): a running run is saved, any other is dropped. */
    suspend fun interrupt(reason: String) {
        when (mutableState.value) {
            is RunActive -> finalizeRun(reason)
            is StartingState, is StoppedState -> cancelRun(reason)
            else -> Unit
        }
    }

    /** Drops the staged or running run (called under [mutex]). */
    suspend fun cancelRun(reason: String) {
        val s = mutableState.value
        if (s is RunIdle || s is SavedRun || s is RunFinishing) return
        FileLogger.log(LogCategory.PERF, "run cancelled: $reason")
        eventLog.showMessage("RUN CANCELLED — $reason")
        awaitPerformanceEnd()
        stopGps()
        runPlan = null
        mutableState.value = RunIdle
        setSlipState(null)
    }

    /** Ends a running run and saves it outside the lock. */
    fun finalizeRun(reason: String) {
        FileLogger.log(LogCategory.PERF, "run finalizing: $reason")
        mutableState.value = RunFinishing
        scope.launch { RunFinalizer(this@RunRecorder, 1).execute() }
    }

    /** Stops the video started with the run, if this run owns it. */
    suspend fun awaitPerformanceEnd() {
        if (ownsVideo) {
            ownsVideo = false
            runCatching { getSlipStore().stopBurnIn() }
        }
    }

    fun stopGps() {
        val listener = locationListener ?: return
        locationListener = null
        val manager = application.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        manager.removeUpdates(listener)
    }

    /** The messages of the run engine for the user. */
    class RunMessages {
        private val mutableMessages = MutableSharedFlow<String>(extraBufferCapacity = 16)
        val messages: SharedFlow<String> = mutableMessages.asSharedFlow()

        fun showMessage(message: String) {
            mutableMessages.tryEmit(message)
        }

        fun post(message: String) {
            mutableMessages.tryEmit(message)
        }
    }

    companion object {
        /** Reads the speed/RPM channels and units for the run from `performance_config`. */
        @JvmStatic
        fun loadConfig(run: RunRecorder) {
            val prefs = run.application.applicationContext.getSharedPreferences("performance_config", Context.MODE_PRIVATE)
            run.imperial = prefs.getBoolean("imperial", true)
            run.speedParamId = prefs.getString("speed_param_id", null)
                ?: run.connection.resolveTelemetryRole(TelemetryRole.SPEED) ?: "SPEED"
            run.rpmParamId = prefs.getString("rpm_param_id", null)
                ?: run.connection.resolveTelemetryRole(TelemetryRole.RPM) ?: "RPM"
        }

        /** Clears the per-run values before staging. */
        @JvmStatic
        fun reset(run: RunRecorder) {
            run.samples.clear()
            run.hasStarted = false
            run.ownsVideo = false
            run.videoDeviceName = null
            run.videoDeviceAddress = null
            run.lastGear = null
            run.usingSecondarySource = false
            run.expectedSecondarySource = false
            run.lastSpeedSampleMs = SystemClock.elapsedRealtime()
            run.mutableStatus.value = null
        }

        /** Listens to GPS for the run's speed cross-check when location is granted. */
        @JvmStatic
        fun startGps(run: RunRecorder) {
            val app = run.application
            if (app.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return
            val manager = app.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
            val listener = LocationListener { location: Location ->
                val fix = GpsFix(
                    location.time, location.speed.toDouble(),
                    if (location.hasAltitude()) location.altitude else null,
                    if (location.hasAccuracy()) location.accuracy.toDouble() else null,
                    if (location.hasSpeedAccuracy()) location.speedAccuracyMetersPerSecond.toDouble() else null,
                )
                run.scope.launch { TelemetryStepAdapter(run, 2).emit(fix) }
            }
            try {
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100L, 0f, listener, Looper.getMainLooper())
                run.locationListener = listener
            } catch (e: RuntimeException) {
                FileLogger.log(LogCategory.PERF, "gps unavailable: ${e.message}")
            }
        }

        /**
         * Saves the finished run as `Documents/EcuPulse/runs/<id>.run.json` and shows it as the
         * saved run; a run that never launched is discarded.
         */
        @JvmStatic
        suspend fun saveRun(run: RunRecorder) {
            val plan: DragRunTracker
            run.mutex.withLock {
                plan = run.runPlan ?: return
                run.stopGps()
                run.awaitPerformanceEnd()
            }
            val result = plan.buildResult()
            val id = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date(run.startedAt)) + "_" +
                UUID.randomUUID().toString().substring(0, 8)
            val saved = RenderTarget(
                id, run.startedAt, run.ecuId, run.imperial, run.mock, result.rolloutSec, result.benchmarks, result.splits,
                result.trapSpeedKmh, result.trapSpeedInstantKmh, null, null, null, null, null, null, null, null, null, null,
                null, null, emptyList<Any>(), 0, result.valid, result.status, GpsCheck.EMPTY, null, null, run.videoDeviceName,
                null, null,
            )
            // The run file is written on the IO dispatcher (SuspendTask3 kind 18).
            kotlinx.coroutines.withContext(Dispatchers.IO, SuspendTask3(run, saved, null, 18) as suspend CoroutineScope.() -> Any?)
            FileLogger.log(LogCategory.PERF, "run saved: $id splits=${result.splits.size} benchmarks=${result.benchmarks.size}")
            run.mutex.withLock {
                run.runPlan = null
                run.mutableState.value = SavedRun(saved)
            }
            run.eventLog.showMessage("RUN SAVED")
        }
    }

    /**
     * Draws the run's timeslip (title, date, benchmarks, splits with their speeds, trap speed and
     * power estimate) and saves it as `slips/<run id>.png` in the cache, the file that is shared.
     */
    fun renderSlipImage(run: RenderTarget): File {
        val lines = ArrayList<String>()
        lines.add(run.label + if (run.demo) " \u00b7 DEMO" else "")
        lines.add(SimpleDateFormat("MMM d, yyyy h:mm a", Locale.US).format(Date(run.startedAtEpochMillis)))
        lines.add("")
        for (item in run.benchmarks) {
            val b = item as BenchmarkResult
            lines.add(b.label + "  " + (b.trueSeconds?.let { String.format(Locale.US, "%.2f s", it) } ?: "\u2014"))
        }
        for (item in run.splits) {
            val split = item as RunResultEntry
            val speed = split.speedKmh?.let { kmh ->
                if (run.imperial) String.format(Locale.US, " @ %.1f mph", kmh / 1.609344) else String.format(Locale.US, " @ %.1f km/h", kmh)
            } ?: ""
            lines.add(split.label + "  " + (split.trueSeconds?.let { String.format(Locale.US, "%.3f s", it) } ?: "\u2014") + speed)
        }
        run.trapSpeedKmh?.let { kmh ->
            lines.add(if (run.imperial) String.format(Locale.US, "TRAP %.1f mph", kmh / 1.609344) else String.format(Locale.US, "TRAP %.1f km/h", kmh))
        }
        run.estWhpPeak?.let { lines.add(String.format(Locale.US, "EST. %.0f WHP", it)) }
        val width = 1080
        val lineHeight = 64f
        val bitmap = android.graphics.Bitmap.createBitmap(width, (lines.size * lineHeight + 96f).toInt(), android.graphics.Bitmap.Config.ARGB_8888)
        val canvas = android.graphics.Canvas(bitmap)
        canvas.drawColor(android.graphics.Color.WHITE)
        val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
        paint.color = android.graphics.Color.BLACK
        paint.typeface = android.graphics.Typeface.MONOSPACE
        for ((i, line) in lines.withIndex()) {
            paint.textSize = if (i == 0) 52f else 40f
            canvas.drawText(line, 48f, 80f + i * lineHeight, paint)
        }
        val dir = File(application.cacheDir, "slips")
        dir.mkdirs()
        val file = File(dir, run.id + ".png")
        file.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        bitmap.recycle()
        return file
    }
}
