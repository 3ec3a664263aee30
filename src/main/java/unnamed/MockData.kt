package unnamed

/** What demo mode plays in place of a car: its selection and the trouble codes it reports. */
object MockData {
    /** The demo car's stored codes: a catalyst below threshold and a lean bank 1. */
    @JvmField
    val dtcs: List<String> = listOf("P0420", "P0171")

    /** The demo car: a Subaru on SSM over K-line, found by auto-detect. */
    @JvmField
    val defaultSelection = ConnectionSelection(
        VehicleFamily.SUBARU_SSM_KLINE,
        DiagnosticProtocol.SSM_KLINE,
        AdapterType.TACTRIX_OPENPORT_USB,
        true,
        AutoDetectLocks(false, false, false)
    )

    /**
     * The demo car's channels for the selection: its family's ids (CoroutineTask2.demoPids), named and
     * with the units of the SSM demo's channels (SessionLoadTask.CHANNELS, the names its live data and
     * recorded logs carry), else of the OBD-II table or the SUB22 catalog (SignalCatalog) for the id or the PID it
     * aliases (SubaruPidMapping).
     */
    @JvmStatic
    fun channels(selection: ConnectionSelection): List<ParamEntry> = CoroutineTask2.demoPids(selection).map { id ->
        SessionLoadTask.CHANNELS.firstOrNull { it.first.id == id }?.first ?: run {
            val codes = listOf(id) + (SubaruPidMapping.aliasMap[id] as List<*>? ?: emptyList<Any>())
            val pid = StandardObdPids.pids.firstOrNull { (it as PidDefinition).code in codes } as PidDefinition?
            val signal = SignalCatalog.extendedSignals.firstOrNull { it.id in codes }
                ?: SignalCatalog.signals.firstOrNull { it.id in codes }?.let { SignalCatalog.toExtended(it, false) }
            ParamEntry(id, pid?.name ?: signal?.name ?: id, pid?.unit ?: signal?.unit ?: "")
        }
    }

    /** The demo log's columns: the selection's channels. */
    @JvmStatic
    fun csvColumns(selection: ConnectionSelection): List<ChannelDescriptor> =
        channels(selection).map { ChannelDescriptor(it.id, it.name, -1, 0, Linear(1.0), it.unit) }

    /**
     * The demo's snapshot trigger: engine speed above 6500 rpm (the scripted pull passes it), on the
     * family's rpm channel (P8 on SSM, else the first of its list), 2 s apart.
     */
    @JvmStatic
    fun snapshotTrigger(selection: ConnectionSelection): SnapshotTrigger {
        val pids = CoroutineTask2.demoPids(selection)
        val rpm = if ("P8" in pids) "P8" else pids.first()
        return SnapshotTrigger(rpm, "Engine RPM", "rpm", ThresholdComparison.GREATER_THAN, 6500.0, TriggerKind.THRESHOLD, 2000L, emptyList<String>())
    }
}
