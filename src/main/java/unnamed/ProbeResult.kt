package unnamed

/**
 * Outcome of the Subaru Mode 23 (read memory by address) probe. VehicleChipUpdater labels them by
 * ordinal in this order ("RAM READ $23: ..."), SILENT last as "NO ANSWER".
 */
enum class ProbeResult {
    NOT_RUN,
    ANSWERED,
    FORMAT_REFUSED,
    BLOCKED,
    UNSUPPORTED,
    SILENT,
}
