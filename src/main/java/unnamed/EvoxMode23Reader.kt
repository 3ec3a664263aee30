package unnamed

/**
 * Evo X Mode 23 through an [EcuSession]'s adapter: each RAM entry of [definition] is read with service
 * 0x23 (readMemoryByAddress, [RomCatalog.buildReadRequest]) and decoded by [RomCatalog.evaluate].
 */
class EvoxMode23Reader(
    private val session: EcuSession,
    private val definition: RomDefinition = RomCatalog.allDefinitions.first(),
) : EvoxMode23 {
    override var statusMessage = "Mode 23: not set up"
        private set
    override var ecuName: String? = null
        private set

    private suspend fun read(entry: TableEntry): ByteArray? {
        val size = entry.item.byteCount
        val reply = sendDiagRequestJob(session, RomCatalog.buildReadRequest(entry.address, size, AddressMode.ADDR3_LEN), 1000L)
        return reply?.let { RomCatalog.extractPayload(it, size, AddressMode.ADDR3_LEN) }
    }

    /** Probes the definition's first entry; the ECU name is the definition's when it answers. */
    override suspend fun setUp() {
        val answered = read(definition.entries.first() as TableEntry) != null
        statusMessage = if (answered) "Mode 23: ${definition.name}" else "Mode 23 not answered"
        ecuName = if (answered) definition.name else null
    }

    /** Reads every entry once; each value that decodes goes to [onValue]. */
    suspend fun readAll(onValue: (ParameterValue) -> kotlin.Unit) {
        val references = HashMap<String, Double>()
        for (entry in definition.entries) {
            entry as TableEntry
            val data = read(entry) ?: continue
            val value = RomCatalog.evaluate(entry, data, references) ?: continue
            references[entry.item.logReference] = value
            onValue(ParameterValue(entry.item.key, entry.item.label, value, entry.item.unit, data))
        }
    }
}
