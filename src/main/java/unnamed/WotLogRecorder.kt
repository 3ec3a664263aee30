package unnamed

import kotlin.Unit
import android.app.Application
import android.app.Service
import android.os.Environment
import android.widget.Toast
import com.ecupulse.app.EcuPulseApp
import com.ecupulse.app.logging.LoggingForegroundService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.UUID

/** Records pull logs to CSV, started manually, by the throttle trigger or by the defog switch. */
class WotLogRecorder(
    @JvmField val application: Application,
    private val vehicleLink: ConnectionManager,
) {

    companion object {
        /** Throttle must stay below the stop threshold this long before an auto-pull ends. */
        private const val LIFT_DEBOUNCE_MS = 1_000L

        /** Default TPS [%] that starts an automatic recording (= triggerStartTps) */
        private const val DEFAULT_TRIGGER_TPS = 90.0
        /** Default TPS [%] below which an automatic recording stops (= triggerStopTps) */
        private const val DEFAULT_STOP_TPS = 20.0

        /** Regex for parameter names that identify throttle position (TPS). */
        val THROTTLE_PARAM_PATTERN = Regex(
            """(?i)(throttle|^TPS$|throttle\s*position)"""
        )

        /** Parameter names handed to the vehicle link as priority channels while recording. */
        val RECORDED_PARAM_PATTERN = Regex(
            "(?i)(engine speed|feedback knock|fine learning knock|manifold rel|target boost|a/?f sensor|throttle)"
        )
    }

    // ── settings ──────────────────────────────────────────────────────────────

    /** Auto-trigger threshold: start recording at or above this TPS */
    @Volatile private var triggerStartTps = DEFAULT_TRIGGER_TPS
    /** Auto-trigger threshold: stop recording when TPS drops below this value */
    @Volatile private var triggerStopTps = DEFAULT_STOP_TPS

    /** Eigener Coroutine-Scope des Recorders. */
    @JvmField val scope = CoroutineScope(
        Dispatchers.Default + SupervisorJob() + CoroutineExceptionHandler { _, _ -> }
    )
    /** Mutex: serialisiert Start/Stop der Aufnahme (z. B. UI-Stop vs. Auto-Stop). */
    private val mutex = Mutex()

    // ── Aufnahme-Zustand (für die UI) ─────────────────────────────────────────

    private val _recordingState = MutableStateFlow<RecordingStatus>(Disarmed.INSTANCE)
    /** Beobachtbarer Aufnahme-Zustand. */
    val recordingState: StateFlow<RecordingStatus> = _recordingState.asStateFlow()

    // ── Circular buffer ──────────────────────────────────────────────────────────

    /** Buffer of the most recent samples; its last 3 s are written as pre-roll rows on start. */
    private val preRollBuffer = FormatReader(capacity = 25)

    private val settings = LoggingConfigStore(application)
    @JvmField val metadataWriter = PullSidecars()

    // ── Aufnahme-Zustand ──────────────────────────────────────────────────────

    /** Logging parameters for recording */
    @Volatile private var logParams: List<DataEntry> = emptyList()

    /** RPM/TPS freshness tracker with the running-engine latch. */
    private val tpsTracker = SeekTarget()

    /** Markers of the current recording. */
    private var markers = ArrayList<MarkerEntry>()

    /** True for manual, timed and switch recordings, which start without pre-roll. */
    private var isBackground = false

    /** Session id of the active recording. */
    private var activeSessionId: String? = null
    /** Source of the trigger for the current recording. */
    private var recordingMode = RecordingMode.MANUAL
    /** Set when an auto-pull is held, so throttle lift does not end it. */
    @Volatile private var autoRecordFlag: Boolean = false

    /** Last time the throttle was at or above the stop threshold during an auto-pull. */
    private var lastTriggerMillis = 0L

    /** Finished recordings, keyed by session ID; only the newest 8 are kept. */
    private val finishedSessions = LinkedHashMap<String, PullMetadata>()
    /** Parameter list the current recording was started with. */
    @JvmField var lastParams: List<DataEntry> = emptyList()
    /** Vehicle label stored with the recording. */
    private var vehicleLabel: String? = null
    /** Metadata stored with the recording. */
    private var sessionInfo: RecordingContext? = null
    /** Thresholds in effect at recording start. */
    @JvmField var thresholds: RomThresholdProfile = VehicleProfiles.genericProfile()

    /** Incremented on every recording start; lets a delayed stop target only its own recording. */
    @Volatile private var sampleCounter: Long = 0

    private var loggingPaused: Boolean = false

    /** Prefixes log file names with "mock_". */
    @Volatile var mockMode: Boolean = false

    /** Resolved parameter ids. */
    @Volatile private var throttleParam: String? = null

    @Volatile private var rpmParam: String? = null

    @Volatile private var defogParam: String? = null

    /** Session started by the defog switch, stopped when the switch goes off. */
    private var defogHoldParam: String? = null

    private var defogActive = false

    /** CSV writer of the active session, or null if off. */
    private var csvWriter: FileWriterHolder? = null
    private var logFile: File? = null
    private var sessionStartMillis = 0L
    private var prerollSeconds = 0.0

    private var recordingJob: Job? = null

    private var pollJob: Job? = null

    /** Job launched after a save; cancelled when a new recording starts. */
    private var armJob: Job? = null

    // ── Öffentliche API ───────────────────────────────────────────────────────

    /** Whether a recording is currently running */
    val isRecording: Boolean get() = _recordingState.value is PullRecording

    fun formatSessionTitle(mode: RecordingMode): String =
        "${mode.label} · " + SimpleDateFormat("MMM d, h:mm a", Locale.US).format(Date(sessionStartMillis))

    private suspend fun showUserMessage(text: String) {
        withContext(Dispatchers.Main) {
            Toast.makeText(application, text, Toast.LENGTH_LONG).show()
        }
    }

    // ── Trigger-Auswertung ────────────────────────────────────────────────────

    /**
     * Handles one telemetry sample: writes it, evaluates the defog switch and the WOT trigger.
     *
     * Start: armed and [isWotActive].
     * Stop: an unheld auto-pull ends once TPS stays below triggerStopTps for [LIFT_DEBOUNCE_MS].
     */
    suspend fun evaluateTriggers(snapshot: TelemetrySnapshot) {
        // The sample is written before triggers are evaluated, so a sample that starts a recording
        // is not appended by this call.
        checkWriteFailure(snapshot)
        preRollBuffer.add(snapshot)
        updateDefogSwitch(snapshot)
        val wot = isWotActive(snapshot)
        when (val current = _recordingState.value) {
            is ArmedState -> {
                if (wot) {
                    FileLogger.log(LogCategory.PULL, "trigger fired with fresh running RPM and TPS")
                    startRecording(RecordingMode.AUTO_PULL, snapshot = snapshot)
                }
            }
            is PullRecording -> {
                if (current.origin == RecordingMode.AUTO_PULL && !autoRecordFlag) {
                    // A stale or missing throttle value neither stops the recording nor refreshes
                    // the lift timer.
                    val throttle = tpsTracker.freshValue(
                        snapshot, throttleParam, System.currentTimeMillis()
                    ) ?: return
                    val timestamp = snapshot.timestampMillis
                    if (throttle >= triggerStopTps) {
                        lastTriggerMillis = timestamp
                        return
                    }
                    // The lift must last the full debounce. With TPS last at or above the stop
                    // threshold at 9_200 ms, a low sample at 10_000 keeps recording (800 ms) and
                    // one at 10_200 stops it.
                    if (timestamp - lastTriggerMillis >= LIFT_DEBOUNCE_MS) {
                        FileLogger.log(
                            LogCategory.PULL,
                            "trigger released (TPS=%.0f sustained)".format(throttle),
                        )
                        stopRecording(
                            signalLost = false,
                            reason = "lift",
                            sessionId = current.sessionId,
                            automatic = true,
                        )
                    }
                }
            }
            else -> Unit
        }
    }

    /** True when connected, the engine is running (RPM hysteresis 300/500) and TPS is at the start threshold. */
    fun isWotActive(snapshot: TelemetrySnapshot): Boolean {
        val connection = vehicleLink.connectionState()
        val tracker = tpsTracker
        val rpmId = rpmParam
        val throttleId = throttleParam
        val now = System.currentTimeMillis()
        val live = connection is ConnectedEcu || connection is DeviceConnected
        val triggerStart = triggerStartTps
        // The engineRunning latch is read and written here, so the tracker is locked for the whole
        // check.
        synchronized(tracker) {
            val rpm = tracker.freshValue(snapshot, rpmId, now)
            // RPM at or below 300, no fresh RPM, or no link clears the latch. At or above 500 sets
            // it. Values between keep the previous state, so 400 rpm counts as running only after
            // a reading of 500 or more.
            if (!live || rpm == null || rpm <= 300.0) {
                tracker.engineRunning = false
                return false
            }
            if (rpm >= 500.0) tracker.engineRunning = true
            val throttle = tracker.freshValue(snapshot, throttleId, now) ?: return false
            // Throttle readings outside 0–100 % never fire the trigger.
            return tracker.engineRunning &&
                throttle in 0.0..100.0 &&
                throttle >= triggerStart
        }
    }

    fun writeRow(writer: FileWriterHolder, list: List<DataEntry>, snapshot: TelemetrySnapshot) {
        // Row time is seconds since session start, e.g. timestamp 12_500 with start 10_000 gives
        // 2.5. Pre-roll rows start at 0.
        val t = (snapshot.timestampMillis - sessionStartMillis) / 1_000.0
        val converted = list.associate { en ->
            val v = snapshot.values[en.id] as Double? ?: Double.NaN
            en.id to (
                (snapshot.units[en.id] as String?)?.let { native ->
                    if (en.unit.isBlank()) v else WireAndUnitUtil.convertUnit(v, native, en.unit)
                } ?: v
            )
        }
        writer.writeRow(t, converted, markerActive(snapshot.timestampMillis))
    }

    /** State of the latest rule-engine event at or before [t]. */
    private fun markerActive(t: Long): Boolean {
        val engine = (application as? EcuPulseApp)?.getRuleEngine() ?: return false
        val buffer = engine.eventLog
        synchronized(buffer) {
            // Events are scanned newest first, so the first one at or before t decides.
            for (i in buffer.events.indices.reversed()) {
                val evt = buffer.events[i]
                if (evt.time <= t) return evt.active
            }
        }
        return false
    }

    // ── Defog Log Toggle ──────────────────────────────────────────────────────

    /**
     * Starts a recording when the defog switch turns on and stops that recording when it turns off.
     * With the defog log setting off, the switch state is reset.
     */
    suspend fun updateDefogSwitch(snapshot: TelemetrySnapshot) {
        val enabled = settings.prefs.getBoolean("defog_log_enabled", false)
        // Turning the setting off forgets the switch state. Re-enabling it with the switch already
        // on starts a recording on the next sample.
        if (!enabled) {
            defogActive = false
            defogHoldParam = null
            return
        }
        val param = defogParam ?: return
        val value = snapshot.getValue(param) ?: return
        // Any value of 1.0 or more counts as switch on.
        val active = value >= 1.0

        if (!active) {
            if (defogActive) {
                val session = defogHoldParam
                // The hold is cleared before stopping, so a later switch-off cannot stop the same
                // session again.
                defogHoldParam = null
                if (session != null) {
                    stopRecording(signalLost = false, reason = "switch off", sessionId = session)
                }
            }
            defogActive = false
            return
        }

        if (!defogActive) {
            val rec = startRecording(RecordingMode.SWITCH_TRIGGER)
            // The session is remembered only if this call started it. A recording that was already
            // running is not stopped when the switch goes off.
            defogHoldParam = rec?.takeIf { it.owned }?.sessionId
        }
        // defogActive is set even when the start failed, so another attempt needs the switch to go
        // off and on again.
        defogActive = true
    }

    /**
     * Stops the active recording, analyses it and stores its metadata.
     * [fromL] and [sessionId] restrict the stop to a specific recording;
     * [automatic] stops only end an auto-pull that is not held.
     */
    suspend fun stopRecording(
        signalLost: Boolean,
        reason: String,
        fromL: Long? = null,
        sessionId: String? = null,
        automatic: Boolean = false,
    ) {
        mutex.withLock {
            // A storage-failure stop carries the counter value from when its row was written. If a
            // new recording has started since, the counter has moved on (e.g. 4 → 5) and the stop
            // is ignored.
            if (fromL != null && fromL != sampleCounter) return
            if (sessionId != null && sessionId != activeSessionId) return
            // Automatic stops end only an auto-pull that is not held; manual, timed, switch and
            // held recordings ignore them.
            if (automatic && !(recordingMode == RecordingMode.AUTO_PULL && !autoRecordFlag)) return
            val session = csvWriter ?: return
            val file = logFile ?: return

            // The writer and file are cleared before closing, so a failing close still leaves no
            // active writer and later samples are not appended.
            csvWriter = null
            logFile = null
            withContext(Dispatchers.IO) { runCatching { session.close() } }
                .onFailure { FileLogger.log(LogCategory.PULL, "log file close failed: ${it.message}") }
            vehicleLink.setPriorityParams(emptySet())
            // The instance is nulled under the lock before stopping, so only one caller stops the
            // foreground service.
            synchronized(LoggingForegroundService.lock) {
                LoggingForegroundService.keepRunning = false
                LoggingForegroundService.isRunning.value = false
                val service = LoggingForegroundService.instance
                if (service != null) {
                    LoggingForegroundService.instance = null
                    service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
                    service.stopSelf()
                }
            }
            val elapsed =
                (System.currentTimeMillis() - sessionStartMillis) / 1_000.0
            FileLogger.log(
                LogCategory.PULL,
                "REC stop ($reason) after %.1fs — flagging".format(elapsed),
            )
            val analysis = withContext(Dispatchers.IO) {
                AppUtils2.parseCsvLog(file).getOrNull()?.let { runCatching { EventDetector.analyze(it, thresholds) }.getOrNull() }
            }
            val flags = buildList {
                addAll((analysis?.flags as List<PullFlag>?) ?: emptyList())
                if (signalLost) {
                    add(PullFlag(EngineAlertType.SIGNAL_LOST, elapsed, null, null, Severity2.CAUTION))
                }
            }
            val title = formatSessionTitle(recordingMode)
            val record = PullMetadata(
                file.name, title, sessionStartMillis, elapsed, prerollSeconds, isBackground,
                session.writeFailed, true, vehicleLabel, analysis?.stats ?: PullPeaks(), flags,
                synchronized(this) { markers.toList() }, sessionInfo, activeSessionId, recordingMode,
            )
            val metadataSaved = withContext(Dispatchers.IO) { PullSidecars.writeSidecar(record, file) }
            // A storage write failure takes precedence over a metadata failure in the summary
            // prefix.
            val prefix = if (session.writeFailed) {
                "INCOMPLETE · STORAGE ERROR · "
            } else if (!metadataSaved) {
                "CSV ONLY · METADATA SAVE FAILED · "
            } else {
                ""
            }
            if (prefix.isNotEmpty()) {
                showUserMessage("Recording save incomplete. Check storage and review the CSV.")
            }
            val summaryAnalysis = analysis ?: PullAnalysis(record.peaks, emptyList<Any>())
            val summary = prefix + title + " · " + EventDetector.formatSummary(summaryAnalysis, elapsed)
            FileLogger.log(LogCategory.PULL, "SAVED $summary flags=${flags.size}")
            FileLogger.flush()
            activeSessionId?.let { finishedSessions[it] = record }
            // finishedSessions keeps insertion order, so the first key is the oldest; a ninth
            // record evicts it.
            while (finishedSessions.size > 8) {
                finishedSessions.remove(finishedSessions.keys.first())
            }
            activeSessionId = null
            autoRecordFlag = false
            // The Saved state is published only after the record is stored and the session id
            // cleared.
            _recordingState.value = SavedSession(record, summary)
            // Any earlier onLogSaved job is cancelled, so only the latest save's job runs.
            armJob?.cancel()
            armJob = scope.launch { vehicleLink.onLogSaved(record) }
        }
    }

    // ── Helfer ────────────────────────────────────────────────────────────────

    /**
     * Starts a recording: builds metadata, opens the CSV, writes pre-roll rows and publishes
     * the Recording state. If a recording is already running, returns its session;
     * [hold] then keeps a running auto-pull from ending on throttle lift.
     */
    suspend fun startRecording(
        mode: RecordingMode,
        autoStopSeconds: Int? = null,
        hold: Boolean = false,
        snapshot: TelemetrySnapshot? = null,
    ): ShadowSessionStart? {
        return mutex.withLock {
            // While a recording runs, no new one opens. The caller gets the running id, and owned
            // is true only when hold was applied to an auto-pull.
            if (csvWriter != null) {
                val runningId = activeSessionId ?: return null
                val held = hold && recordingMode == RecordingMode.AUTO_PULL
                if (held) {
                    autoRecordFlag = true
                }
                return ShadowSessionStart(runningId, held)
            }
            val background = setOf(
                RecordingMode.MANUAL, RecordingMode.TIMED_TRIGGER, RecordingMode.SWITCH_TRIGGER
            ).contains(mode)
            val manual = mode != RecordingMode.AUTO_PULL
            val connection = vehicleLink.connectionState()
            if (connection !is ConnectedEcu && connection !is DeviceConnected) {
                showUserMessage("Connect to the car before recording.")
                return null
            }
            // The auto-pull checks run again after parameter refresh and profile loading, because
            // those suspend and the trigger may have ended meanwhile.
            if (mode == RecordingMode.AUTO_PULL) {
                if (_recordingState.value !is ArmedState || !settings.isAutoLogEnabled() || snapshot == null) {
                    return null
                }
                if (!isWotActive(snapshot)) return null
            }
            if (logParams.isEmpty()) {
                refreshLogDefinitions()
            }
            val params = logParams
            lastParams = params
            val vehicleName = vehicleLink.vehicleInfo.displayName
            val customName = vehicleLink.customVehicleName
            val romId = vehicleLink.vehicleInfo.romId
            vehicleLabel = customName ?: vehicleName
            sessionInfo = runCatching { buildRomInfo(application, vehicleLink, params) }.getOrNull()
            val loaded = runCatching {
                val profile = vehicleLink.vehicleProfile()
                RomProfileStore(application).resolveSettings(TrackDescriptor(profile, null, null).primaryId)
            }
            val defaults = VehicleProfiles.resolve(null, romId, null)
            // If loading stored thresholds fails, the vehicle defaults are used.
            val current = loaded.getOrDefault(defaults)
            thresholds = current
            // If adding thresholds fails, sessionInfo becomes null even when buildRomInfo
            // succeeded.
            sessionInfo = runCatching {
                sessionInfo?.let { info ->
                    val json = current.toJson()
                    json.remove("sourceLabel")
                    val thresholdText = json.toString()
                    val extras: Map<String, String> = if ((info.settings as Map<String, String>).isEmpty()) {
                        mapOf("Thresholds at recording start" to thresholdText)
                    } else {
                        // The map is copied before the thresholds entry is added; an existing
                        // entry with that key is replaced.
                        LinkedHashMap((info.settings as Map<String, String>)).apply { put("Thresholds at recording start", thresholdText) }
                    }
                    RecordingContext(info.capturedAtEpochMillis, info.appVersion, info.protocol, info.simulated, info.channelMapSha256, extras)
                }
            }.getOrNull()
            if (params.isEmpty()) {
                FileLogger.log(LogCategory.PULL, "cannot record: no log parameters configured")
                return null
            }
            if (mode == RecordingMode.AUTO_PULL) {
                if (!settings.isAutoLogEnabled() || snapshot == null) return null
                if (!isWotActive(snapshot)) return null
            }
            // Cancelled before opening the file, so a pending onLogSaved from the previous save
            // does not run during the new recording.
            armJob?.cancel()
            val dir = File(application.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "EcuPulse")
            dir.mkdirs()
            val baseName = "ecupulse_log_" +
                SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date()) +
                ".csv"
            mockMode = vehicleLink.useMock
            val fileName = if (mockMode) "mock_$baseName" else baseName
            val file = File(dir, fileName)
            // If the header cannot be written, no recorder state has changed yet and the recorder
            // stays idle.
            val writer = try {
                FileWriterHolder(params, file).also { it.writeHeader() }
            } catch (e: Exception) {
                FileLogger.log(LogCategory.PULL, "cannot open log file: ${e.message}")
                showUserMessage("Recording could not start. Check available storage.")
                return null
            }
            csvWriter = writer
            logFile = file
            synchronized(this) { markers = ArrayList() }
            isBackground = background
            activeSessionId = UUID.randomUUID().toString()
            recordingMode = mode
            autoRecordFlag = hold
            // The lift debounce starts counting at recording start.
            lastTriggerMillis = System.currentTimeMillis()
            // Triggered recordings start with the last 3 s of buffered samples.
            val preRows = if (!background) {
                preRollBuffer.samplesSince(System.currentTimeMillis() - 3_000L)
            } else {
                emptyList()
            }
            // Session start is the oldest pre-roll timestamp. With the first pre-roll row 2.4 s
            // old, prerollSeconds is 2.4 and that row gets t = 0.
            sessionStartMillis = preRows.firstOrNull()?.timestampMillis ?: System.currentTimeMillis()
            prerollSeconds = if (preRows.isNotEmpty()) {
                (System.currentTimeMillis() - sessionStartMillis) / 1_000.0
            } else {
                0.0
            }
            withContext(Dispatchers.IO) {
                for (row in preRows) {
                    writeRow(writer, params, row)
                }
            }
            // A first sidecar with zero duration and no stats is written at start; stopRecording
            // writes the final one for the same file.
            PullSidecars.writeSidecar(
                PullMetadata(
                    file.name, formatSessionTitle(mode), sessionStartMillis, 0.0, prerollSeconds,
                    background, false, false, vehicleLabel, PullPeaks(), emptyList<Any>(), emptyList<Any>(),
                    sessionInfo, activeSessionId, mode,
                ),
                file,
            )
            vehicleLink.setPriorityParams(
                params.filter { RECORDED_PARAM_PATTERN.containsMatchIn(it.name) }.map { it.id }.toSet()
            )
            LoggingForegroundService.start(application)
            // Bumped on every start, so a stop carrying an older value is ignored.
            sampleCounter += 1
            val sessionId = activeSessionId!!
            _recordingState.value =
                PullRecording(sessionStartMillis, background, manual, sessionId, mode)
            FileLogger.log(
                LogCategory.PULL,
                "REC start file=" + file.name + " background=" + background + " manual=" + manual +
                    " preRows=" + preRows.size + " params=" + params.size +
                    (if (autoStopSeconds != null) " autoStop=" + autoStopSeconds + "s" else ""),
            )
            FileLogger.flush()
            if (autoStopSeconds != null) {
                // The timer captures this session's id, so it cannot stop a later recording.
                val stopSessionId = activeSessionId
                scope.launch {
                    delay(autoStopSeconds * 1_000L)
                    stopRecording(signalLost = false, reason = "timer", sessionId = stopSessionId)
                }
            }
            val startedId = activeSessionId!!
            ShadowSessionStart(startedId, true)
        }
    }

    /** Shows Armed or Off while no recording runs and no saved result is displayed. */
    fun markWaitingForTrigger() {
        if (csvWriter == null) {
            // A Saved result stays displayed; only Off or Armed states are replaced.
            if (_recordingState.value !is SavedSession) {
                _recordingState.value = if (settings.isAutoLogEnabled()) ArmedState(
                    triggerDescription()
                ) else Disarmed.INSTANCE
            }
        }
    }

    fun setAutoLogArmed(enabled: Boolean) {
        settings.prefs.edit().putBoolean("wot_auto_log_enabled", enabled).apply()
        FileLogger.log(LogCategory.PULL, "armed=$enabled")
        // tryLock keeps this non-suspending call from blocking. When start or stop holds the
        // mutex, the update runs on the recorder scope once it is free.
        if (mutex.tryLock()) {
            try {
                markWaitingForTrigger()
            } finally {
                mutex.unlock()
            }
        } else {
            scope.launch { mutex.withLock { markWaitingForTrigger() } }
        }
        vehicleLink.refreshAutoLogState()
    }

    /**
     * Loads TPS thresholds and resolves the logging parameters, the throttle, RPM and defog ids.
     */
    suspend fun refreshLogDefinitions() {
        // Thresholds are stored as floats and widened to double.
        triggerStartTps = settings.prefs.getFloat("trigger_start_tps", DEFAULT_TRIGGER_TPS.toFloat()).toDouble()
        triggerStopTps = settings.prefs.getFloat("trigger_stop_tps", DEFAULT_STOP_TPS.toFloat()).toDouble()
        val definitions: List<DataEntry> = withContext(Dispatchers.IO) { vehicleLink.loadLogDefinitions() }
        // With no definitions, the previous parameter list and resolved ids are kept; only the TPS
        // thresholds have been updated.
        if (definitions.isEmpty()) return

        var configured: List<String> = settings.getLoggingParams().map { (it as ParamEntry).parameterId }
        if (configured.isEmpty()) {
            // No user selection: fall back to the logging preset of the saved connection.
            val sharedPreferences = application.applicationContext
                .getSharedPreferences("connection_prefs", 0)
            var selection = ConnectionPrefsCodec.parse(sharedPreferences.getString("connection_selection_v2", null))
            if (selection == null) {
                selection = ConnectionSelection(
                    VehicleFamily.SUBARU_SSM_KLINE, DiagnosticProtocol.SSM_KLINE, AdapterType.TACTRIX_OPENPORT_USB, true,
                    AutoDetectLocks(false, false, false),
                )
                // The default selection is saved, so later reads find it.
                val editor = sharedPreferences.edit()
                editor.putString("connection_selection_v2", selection.toJson().toString())
                editor.apply()
            }
            val preset = PresetKeys.loggingParamsFor(selection)
            if (!preset.isNullOrEmpty()) {
                configured = preset.map { (it as ParamEntry).parameterId }
                FileLogger.log(
                    LogCategory.PULL,
                    "no configured log params — using ${selection.vehicleFamilyId} logging preset (${configured.size})",
                )
            }
        }

        val throttleId = vehicleLink.resolveTelemetryRole(TelemetryRole.THROTTLE)
        // The resolved throttle id is used only if it is in this ECU's definitions; otherwise the
        // first name matching THROTTLE_PARAM_PATTERN is used.
        val throttle = throttleId?.let { id -> definitions.firstOrNull { it.id == id } }
            ?: definitions.firstOrNull { THROTTLE_PARAM_PATTERN.containsMatchIn(it.name) }
        throttleParam = throttle?.id

        // The resolved RPM id is used without checking it against the definitions.
        rpmParam = vehicleLink.resolveTelemetryRole(TelemetryRole.RPM)
            ?: definitions.firstOrNull {
                it.unit.equals("rpm", ignoreCase = true) &&
                    (it.name.contains("engine", ignoreCase = true) || it.name.equals("RPM", ignoreCase = true))
            }?.id

        defogParam = definitions.firstOrNull { it.name.contains("defog", ignoreCase = true) }?.id

        if (vehicleLink.session.isObdII()) {
            val known = definitions.mapTo(HashSet()) { it.id }
            val mapped = SubaruPidMapping.resolveNames(ArrayList(configured), known) as List<String>
            // Logged only when the OBD mapping changed the list.
            if (mapped.size != configured.size || mapped != configured) {
                FileLogger.log(
                    LogCategory.PULL,
                    "OBD-II session: " + configured.size + " configured ids → " + mapped.size + " OBD/Mode22 columns",
                )
            }
            configured = mapped
        }

        // Throttle and RPM are always recorded, so the trigger channels appear in every log even
        // when not configured.
        val wanted = (configured + listOfNotNull(throttleParam, rpmParam)).distinct()
        val knownIds = definitions.mapTo(HashSet()) { it.id }
        // Ids unknown to this ECU are replaced by a known alias, if any.
        val resolved = wanted.map { id ->
            if (id in knownIds) {
                id
            } else {
                // An unknown id without a known alias is kept here and dropped below, since it has
                // no definition.
                (SubaruPidMapping.aliasMap[id] as List<String>?)?.firstOrNull { it != id && it in knownIds } ?: id
            }
        }
        // Column order follows the configured order, with duplicates created by aliasing removed.
        logParams = resolved.distinct().mapNotNull { id -> definitions.firstOrNull { it.id == id } }
        FileLogger.log(LogCategory.PULL, "definitions refreshed: ${logParams.size} log params, throttle=$throttleParam")
    }

    private fun triggerDescription(): String = buildString {
        append("TPS > ")
        append(triggerStartTps.toInt())
    }

    /** Stops the given session if the caller owns it and returns its saved record. */
    suspend fun getFinishedSession(session: ShadowSessionStart, reason: String): PullMetadata? {
        // A session not owned by the caller is neither stopped nor returned.
        if (!session.owned) return null
        stopRecording(signalLost = false, reason = reason, sessionId = session.sessionId)
        // Null when the stop was skipped, e.g. the session had already ended and its record was
        // evicted.
        return mutex.withLock { finishedSessions[session.sessionId] }
    }

    /** Marks the current moment of the running recording with [note]; does nothing when idle. */
    fun markMoment(note: String?) {
        synchronized(this) {
            if (csvWriter == null) return
            markers.add(MarkerEntry((System.currentTimeMillis() - sessionStartMillis) / 1_000.0, note))
        }
    }

    /** Stops the recording and flags the lost signal in the saved log. */
    fun onSignalLost(reason: String) {
        scope.launch { stopRecording(signalLost = true, reason = reason) }
    }

    /** Stops the currently shown recording. */
    fun stopActiveRecording() {
        val active = _recordingState.value as? PullRecording
        // Only the session shown at the time of the call is stopped; a recording started
        // afterwards is untouched.
        val sessionId = active?.sessionId ?: return
        scope.launch {
            stopRecording(signalLost = false, reason = "manual", sessionId = sessionId)
        }
    }

    /**
     * Appends a sample to the active CSV and stops that recording if the writer reported a
     * storage failure.
     */
    suspend fun checkWriteFailure(telemetry: TelemetrySnapshot) {
        var writeFailed = false
        var generation = 0L
        mutex.withLock {
            val writer = csvWriter ?: return
            // Background recordings have no pre-roll; samples older than the start are skipped.
            if (isBackground && telemetry.timestampMillis < sessionStartMillis) return
            withContext(Dispatchers.IO) { writeRow(writer, lastParams, telemetry) }
            writeFailed = writer.writeFailed
            generation = sampleCounter
        }
        // The stop runs after the lock is released because the Mutex is not reentrant; the
        // captured generation keeps it from stopping a newer recording.
        if (writeFailed) {
            stopRecording(signalLost = false, reason = "storage write failed", fromL = generation)
        }
    }

    init {
        // The recorder follows the live data: each snapshot is written to a running log and checked
        // against the triggers. The trigger channels are resolved once the car's definitions are
        // known, at most once a second while they are not.
        scope.launch {
            markWaitingForTrigger()
            var lastRefresh = 0L
            vehicleLink.liveSession.snapshots.collect { snapshot ->
                try {
                    val now = System.currentTimeMillis()
                    if (throttleParam == null && now - lastRefresh >= 1_000L) {
                        lastRefresh = now
                        refreshLogDefinitions()
                    }
                    evaluateTriggers(snapshot)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    FileLogger.log(LogCategory.PULL, "snapshot handling failed: ${e.message}")
                }
            }
        }
    }
}
