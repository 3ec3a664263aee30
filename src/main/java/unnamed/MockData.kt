package unnamed

/** What demo mode plays in place of a car: its selection and the trouble codes it reports. */
object MockData {
    /** The demo car's stored codes: a catalyst below threshold and a lean bank 1. */
    @JvmField
    val dtcs: List<String> = listOf("P0420", "P0171")

    /** The demo car: a Subaru on SSM over K-line, found by auto-detect. */
    @JvmField
    val defaultSelection = ConnectionSelection(
        EcuFamily2.SUBARU_SSM_KLINE,
        DiagnosticProtocol.SSM_KLINE,
        AdapterType.TACTRIX_OPENPORT_USB,
        true,
        AutoDetectLocks(false, false, false)
    )
}
