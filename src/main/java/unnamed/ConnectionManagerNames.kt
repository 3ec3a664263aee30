package unnamed

/*
 * The names ConnectionManager uses for members that the settings, selection and wideband classes
 * hold under other names.
 */

fun SettingsStore.getSelection(): ConnectionSelection = getConnectionSelection()

fun SettingsStore.setSelection(selection: ConnectionSelection) = saveConnectionSelection(selection)

fun SettingsStore.setMake(make: VehicleMake) = setVehicleModel(make)

/** The connection plan the current selection gives, without a VIN. */
fun SettingsStore.summary(): ConnectionPlan = SettingsStore.buildTuningFrom(this, null, 1)

val ConnectionSelection.lockedSelection: VehicleFamily get() = vehicleFamilyId

val ConnectionSelection.autoDetectLocks: AutoDetectLocks get() = manualLocks

/** A copy with another family and its protocol family ([model]), or another auto-detect setting. */
fun ConnectionSelection.copy(
    lockedSelection: VehicleFamily = vehicleFamilyId,
    model: DiagnosticProtocol = protocolFamily,
    autoDetect: Boolean = autoDetectEnabled,
    autoDetectLocks: AutoDetectLocks = manualLocks
): ConnectionSelection = ConnectionSelection(lockedSelection, model, adapterId, autoDetect, autoDetectLocks)

val AutoDetectLocks.familyLocked: Boolean get() = vehicleFamily

val AutoDetectLocks.protocolLocked: Boolean get() = protocolFamily

/** The make a vehicle family belongs to. */
val VehicleProfile.obdBrand: VehicleMake get() = make

/** The protocol family a vehicle family connects with by default. */
val VehicleProfile.key: DiagnosticProtocol get() = defaultProtocol

val ConnectionPlan.engine: ObdProtocol get() = engineKind

val ConnectionPlan.session: SessionKind get() = sessionKind

val AdapterDescriptor.name: String get() = label

val WidebandConfig.usbManufacturer: String? get() = usbDeviceProductName

val WidebandConfig.usbSerialNumber: String? get() = usbDeviceSerialNumber

/** A copy that records the gauge's serial number and product name. */
fun WidebandConfig.copy(usbSerialNumber: String?, usbManufacturer: String?): WidebandConfig =
    WidebandConfig.copy(this, null, null, null, 0.0, 0.0, false, null, null, usbSerialNumber, usbManufacturer, 0xFF)

/** The serial speed of a wideband gauge's protocol. */
val WidebandProtocol.defaultBaud: Int get() = 9600

/** A lazy value from one of ConnectionManager's suppliers. */
fun lazy(supplier: DiagnosticsValueSupplier): Lazy<Any?> = kotlin.lazy { supplier.get() }

fun WidebandConfigStore.load(): WidebandConfig = loadConfig()

fun WidebandConfigStore.save(config: WidebandConfig) = saveConfig(config)

/** The serial number the wideband gauge was last connected with. */
val WidebandConfig.adapterSerial: String? get() = usbDeviceSerialNumber

/** The gauge's protocol, which picks the frame decoder. */
val WidebandConfig.adapterType: WidebandProtocol get() = protocol
