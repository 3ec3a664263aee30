package unnamed

/*
 * The names the logs screens and recorders use for what ConnectionManager holds under other names.
 */

/** True while the data comes from the demo simulation instead of a car. */
val ConnectionManager.isDemo: Boolean get() = useMock

/** The newest reading of each of [ids] that the live session holds; ids never read are left out. */
fun ConnectionManager.readValues(ids: Set<String>): Map<String, Double> =
    liveSession.latestValues.filterKeys { it in ids }.mapValues { it.value.value }

/** The name the car's thresholds are stored under: its ECU id, ROM id and VIN. */
fun ConnectionManager.vehicleKey(): TrackDescriptor = TrackDescriptor(identity?.ecuId, identity?.romId, identity?.vin)

/** The borrowed sibling ROM whose definition this car's data is read with, if any. */
val ConnectionManager.siblingDefinition: String? get() = romAlias

/** The channel id that carries [param] on this car, found by its names in the ECU's definitions. */
fun ConnectionManager.paramKey(param: ParamId): String? =
    loadLogDefinitions().firstOrNull { param.pattern.containsMatchIn(it.name) }?.id

/** The thresholds saved for the car [identity] names, over its vehicle defaults. */
fun RomProfileStore.load(identity: TrackDescriptor): RomThresholdProfile = resolveFromIdentity(identity)

fun TelemetrySnapshot.valueOf(id: String): Double? = getValue(id)

// The threshold names the health report reads.
val RomThresholdProfile.damLimit: ThresholdValue get() = damDangerBelow
val RomThresholdProfile.damDrop: ThresholdValue get() = damDropDanger
val RomThresholdProfile.fbkcLimit: ThresholdValue get() = fbkcDanger
val RomThresholdProfile.flkcLimit: ThresholdValue get() = flkcDanger
val RomThresholdProfile.engine: EngineType get() = platform

// The names the health report gives the id groups of ResolvedIds.
@Suppress("UNCHECKED_CAST")
val ResolvedIds.damKeys: List<String> get() = iam as List<String>
@Suppress("UNCHECKED_CAST")
val ResolvedIds.fbkcKeys: List<String> get() = fbkc as List<String>
@Suppress("UNCHECKED_CAST")
val ResolvedIds.flkcKeys: List<String> get() = flkc as List<String>
@Suppress("UNCHECKED_CAST")
val ResolvedIds.knockSumKeys: List<String> get() = knockSum as List<String>
@Suppress("UNCHECKED_CAST")
val ResolvedIds.knockCountKeys: Map<Int, List<String>> get() = knockCyl as Map<Int, List<String>>
@Suppress("UNCHECKED_CAST")
val ResolvedIds.provisionalKeys: Set<String> get() = provisionalIds as Set<String>
@Suppress("UNCHECKED_CAST")
val ResolvedIds.afLearnKeys: List<List<String>>? get() = afRanges as List<List<String>>?
val ResolvedIds.afLearnKey: String? get() = afSingle

/** A status chip colored by a badge style of the same name. */
fun StatusChipView.setLabelAndStatus(label: String, style: BadgeStyle) =
    setLabelAndStatus(label, StatusTone.valueOf(style.name))

/** A run is staging: the channels to poll are worked out again, so its speed and RPM come first. */
fun ConnectionManager.onStaging() {
    appLog("[CONN] run staging")
    refreshActiveParameters()
}

/** The name of the video being recorded (its file name without extension). */
val VideoRecording.deviceName: String get() = displayName

/** The file name that finds the run's video clip again. */
val VideoRecording.deviceAddress: String get() = displayName

/** Shows [text] on [button], disabled, while [block] runs; the label and state come back after. */
suspend fun <T> showProgressWhile(button: android.widget.TextView, text: String, block: suspend () -> T): T {
    val label = button.text
    val enabled = button.isEnabled
    button.text = text
    button.isEnabled = false
    try {
        return block()
    } finally {
        button.text = label
        button.isEnabled = enabled
    }
}

fun android.widget.TextView.setTextResource(resId: Int) = PaintFactory.setTextResource(this, resId)
