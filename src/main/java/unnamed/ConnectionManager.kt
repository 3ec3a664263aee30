package unnamed

import kotlin.Unit
import android.app.Application
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.SharedPreferences
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.os.Environment
import android.util.Base64
import com.hoho.android.usbserial.driver.UsbSerialPort
import java.io.File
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
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Holds the active ECU connection (Bluetooth, USB or mock) and the wideband
 * USB serial link.
 */
class ConnectionManager(@JvmField val application: Application) {

    // ─── Source holders ─────────────────────────────────────────

    @Volatile
    @JvmField var usbConnection: UsbDeviceConnection? = null

    /** Real device transport. */
    @Volatile
    @JvmField var transport: VehicleLink? = null

    @Volatile
    @get:JvmName("getDiagnosticResult")
    @set:JvmName("setDiagnosticResult")
    var capabilities: DiagnosticResult? = null

    // ─── Wideband serial link ────────────────────────────────────

    var serialPort: UsbSerialPort? = null
    var serialConnection: UsbDeviceConnection? = null
    var readerJob: Job? = null
    var connectJob: Job? = null
    var retryJob: Job? = null

    @Volatile
    var lastDisconnectMillis: Long = 0L
    var vendorId: Int? = null
    var productId: Int? = null
    var deviceName: String? = null
    var portIndex: Int = 0

    // ─── VIN / identity ──────────────────────────────────────────

    @Volatile
    @JvmField var romId: String? = null

    @Volatile
    @JvmField var identity: VehicleIdentity? = null

    @Volatile
    @JvmField var romAlias: String? = null

    @Volatile
    @JvmField var extParamsUnreadable: Boolean = false

    @Volatile
    @JvmField var capture: ByteArray? = null

    @Volatile
    @JvmField var usbDevice: UsbDevice? = null

    @Volatile
    @JvmField var pendingRequest: BluetoothConnectRequest? = null

    @Volatile
    var snapshotInProgress: Boolean = false

    /** Set while a DTC read or a timed run has the link to itself. */
    @Volatile
    @JvmField var suspended: Boolean = false

    /** The parameter list the ECU reported for this connection, once read. */
    @Volatile
    @JvmField var paramSnapshot: EcuDefinitions? = null

    /** Device id of the USB adapter a connect was last requested for. */
    @Volatile
    @JvmField
    var connectingDeviceId: Int? = null

    @Volatile
    @JvmField var connectedLink: Transport? = null

    /**
     * SupervisorJob keeps one failed child from cancelling the other jobs in this scope.
     */
    @JvmField val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    val keepAlive = KeepAliveMonitor(
        scope,
        DiagnosticsValueSupplier(this, 0),
        DiagnosticsValueSupplier(this, 2),
        DiagnosticsValueSupplier(this, 10),
        ManagerHandler(0, this)
    )

    // ─── Connection state ────────────────────────────────────────

    @JvmField val connectionState = MutableStateFlow<ActiveProfileState>(IdleState.INSTANCE)

    /**
     * tryEmit succeeds without suspending until 64 events are waiting for slow collectors.
     */
    private val _events = MutableSharedFlow<Any>(extraBufferCapacity = 64)
    val events: SharedFlow<Any> = _events.asSharedFlow()

    /** The live snapshots the session sends; collected through [events]. */
    @JvmField val eventChannel = SignalChannel<Any>(_events)

    /** A car seen for the first time: the setup wizard's cue. */
    @JvmField val adapterChannel = SignalChannel<NewVehicleInfo>()

    /** A known car whose ROM or calibration id changed: the review dialog's cue. */
    @JvmField val vehicleChannel = SignalChannel<SetupReviewInfo>()

    /**
     * replay = 1 gives late subscribers the last signal, and the extra slot lets tryEmit succeed
     * without suspending.
     */
    private val _vehicleDetected = MutableSharedFlow<Unit>(replay = 1, extraBufferCapacity = 1)
    val vehicleDetected: SharedFlow<Unit> = _vehicleDetected.asSharedFlow()

    private val _activePidsChanged = MutableSharedFlow<Unit>(replay = 1, extraBufferCapacity = 1)
    val activePidsChanged: SharedFlow<Unit> = _activePidsChanged.asSharedFlow()

    private val _unitRefreshEvent = MutableSharedFlow<Unit>(replay = 1, extraBufferCapacity = 1)
    val unitRefreshEvent: SharedFlow<Unit> = _unitRefreshEvent.asSharedFlow()

    @JvmField val profileStore = ProfileStore(application, 2)

    /** The saved car profiles, under the name the setup wizard uses. */
    @JvmField val profiles: ProfileStore = profileStore

    /** The display names of the saved cars. */
    @JvmField val vehicleNames: ProfileStore = profileStore

    val identitySyncLazy = lazy(DiagnosticsValueSupplier(this, 18))

    /** The vehicle id store (RomProfileStore), under the name the setup screens use. */
    @JvmField val cloudSyncLazy: Lazy<Any?> = identitySyncLazy

    // ─── User preferences ────────────────────────────────────────

    @JvmField val prefs: SharedPreferences = application.getSharedPreferences("connection_prefs", Context.MODE_PRIVATE)

    @JvmField var useMock: Boolean = prefs.getBoolean("use_mock", false)

    @JvmField val settings = SettingsStore(application, 2)

    @JvmField var transportProtocol: Protocol = settings.getProtocol()

    @JvmField val unitSettings = UnitSettings(application)

    val deviceScannerLazy = lazy(DiagnosticsValueSupplier(this, 19))

    /** The shared ECU session factory (the connectors are built with it). */
    @JvmField val profileLazy: Lazy<Any?> = deviceScannerLazy

    val usbClassifierLazy = lazy(DiagnosticsValueSupplier(this, 20))

    /** Sorts attached USB devices into adapter kinds (the USB connector above opens them). */
    private val classifierLazy = lazy { UsbClassifier(application, settings) }

    val adapterRegistryLazy = lazy(DiagnosticsValueSupplier(this, 21))

    /** The Bluetooth connector. */
    @JvmField val bluetoothLazy: Lazy<Any?> = adapterRegistryLazy

    init {
        lazy(DiagnosticsValueSupplier(this, 22))
    }

    val bluetoothReconnectorLazy = lazy(DiagnosticsValueSupplier(this, 23))

    // ─── Profile / detection ─────────────────────────────────────

    @JvmField val profileManager = EcuProfileManager(
        application,
        profileStore,
        settings,
        DiagnosticsValueSupplier(this, 7),
        DiagnosticsValueSupplier(this, 16),
        StateSetterAdapter(this, 7),
        StateSetterAdapter(this, 10),
        ManagerAction(this, 7),
        StateSetterAdapter(this, 12),
        ManagerAction(this, 8),
        ::appLog,
        ConnectionSetupCoordinator(
            application, profileStore, settings,
            DiagnosticsValueSupplier(this, 7), DiagnosticsValueSupplier(this, 16),
            StateSetterAdapter(this, 7), StateSetterAdapter(this, 10), ManagerAction(this, 7),
            StateSetterAdapter(this, 12), ManagerAction(this, 8),
            CallbackRouter2(1, this, ConnectionManager::class.java, "appLog", "appLog(Ljava/lang/String;)V", 0, 0, 3)
        )
    )

    val vehicleSettings = SettingsStore(application, 1)

    val wideBandConfigStore = WidebandConfigStore(application)

    private val _widebandRaw = MutableStateFlow<Any?>(null)

    private val _widebandReading = MutableStateFlow<Any?>(null)
    val widebandReading: StateFlow<Any?> = _widebandReading.asStateFlow()

    private val _widebandStatus = MutableStateFlow<Any>(LinkIdle)
    val widebandStatus: StateFlow<Any> = _widebandStatus.asStateFlow()

    /** The wideband AFR (a Double), the last frame, and the link's state, as the readers set them. */
    @JvmField val serialStateFlow: MutableStateFlow<Any?> = _widebandRaw

    @JvmField val portStateFlow: MutableStateFlow<Any?> = _widebandReading

    @JvmField val errorStateFlow: MutableStateFlow<Any> = _widebandStatus

    val liveSessionLazy = lazy(ManagerAction(this, 9))

    /**
     * Builds each snapshot's sensor map (formula channels from the calculated_params store, the
     * wideband reading) and holds the alias map the CHANNEL DETAILS view reads. Its inputs are the
     * manager's wideband frame (28) and the loaded definitions' parameters (27), and the stale
     * transition (8) and its log line (26) that the live session's stale timer calls; the readings
     * that no code in the first commit reads from it are not handed in.
     */
    @JvmField val sessionLazy: Lazy<SensorSnapshotter> = lazy {
        SensorSnapshotter(
            application, scope, SettingsStore(application, 1), wideBandConfigStore,
            null, DiagnosticsValueSupplier(this, 28), null, null,
            null, null, null, null, null, null,
            null, DiagnosticsValueSupplier(this, 26), DiagnosticsValueSupplier(this, 27), null, StateSetterAdapter(this, 8)
        )
    }

    val reconnectEnabled: Boolean = true

    val performanceTracker: RunMonitor

    val dtcReader: DtcReader

    /** Reads and clears trouble codes over the adapter link. */
    val dtcService: DtcService

    init {
        dtcService = DtcService(
            ManagerAction(this, 10),
            DiagnosticsValueSupplier(this, 1),
            DiagnosticsValueSupplier(this, 3),
            StateSetterAdapter(this, 0),
            DiagnosticsValueSupplier(this, 4),
            DiagnosticsValueSupplier(this, 5),
            StateSetterAdapter(this, 1),
            StateSetterAdapter(this, 2),
            StateSetterAdapter(this, 3)
        )
        val monitor = RunMonitor()
        monitor.speedSource = DiagnosticsValueSupplier(this, 6)
        monitor.rpmSource = DiagnosticsValueSupplier(this, 8)
        monitor.stateSource = DiagnosticsValueSupplier(this, 9)
        monitor.onRunStart = StateSetterAdapter(this, 4)
        monitor.onRunEnd = StateSetterAdapter(this, 5)
        monitor.log = ::appLog
        monitor.runState = RunState()
        performanceTracker = monitor
        dtcReader = DtcReader(
            DiagnosticsValueSupplier(this, 11),
            DiagnosticsValueSupplier(this, 12),
            DiagnosticsValueSupplier(this, 13),
            DiagnosticsValueSupplier(this, 14),
            dtcService::readStoredDtc,
            dtcService::readPendingDtc,
            dtcService::clearDtc,
            dtcService::readMonitorStatus,
            ManagerTask(this, null, 1),
            SuspendStep(this, null, 11),
            ManagerTask(this, null, 0),
            DiagnosticsValueSupplier(this, 15),
            DiagnosticsValueSupplier(this, 17)
        )
    }

    val identitySync: IdentitySync
        get() = identitySyncLazy.value as IdentitySync

    val usbClassifier: UsbClassifier
        get() = classifierLazy.value

    val bluetoothReconnector: BluetoothReconnector
        get() = bluetoothReconnectorLazy.value as BluetoothReconnector

    val liveSession: LiveSession
        get() = liveSessionLazy.value as LiveSession

    val currentState: ActiveProfileState
        get() = connectionState.value

    fun getConnectionState(): ActiveProfileState = connectionState.value

    fun getParameterSnapshot(): EcuDefinitions? = paramSnapshot

    /** The Subaru Mode 22 probe of the running OBD-II session, when it has one (CONNECT's MODE $22 chip). */
    fun currentProbe(): SubaruMode22Scanner? = (transport as? CommandChannel)?.subaruModeProbe

    /** The ECU layout sweep (CONNECT "DISCOVER ECU LAYOUT"); the MODE $22 chip stops updating while it runs. */
    @JvmField val scanState = LayoutScanState()

    /** The layout sweep's state under the name CONNECT reads the found layout from (ecuLayoutName). */
    val status: LayoutScanState
        get() = scanState

    /**
     * CONNECT "DISCOVER ECU LAYOUT" on a Subaru's OBD-II link: the Mode $22 sweep. The link's own probe
     * (pass-through CAN) or one over the ELM/STN adapter walks the ECU's support bitmap and reads every
     * signal it lists [LAYOUT_SWEEP_PASSES] times, so that in-range readings verify the probable signals
     * (prefs mode22_verification); whether the ECU's extended values answered over CAN is stored as the
     * car's transport verdict (prefs transport_verdict). The MODE $22 chip stops updating while it runs.
     * Null when it cannot run: no link, demo mode, or no Subaru OBD-II link.
     */
    suspend fun discoverEcuLayout(): LayoutDiscovery? {
        if (!canDiscoverLayout()) return null
        val scanner = currentProbe() ?: adapterMode22Scanner() ?: return null
        scanState.running = true
        try {
            repeat(LAYOUT_SWEEP_PASSES) { scanner.readSignals(null) {} }
            val dids = scanner.dids
            val key = scanner.romId ?: scanner.calibrationId ?: romId ?: identity?.vin
            SettingsStore(application, 4).saveExtendedOverCan(key, dids.isNotEmpty())
            if (dids.isNotEmpty()) scanState.ecuLayoutName = "SUB22 ${dids.size} DIDS"
            appLog("[CONN] ECU layout discovery: ${dids.size} Mode 22 DIDs for ${key ?: "an unidentified ECU"}")
            return LayoutDiscovery(scanState.ecuLayoutName, "${dids.size} DIDs")
        } finally {
            scanState.running = false
        }
    }

    /** Whether the layout sweep can run: a Subaru's OBD-II link, with its probe or on an ELM/STN adapter (CONNECT shows the button then). */
    fun canDiscoverLayout(): Boolean = transport != null && !useMock && (currentProbe() != null ||
        transport is ObdAsciiLink && ObdProfiles.profileFor(settings.connectionSelection.vehicleFamilyId).make == VehicleMake.SUBARU)

    /** A Mode $22 probe over the ELM/STN adapter; each request goes to the probe's address, then the header returns to 7DF. */
    private fun adapterMode22Scanner(): SubaruMode22Scanner? {
        val adapter = dtcEngine.adapterState.current.adapter ?: return null
        return SubaruMode22Scanner({ address, request, timeoutMs ->
            if (request.isEmpty()) null else dtcEngine.lock.mutex.withLock {
                adapter.sendDiagnosticRequest("%03X".format(address), request, timeoutMs).also { adapter.setHeader(null) }
            }
        }, null, { appLog(it) }, { liveSession.latestValues[it]?.value }, PrefsStore(application, 3))
    }

    @get:JvmName("activeSourceValue")
    val activeSource: Any?
        get() {
            // In mock mode the manager itself is the source, whatever the connection state.
            if (useMock) return this
            if (currentState is DeviceConnected) return transport
            return null
        }

    fun appLog(msg: String) = FileLogger.log(LogCategory.CONN, msg)

    // ─── Connect requests ────────────────────────────────────────

    /**
     * Connect via Bluetooth.
     */
    fun connectBluetooth(device: BluetoothDevice) {
        if (useMock) clearMockData()
        saveActiveProfile()
        bluetoothReconnector.request(BluetoothConnectRequest(device, false))
    }

    /** Drops requests for devices that are already connected, in the middle of connecting,
     * or held by the wideband gauge. */
    fun requestConnectUsb(device: UsbDevice, preferSerial: Boolean = false, preferNative: Boolean = false) {
        val state = connectionState.value
        val current = usbDevice
        // A repeat request is ignored only for the same device id in a matching state.
        // connectingDeviceId is never cleared, but it blocks only while the state is Connecting.
        val alreadyConnected = current != null && current.deviceId == device.deviceId &&
            (state is DeviceConnected || state is StaleState)
        val pendingId = connectingDeviceId
        val alreadyConnecting = pendingId != null && pendingId == device.deviceId &&
            state is ConnectingState
        if (!alreadyConnected && !alreadyConnecting) {
            // The wideband check comes before connectingDeviceId is stamped, so a refused device
            // leaves no pending id behind.
            if (isDeviceHeld(device)) {
                appLog("[CONN] requestConnectUsb: ${device.deviceName} is held by the wideband gauge \u2014 ignored")
                return
            }
            connectingDeviceId = device.deviceId
            if (useMock) clearMockData()
            saveActiveProfile()
            bluetoothReconnector.request(UsbDeviceInfo(device, preferSerial, preferNative))
            return
        }
        appLog(
            "[CONN] requestConnectUsb: ${device.deviceName} already " +
                (if (alreadyConnected) "connected" else "connecting") + " \u2014 ignored"
        )
    }

    /** Routes a USB device to the ECU connection according to its adapter kind. */
    fun requestConnectUsbAdapter(device: UsbDevice) {
        // Routing depends on the declaration order of the classifier's result: 0 and 2 connect
        // normally, 3 prefers serial, 4 prefers native, and every other value is only logged.
        when (usbClassifier.classify(device).ordinal) {
            0, 2 -> requestConnectUsb(device)
            3 -> requestConnectUsb(device, preferSerial = true)
            4 -> requestConnectUsb(device, preferNative = true)
            else -> appLog(
                String.format(
                    "[CONN] requestConnectUsbAdapter: " + device.deviceName +
                        " %04X:%04X is not an adapter it can use \u2014 ignored",
                    device.vendorId, device.productId
                )
            )
        }
    }

    /** Applies a freshly established ECU connection. */
    fun onConnected(info: ConnectedInfo) {
        connectedLink = info.adapter
        // A Bluetooth reader that dies while the link is live reports the loss to the orchestrator.
        (info.adapter as? BluetoothTransport)?.readRequest = ValueSupplier { bluetoothReconnector.onConnectionLost("reader died") }
        val connection = info.usbConnection
        if (connection != null) usbConnection = connection
        val device = info.usbDevice
        if (device != null) usbDevice = device
        profileManager.lastVin = info.vin
        profileManager.lastEcuId = info.ecuId
        romId = info.romId
        identity = VehicleIdentity(info.ecuId, info.romId, info.vin)
        romAlias = info.romAlias
        extParamsUnreadable = info.extParamsUnreadable
        capture = info.capabilityBytes
        saveLastIdentity(info.romId, info.ecuId, info.vin, info.capabilityBytes)
        val caps = info.capabilities
        if (caps != null) capabilities = caps
        val actual = info.protocol
        transportProtocol = actual
        val settings = this.settings
        val configured = settings.getProtocol()
        // Switches within SSM/SSM-CAN or within OBD ASCII/Tactrix, and an SSM setting that fell
        // back to OBD, are logged but not stored. Any other mismatch replaces the stored protocol,
        // e.g. configured OBD_ASCII with actual SSM persists SSM.
        if (configured != actual) {
            val obdModes = setOf(Protocol.OBD_ASCII, Protocol.OBD_TACTRIX)
            if (configured.isSsm() && actual.isSsm() || configured in obdModes && actual in obdModes) {
                appLog("[CONN] transport fallback: configured=$configured actual=$actual (stored preference unchanged)")
            } else if (configured.isSsm() && actual in obdModes) {
                appLog("[CONN] OBD-II fallback for an SSM car: configured=$configured actual=$actual (stored preference unchanged)")
            } else {
                appLog("[CONN] protocol discovered: $configured \u2192 $actual (persisted)")
                settings.setProtocol(actual)
            }
        }
        // Capabilities are cleared at teardown, so the link is queried when this connection
        // supplied none.
        if (!info.skipCapabilityLookup && capabilities == null) {
            capabilities = (info.link as? CapabilityProvider)?.capabilities()
        }
        transport = info.link
        val ecu = info.link as? EcuConnection
        if (ecu != null) {
            // The callback is attached before start() so that parameter changes raised once the
            // link runs reach the manager.
            ecu.onParametersChanged = ConnectionCallback { refreshActiveParameters(); notifyActivePidsChanged() }
        }
        info.link.start()
        // The link's definitions are the parameters this connection can log and show.
        paramSnapshot = (info.link as? ResultSource)?.trigger
        sessionLazy.value.cache = roleAliases()
        // An SSM session takes the logging settings' names (DeferredAction2 kind 3) and checks the car for DimeMod.
        (info.link as? DataPoller)?.let { poller ->
            DeferredAction2(this, info, poller, 3).get()
            info.adapter?.let { adapter -> scope.launch { poller.discoverDimeMod(adapter) } }
        }

        // Restart the live session on the new link.
        val link = info.link
        val session = liveSession
        // Old poll and clock jobs are cancelled before the caches are cleared, so they cannot
        // write stale samples into the new session.
        session.clockJob?.cancel()
        session.clockJob = null
        session.pollJob?.cancel()
        session.pollJob = null
        session.latestValues = emptyMap()
        SessionCache.samples.clear()
        SessionCache.history.clear()
        val counter = SampleCounter(1)
        session.startedAt = System.currentTimeMillis()
        session.elapsed = 0.0
        val passive = link is ObdAsciiLink || link is ObdPassThruLink
        val seen = HashSet<Any>()
        session.latestValues = emptyMap()
        session.pollJob = session.scope.launch(block = SessionPollTask(link, counter, session, passive, seen, null))
        session.clockJob?.cancel()
        session.clockJob = session.scope.launch(block = SessionClockTask(session, null))

        val summary = settings.summary()
        // These ordinals follow the declaration order of Protocol; reordering the enum changes the
        // logged transport names.
        val transportName = when (info.protocol.ordinal) {
            0 -> "K-LINE"
            1 -> "CAN"
            2 -> "CAN (SSM + passive hybrid)"
            else -> info.protocol.toString()
        }
        // Degraded means the link runs SSM while the selection is locked to SSM-CAN.
        val degraded = info.protocol == Protocol.SSM &&
            summary.selection.lockedSelection == ConnectionFamily.SUBARU_SSM_CAN
        appLog(LogFormat.divider())
        appLog("[CONNECTED] ${info.name}")
        val adapter = summary.adapter
        appLog("  adapter:  ${adapter.name} (${adapter.id})")
        appLog("  family (configured):  ${summary.family.displayName} (${summary.selection.lockedSelection})")
        appLog("  transport (actual): " + transportName + (if (degraded) " (degraded from CAN)" else ""))
        appLog("  protocol: ${info.protocol} (actual)")
        appLog("  engine (configured):  ${summary.engine}")
        appLog("  session (configured): ${summary.session}")
        val vin = info.vin
        if (vin != null) {
            // Only the start and end of the VIN go to the log.
            appLog("  VIN:      " + (if (vin.length >= 11) vin.take(3) + "\u2026" + vin.takeLast(4) else vin))
        }
        val ecuId = info.ecuId
        if (ecuId != null) {
            appLog("  ECU ID:   $ecuId")
        }
        val alias = info.romAlias
        if (alias != null) {
            appLog("  ROM ALIAS: $alias (PROVISIONAL \u2014 borrowed sibling definition)")
        }
        if (info.extParamsUnreadable) {
            appLog("  EXT PARAMS: unreadable over CAN on this ROM \u2014 standard params only")
        }
        val diagPrefs = application.applicationContext.getSharedPreferences("diagnostic_mode", Context.MODE_PRIVATE)
        if (diagPrefs.getBoolean("diagnostic_mode_enabled", false)) {
            appLog("  *** DIAGNOSTIC MODE \u2014 polling all capability-supported params for 60 s, then it switches itself off")
        }
        appLog(LogFormat.divider())
        // Connected is published only after the transport, identity and capabilities are set;
        // activeSource hands out the transport only in this state.
        connectionState.value = DeviceConnected(info.name)
        val monitor = keepAlive
        // At most one keep-alive job runs. The old one is always cancelled, and a new one starts
        // only when the monitor reports it is enabled.
        monitor.job?.cancel()
        monitor.job = null
        if (!(monitor.isEnabled() as Boolean)) {
            return
        }
        monitor.job = monitor.scope.launch(block = KeepAliveStep(monitor, null, 8))
    }

    /** Set by the wideband screen when the gauge's input changed; commit() clears it. */
    @Volatile
    var dirty: Boolean = false

    /**
     * The wideband screen saved a setting: the polled parameters are sent to the ECU link again, so
     * a wideband read through an ECU input is polled.
     */
    fun commit() {
        appLog("[WB] wideband config saved (input changed=$dirty)")
        dirty = false
        refreshActiveParameters()
    }

    /** Schedules a reconnect of the last wideband device unless one is already running. */
    fun scheduleWidebandReconnect() {
        // A reconnect needs vendor, product and name; disconnectSerial(true) clears them, so it
        // blocks any later reconnect.
        val vendor = vendorId ?: return
        val product = productId ?: return
        val name = deviceName ?: return
        val port = portIndex
        val retry = retryJob
        // At most one retry job runs; a live one is left alone.
        if (retry == null || !retry.isActive) {
            retryJob = scope.launch(block = WidebandRetryTask(this, vendor, product, name, port, null))
        }
    }

    /**
     * Refresh ONLY unit preferences without redetecting capabilities.
     * Call this when units change in settings.
     */
    fun refreshUnitPreferences() {
        val source = transport as? EcuConnection
        if (source != null) {
            val enabled = getDtcReadResult()?.parameters
            source.setUnitPreferences(unitSettings.unitPreferences(enabled))
        }
        appLog("[CONN] refreshUnitPreferences: imperial=${unitSettings.units.value == UnitSystem.IMPERIAL}")
        _unitRefreshEvent.tryEmit(Unit)
    }

    fun transmit(raw: ParameterId): String? = (transport as? CapableTransport)?.format(raw)

    suspend fun readSnapshot(): EcuDefinitions? = null

    fun saveActiveProfile() {
        val kLine = ConnectionFamily.SUBARU_SSM_KLINE
        val mgr = profileManager
        // Nothing is saved unless a VIN or ECU id is known and a named profile already exists
        // under that key.
        val storedKey = mgr.lastVin ?: mgr.lastEcuId ?: return
        val storedName = mgr.profileStore.getProfileName(storedKey) ?: return
        var fresh = mgr.settings.getSelection()
        // Compare by brand so sub-variant corrections still apply, but a selection of
        // another brand than the VIN's is not filed under this key.
        val vinInfo = VinDecoder.decode(storedKey)
        if (vinInfo != null) {
            val vinFamily = ObdProfiles.detectFamily(vinInfo)
            if (vinFamily != null) {
                val selectedBrand = ObdProfiles.profileFor(fresh.lockedSelection).obdBrand
                val vinBrand = ObdProfiles.profileFor(vinFamily).obdBrand
                // Comparison is by brand, so the profile is skipped only when the selected family
                // and the VIN point to different brands.
                if (selectedBrand != vinBrand) {
                    mgr.log("[CONN] saveActiveProfile: SKIPPING \u2014 selection brand $selectedBrand doesn't match VIN brand $vinBrand for $storedKey")
                    return
                }
            }
        }
        val actualMode = mgr.protocolSource() as Protocol
        val locks = fresh.autoDetectLocks
        val locked = locks.familyLocked || locks.protocolLocked
        // The family follows the protocol the link actually runs.
        val lockedFamily = when {
            actualMode == Protocol.SSM_CAN && fresh.lockedSelection == kLine -> ConnectionFamily.SUBARU_SSM_CAN
            actualMode == Protocol.SSM && fresh.lockedSelection == ConnectionFamily.SUBARU_SSM_CAN -> kLine
            else -> null
        }
        // Either lock blocks the correction, but the profile below is still saved with the
        // uncorrected selection.
        if (lockedFamily != null && locked) {
            mgr.log("[CONN] saveActiveProfile: NOT correcting ${fresh.lockedSelection} \u2192 $lockedFamily \u2014 selection is manually locked (mid transport switch)")
        } else if (lockedFamily != null) {
            mgr.log("[CONN] saveActiveProfile: CORRECTING family ${fresh.lockedSelection} \u2192 $lockedFamily (actual mode=$actualMode)")
            fresh = fresh.copy(lockedSelection = lockedFamily, model = ObdProfiles.profileFor(lockedFamily).key)
            mgr.settings.setSelection(fresh)
        }
        mgr.log("[CONN] saveActiveProfile: key=$storedKey name='$storedName' family=${fresh.lockedSelection}")
        mgr.profileStore.saveProfile(storedKey, storedName, fresh)
    }

    fun setAutoDetect(enabled: Boolean) {
        val settings = this.settings
        settings.setSelection(
            settings.getSelection().copy(
                autoDetect = enabled,
                autoDetectLocks = if (enabled) AutoDetectLocks(false, false, false) else AutoDetectLocks(true, true, true)
            )
        )
        // Only a live non-mock link is dropped; the next connect then uses the manual selection.
        if (!enabled && !useMock && connectedLink != null) {
            appLog("[CONN] autoDetect turned off while connected \u2014 disconnecting for clean manual reconnect")
            disconnect()
        }
    }

    /**
     * Persists the adapter protocol. Switching outside the current family
     * (SSM / SSM-CAN or OBD ASCII / Tactrix) drops the live connection.
     */
    fun setTransportProtocol(mode: Protocol) {
        val previousMode = transportProtocol
        transportProtocol = mode
        settings.setProtocol(mode)
        val wasKLine = previousMode == Protocol.SSM || previousMode == Protocol.SSM_CAN
        val isKLine = mode == Protocol.SSM || mode == Protocol.SSM_CAN
        // SSM and SSM-CAN count as one family, as do OBD ASCII and Tactrix. A mode in neither pair
        // never counts as the same family, so setting it disconnects a live link even when it is
        // unchanged.
        val sameFamily = if (wasKLine && isKLine) {
            true
        } else {
            val wasObd = previousMode == Protocol.OBD_ASCII || previousMode == Protocol.OBD_TACTRIX
            val isObd = mode == Protocol.OBD_ASCII || mode == Protocol.OBD_TACTRIX
            wasObd && isObd
        }
        if (!useMock && connectedLink != null && !sameFamily) {
            disconnect()
        }
    }

    /** Communicates the parameter selection to the active ECU connection. */
    fun setActiveParameters(config: Set<ParameterId>) {
        val source = transport as? EcuConnection ?: return
        // Locking on the connection keeps the id set and cached plan consistent for its reader. An
        // equal set keeps the cached plan.
        synchronized(source) {
            if (config != source.requestedIds) {
                source.requestedIds = config
                source.cachedPlan = null
            }
        }
    }

    /** Stops the current live session and restarts it for the current selection. */
    fun restartLiveSession() {
        val session = liveSession
        val selection = settings.getSelection()
        val sessionScope = session.scope
        session.loadJob?.cancel()
        session.loadJob = null
        SessionCache.samples.clear()
        SessionCache.history.clear()
        @Suppress("UNCHECKED_CAST")
        sessionScope.launch(Dispatchers.IO, block = SuspendTask3(session, selection, null, 10) as suspend CoroutineScope.() -> kotlin.Unit)
        @Suppress("UNCHECKED_CAST")
        session.loadJob = sessionScope.launch(block = CoroutineTask2(selection, session, null, 13) as suspend CoroutineScope.() -> kotlin.Unit)
        // The simulated engine stands connected: DRIVE shows the DEMO dot and alarm monitoring runs.
        if (useMock) connectionState.value = ConnectedEcu.INSTANCE
    }

    /** Switch from mock-data demo mode to live connections. Clears all mock-generated
     * runs, sessions and stored values so the demo data never bleeds into real use.
     */
    fun clearMockData() {
        // use_mock is always cleared, but stored demo data is removed only when mock mode was on.
        val wasMock = useMock
        useMock = false
        prefs.edit().putBoolean("use_mock", false).apply()
        val session = liveSession
        session.loadJob?.cancel()
        session.loadJob = null
        if (wasMock) {
            paramSnapshot = null
            val context: Context = application
            // Each cleanup step has its own catch so that one failure does not stop the later
            // ones.
            try {
                val files = File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "EcuPulse")
                    .listFiles(MockFileFilter(1))
                if (files != null) {
                    for (file in files) {
                        file.delete()
                    }
                }
            } catch (_: Throwable) {
            }
            try {
                MockSessionStore(context).clear()
            } catch (_: Throwable) {
            }
            try {
                context.applicationContext.getSharedPreferences("performance_config", Context.MODE_PRIVATE)
                    .edit()
                    .remove("last_zero_to_sixty")
                    .remove("last_quarter_mile")
                    .remove("last_sixty_to_one_thirty")
                    .remove("last_peak_hp")
                    .remove("last_peak_hp_method")
                    .apply()
            } catch (_: Throwable) {
            }
            try {
                val runsDir = File(File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "EcuPulse"), "runs")
                val slipsDir = File(context.cacheDir, "slips")
                val archive = RunArchive(4, runsDir)
                for (run in archive.listRuns() as List<SavedRun>) {
                    // A run is deleted when it is flagged as mock or its file name starts with
                    // "mock_"; all other runs are kept.
                    if (!run.isMock && !run.fileName.startsWith("mock_")) {
                        continue
                    }
                    archive.deleteRun(run, slipsDir)
                }
            } catch (_: Throwable) {
            }
            try {
                context.getSharedPreferences("mock_data_init", Context.MODE_PRIVATE)
                    .edit()
                    .remove("initialized_v3")
                    .remove("last_selection_v2")
                    .apply()
            } catch (_: Throwable) {
            }
        }
    }

    // ─── Wideband connection lifecycle ─────────────────────────

    /** Requests a wideband connect on [device]/[portIndex]. */
    fun connectUsbSerial(device: UsbDevice, portIndex: Int) {
        // Devices are matched by deviceName, so the ECU's own adapter is refused here.
        if (usbDevice?.deviceName == device.deviceName) {
            _widebandStatus.value = LinkFault("This USB device is in use by the ECU connection")
            return
        }
        retryJob?.cancel()
        retryJob = null
        // The previous job is captured before disconnectSerial cancels and clears it, so the new
        // task receives it.
        val prevConnectJob = connectJob
        // Passing false keeps the remembered device and retry job; both are overwritten just
        // below.
        disconnectSerial(false)
        vendorId = device.vendorId
        productId = device.productId
        deviceName = device.deviceName
        this.portIndex = portIndex
        val cfg = wideBandConfigStore.load()
        val protocol = cfg.protocol
        val baud = cfg.baudOverride ?: protocol.defaultBaud
        val name = device.productName
        var serial: String? = null
        // Reading the serial number can throw, so the label is built without it.
        try {
            serial = device.serialNumber
        } catch (_: Exception) {
        }
        val builder = StringBuilder()
        builder.append(name ?: "USB device")
        if (serial != null) {
            builder.append(" S/N $serial")
        }
        // Example: vendorId 4660 and productId 255 format as "(1234:00FF)" after the name.
        val deviceStr = builder.append(
            " (" + String.format("%04X", device.vendorId) + ":" + String.format("%04X", device.productId) + ")"
        ).toString()
        appLog("[WB] connect requested: protocol=$protocol baud=$baud port=$portIndex device=$deviceStr")

        // Only protocol ordinals 0, 1, 2 and 4 go on to open a serial link; everything else sets a
        // fault and returns.
        when (protocol.ordinal) {
            0, 1, 2, 4 -> Unit
            else -> {
                val why = if (protocol == WidebandProtocol.AEM_X_SERIES_CAN) {
                    "CAN adapter not yet supported \u2014 pick AEM UEGO RS-232 instead"
                } else {
                    "Protocol $protocol does not support serial"
                }
                appLog("[WB] connect aborted: $why")
                _widebandStatus.value = LinkFault(why)
                return
            }
        }

        // Stamp the device info only when it actually changed.
        if (name != cfg.usbManufacturer || serial != cfg.usbSerialNumber) {
            wideBandConfigStore.save(cfg.copy(usbSerialNumber = serial, usbManufacturer = name))
        }

        connectJob = scope.launch(
            block = WidebandConnectTask(prevConnectJob, this, cfg, device, portIndex, baud, deviceStr, protocol, null)
        )
    }

    fun disconnect() {
        val state = connectionState.value
        appLog("[CONN] disconnect() called - state=$state useMock=$useMock")
        // The pending Bluetooth request is cleared first so that it is not acted on during
        // teardown.
        pendingRequest = null
        val monitor = keepAlive
        monitor.job?.cancel()
        monitor.job = null
        // The profile is saved before the disconnect task is launched.
        saveActiveProfile()
        // true forgets the wideband device, so it is not reconnected automatically afterwards.
        if (wideBandConfigStore.load().disconnectWithEcu) {
            disconnectSerial(true)
        }
        val reconnector = bluetoothReconnector
        reconnector.scope.launch(block = DisconnectCoroutine(reconnector, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Disconnects the wideband USB serial device and stops any active
     * read job. [userInitiated] also forgets the last device, so it is not
     * reconnected automatically. */
    fun disconnectSerial(userInitiated: Boolean) {
        connectJob?.cancel()
        connectJob = null
        // Only a real close is logged and timestamped, so repeated calls leave
        // lastDisconnectMillis unchanged.
        val wasOpen = readerJob != null || serialPort != null
        if (wasOpen) appLog("[WB] disconnect (userInitiated=$userInitiated)")
        if (userInitiated) {
            retryJob?.cancel()
            retryJob = null
            vendorId = null
            productId = null
            deviceName = null
        }
        readerJob?.cancel()
        readerJob = null
        val port = serialPort
        if (port != null) {
            // Each step has its own catch so that a failing DTR or RTS call does not stop the port
            // and connection from being closed.
            try {
                port.setDTR(false)
            } catch (_: Exception) {
            }
            try {
                port.setRTS(false)
            } catch (_: Exception) {
            }
            try {
                port.close()
            } catch (_: Exception) {
            }
        }
        serialPort = null
        try {
            serialConnection?.close()
        } catch (_: Exception) {
        }
        serialConnection = null
        _widebandRaw.value = null
        _widebandReading.value = null
        _widebandStatus.value = LinkIdle
        if (wasOpen) lastDisconnectMillis = System.currentTimeMillis()
    }

    /**
     * Returns to Idle; mock mode also starts a fresh session.
     */
    fun resetState() {
        if (useMock) {
            connectionState.value = IdleState.INSTANCE
            restartLiveSession()
            return
        }
        connectionState.value = IdleState.INSTANCE
    }

    fun getDtcReadResult(): DiagnosticResult? {
        val result = capabilities ?: return null
        val ecu = transport as? EcuConnection
        if (ecu != null) {
            return DiagnosticResult.withActive(result, ecu.activeIds())
        }
        return result
    }

    /**
     * Checked in this order: rated link, ECU connection, passive link, else 0.0.
     */
    fun currentSampleRate(): Double {
        val rated = transport as? RatedLink
        if (rated != null) return rated.sampleRate()
        val ecu = transport as? EcuConnection
        if (ecu != null) return ecu.sampleRate
        val passiveRate = (transport as? PassiveLink)?.sampleRate
        return passiveRate ?: 0.0
    }

    fun resolveIdentity(): VehicleIdentity {
        val current = identity
        val activeKey = profileStore.activeProfileKey()
        // When an identity exists, its VIN, then its ECU id, is the key, even if both are null.
        // The active profile key is used only when there is no identity.
        val key = if (current != null) current.vin ?: current.ecuId else activeKey
        val stored = if (key != null) readIdentity("last_identity_for_$key") else null
        var cached: VehicleIdentity? = null
        if (activeKey != null) {
            val vehicle = VehicleCache(application, 1).find(activeKey)
            if (vehicle != null) {
                // Only a 17-character profile key is taken as a VIN.
                cached = VehicleIdentity(vehicle.ecuId, vehicle.romId, if (activeKey.length == 17) activeKey else null)
            }
        }
        return IdentityResolver.merge(current, activeKey, stored, cached, lastIdentity())
    }

    fun linkCapabilities(): LinkCapabilities {
        val capable = transport as? CapableTransport
        if (capable != null) {
            val caps = capable.capabilities()
            if (caps != null) return caps
        }
        return LinkCapabilities()
    }

    /**
     * Only SSM_CAN maps to CAN; every other protocol, OBD modes included, reports K-line.
     */
    fun busType(): PhysicalBus = when (transportProtocol) {
        Protocol.SSM -> PhysicalBus.K_LINE
        Protocol.SSM_CAN -> PhysicalBus.CAN
        else -> PhysicalBus.K_LINE
    }

    /**
     * A pass-through link without stats falls through to the ASCII cast, which then yields null.
     */
    fun transportStats(): TransportStats? {
        val passThru = transport as? ObdPassThruLink
        if (passThru != null) {
            val stats = passThru.stats
            if (stats != null) return stats
        }
        return (transport as? ObdAsciiLink)?.stats
    }

    // ─── VIN / identity ──────────────────────────────────────────

    fun handleVehicleDetected(sn: String?, vin: String?) {
        // Keep the cached ROM ID only while connected and only for the same VIN.
        if (sn != null || vin != null) {
            val prior = identity
            val connected = connectedLink != null
            var romId = prior?.romId
            // The cached ROM ID survives only when there is a prior identity with a ROM ID, an
            // adapter link is up and the prior VIN equals sn; any other case drops it.
            if (prior == null || romId == null || !connected || prior.vin != sn) {
                romId = null
            }
            identity = VehicleIdentity(vin, romId, sn)
        }
        val mgr = profileManager
        val vinInfo = if (sn != null) VinDecoder.decode(sn) else null
        // When both ids are null, nothing below runs, not even onVehicleResolved.
        val key = sn ?: vin ?: return
        mgr.lastVin = sn
        mgr.lastEcuId = vin
        val fam = mgr.settings.getSelection()
        mgr.log("[CONN] handleVehicleDetected: vin=${Redactor.mask(sn)} ecuId=$vin key=${Redactor.mask(key)} family=${fam.lockedSelection}")
        if (mgr.profileStore.hasProfile(key)) {
            mgr.log("[CONN] handleVehicleDetected: existing profile found for ${Redactor.mask(key)}, loading")
            mgr.profileStore.setActiveProfile(key)
            mgr.loadProfile(key)
            mgr.onProfileLoaded(key, vin)
        } else if (vin != null && vin != key && mgr.profileStore.hasProfile(vin)) {
            mgr.log("[CONN] handleVehicleDetected: existing profile found under ecuId=$vin, loading")
            mgr.profileStore.setActiveProfile(vin)
            mgr.loadProfile(vin)
            mgr.onProfileLoaded(vin, vin)
        } else {
            // A VIN of another brand overrides the selected family; a sub-variant of the
            // same brand keeps the user's selection.
            if (vinInfo != null) {
                val vinFamily = ObdProfiles.detectFamily(vinInfo)
                if (vinFamily != null && vinFamily != fam.lockedSelection) {
                    val selectedBrand = ObdProfiles.profileFor(fam.lockedSelection).obdBrand
                    val vinBrand = ObdProfiles.profileFor(vinFamily).obdBrand
                    if (selectedBrand != vinBrand) {
                        mgr.log("[CONN] handleVehicleDetected: VIN brand mismatch \u2014 overriding family ${fam.lockedSelection} \u2192 $vinFamily")
                        val family = ObdProfiles.profileFor(vinFamily)
                        mgr.settings.setSelection(fam.copy(lockedSelection = vinFamily, model = family.key))
                    } else {
                        mgr.log("[CONN] handleVehicleDetected: VIN suggests sub-variant=$vinFamily, but keeping user's ${fam.lockedSelection} (same brand)")
                    }
                }
            }
            // A manual profile is linked to this hardware instead of asking for a new car.
            val manualKey = mgr.profileStore.activeProfileKey()
            // A "manual_" profile is re-saved under the detected key with the current selection,
            // which may just have been changed above, and the manual entry is then deleted.
            if (manualKey != null && manualKey.startsWith("manual_")) {
                val displayName = mgr.profileStore.getProfile(manualKey)?.name ?: "My Car"
                val fresh = mgr.settings.getSelection()
                mgr.log("[CONN] handleVehicleDetected: linking manual profile '$displayName' (${Redactor.mask(manualKey)}) -> ${Redactor.mask(key)}")
                mgr.profileStore.saveProfile(key, displayName, fresh)
                mgr.profileStore.deleteProfile(manualKey)
            } else {
                mgr.log("[CONN] handleVehicleDetected: NEW car, emitting NewVehicleInfo dialog")
                mgr.onNewVehicle(NewVehicleInfo(key, sn, vinInfo, vin))
            }
            // Seed the presets once per family.
            val current = mgr.settings.getSelection()
            val seedPrefs = mgr.context.getSharedPreferences("vehicle_profile_preset_refresh", Context.MODE_PRIVATE)
            val familyName = current.lockedSelection.name
            // A new set is built with plus, because the set returned by getStringSet must not be
            // modified in place.
            val seeded: Set<String> = seedPrefs.getStringSet("families_seeded_v2", emptySet()) ?: emptySet()
            if (!seeded.contains(familyName)) {
                mgr.seedPresets(current)
                seedPrefs.edit().putStringSet("families_seeded_v2", seeded + familyName).apply()
                mgr.log("[CONN] refreshPresetsForFamilyIfNeeded: seeded dash/log/alarm presets for family=$familyName")
            }
        }
        if (vinInfo != null) {
            // The transmission is taken from the VIN unless one is already configured.
            val txProfileIdx = TransmissionProfiles.indexFor(vinInfo.manufacturerCode, vinInfo.descriptorCode)
            if (txProfileIdx != null) {
                val gsPrefs = mgr.context.applicationContext.getSharedPreferences("gauge_style", Context.MODE_PRIVATE)
                // The VIN's transmission is written when none is stored (-1) or no profile exists
                // under sn; a null sn looks up "".
                if (gsPrefs.getInt("transmission_profile", -1) == -1 || !mgr.profileStore.hasProfile(sn ?: "")) {
                    gsPrefs.edit().putInt("transmission_profile", txProfileIdx).apply()
                    val profileName = TransmissionProfiles.profiles.getOrNull(txProfileIdx)?.name
                    mgr.log("[CONN] Auto-selected transmission: $profileName (index=$txProfileIdx)")
                }
            }
            // Cross-check the VIN make against the current brand.
            val vinMake = VinDecoder.getManufacturer(vinInfo)
            val currentBrand = ObdProfiles.profileFor(mgr.settings.getSelection().lockedSelection).obdBrand
            val vinBrand = vinMake
            if (currentBrand != vinBrand) {
                // Any brand other than SUBARU or GENERIC is stored as generic OBD2.
                val correctedMake = if (vinBrand != VehicleMake.SUBARU && vinBrand != VehicleMake.GENERIC_OBD2) {
                    mgr.log("[CONN] handleVehicleDetected: $vinMake VIN on a Subaru-only build \u2014 storing generic OBD2")
                    VehicleMake.GENERIC_OBD2
                } else {
                    vinMake
                }
                mgr.log("[CONN] handleVehicleDetected: VIN make ($vinMake) contradicts current brand ($currentBrand), correcting")
                mgr.settings.setMake(correctedMake)
            }
        }
        mgr.onVehicleResolved()
    }

    /** True while the wideband gauge holds [device] or is connecting to it. */
    fun isDeviceHeld(device: UsbDevice): Boolean {
        // A name match holds the device while its port is open or a connect or retry job is
        // active; an idle remembered device is not held.
        if (deviceName == device.deviceName) {
            if (serialPort == null) {
                val connecting = connectJob
                if (connecting == null || !connecting.isActive) {
                    val retry = retryJob
                    if (retry == null || !retry.isActive) {
                        return false
                    }
                }
            }
            return true
        }
        return false
    }

    // ─── Last-connection persistence ─────────────────────────────

    fun lastIdentity(): VehicleIdentity? {
        // Falls back to the separate legacy keys and returns null only when all three are null.
        var stored = readIdentity("last_identity")
        if (stored == null) {
            val ecuId = prefs.getString("last_ecu_id", null)
            val romId = prefs.getString("last_rom_id", null)
            val vin = prefs.getString("last_vin", null)
            stored = VehicleIdentity(ecuId, romId, vin)
            if (ecuId == null && romId == null && vin == null) {
                return null
            }
        }
        return stored
    }

    fun emitUnitRefresh() {
        _unitRefreshEvent.tryEmit(Unit)
    }

    fun saveLastIdentity(romId: String?, ecuId: String?, vin: String?, capabilityBytes: ByteArray?) {
        // The merged identity goes into the JSON entries, while the legacy single keys get the raw
        // arguments.
        val key = vin ?: ecuId
        val stored = if (key != null) readIdentity("last_identity_for_$key") else null
        val vehicle = if (key != null) VehicleCache(application, 1).find(key) else null
        val cached = if (vehicle != null) VehicleIdentity(vehicle.ecuId, vehicle.romId, vin) else null
        val merged = IdentityResolver.merge(VehicleIdentity(ecuId, romId, vin), key, stored, cached, lastIdentity())
        val json = JSONObject()
        val mergedEcuId = merged.ecuId
        val mergedVin = merged.vin
        val mergedRomId = merged.romId
        if (mergedEcuId != null) json.put("ecuId", mergedEcuId)
        if (mergedRomId != null) json.put("romId", mergedRomId)
        if (mergedVin != null) json.put("vin", mergedVin)
        val serialized = json.toString()
        // NO_WRAP keeps the Base64 on one line. A null value passed to putString removes the key,
        // so missing capability bytes erase any stored ones.
        val capB64 = if (capabilityBytes != null) Base64.encodeToString(capabilityBytes, Base64.NO_WRAP) else null
        val editor = prefs.edit()
        editor.putString("last_identity", serialized)
        editor.putString("last_rom_id", romId)
        editor.putString("last_ecu_id", ecuId)
        editor.putString("last_vin", vin)
        editor.putString("last_cap_b64", capB64)
        if (key != null) {
            editor.putString("last_identity_for_$key", serialized)
            editor.putString("last_cap_for_$key", capB64)
        }
        // apply() writes asynchronously; readIdentity on this editor's keys sees the new values at
        // once from memory.
        editor.apply()
        identitySync.update(merged.ecuId, mergedRomId, mergedVin)
    }

    suspend fun readDtcs(): DtcScanResult {
        if (useMock) {
            return DtcScanResult(MockData.dtcs, emptyList<Any>())
        }
        val reader = dtcReader
        val mockDtcs = MockData.dtcs
        // The abort flag is reset before every read so that an earlier abort does not end this
        // one.
        DtcReader.aborted = false
        val outcome = if (reader.isMock() as Boolean) {
            DtcReadOutcome(mockDtcs, emptyList<Any>(), false)
        } else if (reader.sessionSource() == null) {
            DtcReader.unavailable()
        } else {
            val link = reader.transportSource() as VehicleLink?
            if (link == null) {
                DtcReader.unavailable()
            } else {
                val dtcLink = link as? DtcCapableLink
                // Ordinals 0 and 1 use the SSM read, 3 the OBD read and 4 the Tactrix read. Any
                // other protocol, including ordinal 2, needs a DtcCapableLink or reports
                // unavailable.
                when ((reader.protocolSource() as Protocol).ordinal) {
                    0, 1 -> reader.runRead(link, SsmDtcRead(reader, null, 0))
                    3 -> reader.runRead(link, ObdDtcRead(reader, null, 10))
                    4 -> reader.runRead(link, TactrixDtcRead(null, reader, link))
                    else -> if (dtcLink != null) {
                        reader.runRead(link, dtcLink::readDtcs)
                    } else {
                        DtcReader.unavailable()
                    }
                }
            }
        } as DtcReadOutcome
        return DtcScanResult(outcome.stored, outcome.pending)
    }

    /**
     * A missing key, malformed JSON or blank fields all read as null.
     */
    fun readIdentity(key: String): VehicleIdentity? = runCatching {
        val raw = prefs.getString(key, null) ?: return null
        val json = JSONObject(raw)
        val ecuId = json.optString("ecuId", "")
        val romId = json.optString("romId", "")
        val vin = json.optString("vin", "")
        VehicleIdentity(
            if (ecuId.isBlank()) null else ecuId,
            if (romId.isBlank()) null else romId,
            if (vin.isBlank()) null else vin
        )
    }.getOrNull()

    fun refreshActiveParameters() {
        val source = transport as? EcuConnection ?: return
        val ids = unitSettings.activeParameterIds(::appLog)
        appLog("[CONN] refreshActiveParameters: ${ids.size} ids")
        source.setActiveParameters(ids)
    }

    // ─── Names the screens and connect jobs use ──────────────────

    /** The connect queue: send() takes a Bluetooth or USB connect request. */
    fun getSessionService(): BluetoothReconnector = bluetoothReconnector

    fun onVehicleDetected(sn: String?, vin: String?) = handleVehicleDetected(sn, vin)

    fun saveIdentity(romId: String?, ecuId: String?, vin: String?, capabilityBytes: ByteArray?) =
        saveLastIdentity(romId, ecuId, vin, capabilityBytes)

    fun refreshUnits() = refreshUnitPreferences()

    fun getApplication(): Application = application

    /** Connects the wideband gauge on [device]'s port [portIndex]. */
    fun connectDevice(device: UsbDevice, portIndex: Int) = connectUsbSerial(device, portIndex)

    fun connect(device: UsbDevice, portIndex: Int) = connectUsbSerial(device, portIndex)

    /** The connected car's ids, filled in from what is stored for it. */
    fun getIdentity(): VehicleIdentity = resolveIdentity()

    /** The connected car's ids in the form the threshold profiles are keyed by. */
    fun getProfileIdentity(): TrackDescriptor = resolveIdentity()

    /** Whether the car setup that a first connection asks for is done; the setup wizard marks it. */
    @JvmField val firstConnect = FirstConnectState(application)

    /** The setup wizard finished for a new car: its cue is cleared and the channels follow the new profile. */
    fun finishSetup() {
        profileManager.pendingProfile = null
        refreshActiveParameters()
    }

    /** The review after a reflash finished: the channels are read again under the committed thresholds. */
    fun finishReview() {
        refreshActiveParameters()
    }

    /** With no link and no demo to start, the state settles back to Idle. */
    fun refreshConnectionState() {
        if (connectedLink == null && transport == null && !useMock) {
            connectionState.value = IdleState.INSTANCE
        }
    }

    fun connectionState(): ActiveProfileState = connectionState.value

    fun getActiveSource(): Any? = activeSource

    /** What the screens' data belongs to now; a change means their data is stale. */
    fun activeDataOwner(): Any? = activeSource

    fun getCapabilities(): LinkCapabilities = linkCapabilities()

    fun capabilities(): LinkCapabilities = linkCapabilities()

    /** The PID poller of the adapter link, for single queries between polls. */
    val dtcEngine: PidPoller by lazy {
        PidPoller({ connectedLink?.let { ObdAdapter(it) } }, { transport }, { transportProtocol })
    }

    /** The adapter link of the connection. */
    val channel: Any?
        get() = connectedLink

    // ─── What the pull logger reads ──────────────────────────────

    /** The car as the logs name it. */
    class VehicleInfo(@JvmField val displayName: String, @JvmField val romId: String?)

    val vehicleInfo: VehicleInfo
        get() = VehicleInfo(ObdProfiles.profileFor(settings.getSelection().lockedSelection).displayName, romId)

    /** The name the user gave the car's profile, if any. */
    val customVehicleName: String?
        get() = (profileManager.profileKey ?: profileManager.fallbackKey ?: profileStore.activeProfileKey())
            ?.let { profileStore.getProfileName(it) }

    /** The key the car's saved thresholds and settings are stored under. */
    fun vehicleProfile(): String? = profileManager.profileKey ?: profileManager.fallbackKey ?: profileStore.activeProfileKey()

    /** The protocol of the live session. */
    val session: ProtocolType
        get() = transportProtocol

    /** The loggable channels the connected ECU reported; empty before they are read. */
    fun loadLogDefinitions(): List<ChannelDescriptor> = getParameterSnapshot()?.parameters ?: emptyList()

    /**
     * The channel that carries [role] on this car: the OBD-II PID on an OBD link, else the first
     * definition whose name says so.
     */
    fun resolveTelemetryRole(role: TelemetryRole): String? {
        // A make's own session on an OBD-II adapter (Consult, DS2, KWP) names its channels by itself.
        if (transportProtocol.isObd() && loadLogDefinitions().let { defs -> defs.isEmpty() || defs.any { it.id.startsWith("OBD_") } }) {
            return when (role) {
                TelemetryRole.RPM -> "OBD_0C"
                TelemetryRole.SPEED -> "OBD_0D"
                TelemetryRole.THROTTLE -> "OBD_11"
                TelemetryRole.IAT -> "OBD_0F"
            }
        }
        val pattern = when (role) {
            TelemetryRole.RPM -> Regex("engine speed|\\brpm\\b", RegexOption.IGNORE_CASE)
            TelemetryRole.SPEED -> Regex("vehicle speed", RegexOption.IGNORE_CASE)
            TelemetryRole.THROTTLE -> Regex("throttle", RegexOption.IGNORE_CASE)
            TelemetryRole.IAT -> Regex("intake air temp", RegexOption.IGNORE_CASE)
        }
        return loadLogDefinitions().firstOrNull { pattern.containsMatchIn(it.name) }?.id
    }

    /**
     * The role channels of a make's own link (Consult, MUT, Evo X, ECMLink, DS2, KWP) by the OBD-II id
     * the DRIVE cells read for the role: each TelemetryRole's channel, and DataChannel.COOLANT's. The
     * live session shows each also under that id (SensorSnapshotter.cache, the alias map CHANNEL
     * DETAILS reads); a sensor voltage (mV) is no role value, and an SSM link names the cells' P ids.
     */
    fun roleAliases(): Map<String, String> {
        if (transportProtocol.isSsm()) return emptyMap()
        val defs = loadLogDefinitions().filter { it.unit != "mV" }
        val roles = listOf(TelemetryRole.RPM to "OBD_0C", TelemetryRole.SPEED to "OBD_0D", TelemetryRole.THROTTLE to "OBD_11",
            TelemetryRole.IAT to "OBD_0F").mapNotNull { (role, id) -> resolveTelemetryRole(role)?.let { it to id } } +
            listOfNotNull(defs.firstOrNull { Regex("coolant", RegexOption.IGNORE_CASE).containsMatchIn(it.name) }?.let { it.id to "OBD_05" })
        return roles.filter { (from, to) -> from != to && defs.any { it.id == from } }.toMap()
    }

    /** Channels a running log needs; they are polled first while it records. */
    @Volatile
    var priorityParams: Set<String> = emptySet()
        private set

    fun setPriorityParams(ids: Set<String>) {
        priorityParams = ids
        appLog("[CONN] priority params: ${ids.size}")
        refreshActiveParameters()
    }

    /** A log was saved: the screens that list logs refresh. */
    suspend fun onLogSaved(record: Any?) {
        appLog("[CONN] log saved: $record")
        _activePidsChanged.tryEmit(Unit)
    }

    /** The WOT auto-log follows the link: the screens re-read its state. */
    fun refreshAutoLogState() {
        _activePidsChanged.tryEmit(Unit)
    }

    /** A vehicle setting the readings depend on changed (the tire size): the screens read them again. */
    fun invalidate() {
        _activePidsChanged.tryEmit(Unit)
    }

    internal fun notifyVehicleDetected() = _vehicleDetected.tryEmit(Unit)

    internal fun notifyActivePidsChanged() = _activePidsChanged.tryEmit(Unit)

    internal fun setWidebandStatus(status: Any) {
        _widebandStatus.value = status
    }

    /** Marks the wideband link up or down; down drops the last reading. */
    fun setConnected(connected: Boolean) {
        if (!connected) {
            _widebandRaw.value = null
            _widebandReading.value = null
        }
    }

    /** Clears the ECU's trouble codes with the link taken from the session; true when accepted. */
    suspend fun clearDtcs(): Boolean {
        if (useMock) return true
        val link = transport ?: return false
        var cleared = false
        dtcReader.runRead(link) {
            cleared = dtcReader.clear()
            DtcReadOutcome(emptyList<Any>(), emptyList<Any>(), !cleared)
        }
        appLog("[DTC] clear: " + if (cleared) "accepted" else "refused")
        return cleared
    }

    /**
     * Drops the current ECU connection: every link field is cleared first, so the manager reads as
     * disconnected while the captured link and USB connection are closed on the IO dispatcher.
     */
    suspend fun teardownCurrent() {
        val link = connectedLink
        val connection = usbConnection
        val screen = transport
        connectedLink = null
        identity = null
        usbConnection = null
        usbDevice = null
        transport = null
        paramSnapshot = null
        sessionLazy.value.cache = emptyMap<String, String>()
        capture = null
        capabilities = null
        profileManager.currentProfile = null
        romId = null
        romAlias = null
        extParamsUnreadable = false
        profileManager.pendingProfile = null
        keepAlive.job?.cancel()
        keepAlive.job = null
        val session = liveSession
        session.pollJob?.cancel()
        session.pollJob = null
        session.clockJob?.cancel()
        session.clockJob = null
        sessionLazy.value.timeoutJob?.cancel()
        sessionLazy.value.timeoutJob = null
        session.latestValues = emptyMap()
        screen?.awaitStop()
        if (link == null && connection == null) return
        withContext(Dispatchers.IO) {
            try {
                link?.close()
            } catch (_: Exception) {
            }
            try {
                connection?.close()
            } catch (_: Exception) {
            }
        }
    }

    companion object {
        /** Reads per signal in a layout sweep: enough in-range hits to verify a probable signal (SubaruMode22Scanner). */
        const val LAYOUT_SWEEP_PASSES = 30

        /** Writes a line to the connection log, for callers that hold no manager. */
        @JvmStatic
        fun logConnection(msg: String) = FileLogger.log(LogCategory.CONN, msg)

        @JvmStatic
        fun onConnected(manager: ConnectionManager, info: ConnectedInfo) = manager.onConnected(info)

        /** A USB connect request with the default cable handling (the flags of [mask] are left at false). */
        @JvmStatic
        fun connectUsb(manager: ConnectionManager, device: UsbDevice, mask: Int) = manager.requestConnectUsb(device)

        /** A stale or lost wideband link: wait for the gauge and connect it again. */
        @JvmStatic
        fun resumePendingConnect(manager: ConnectionManager) = manager.scheduleWidebandReconnect()

        /** Starts waiting for the unplugged wideband gauge to come back. */
        @JvmStatic
        fun startReconnectLoop(manager: ConnectionManager) = manager.scheduleWidebandReconnect()
    }
}
