package unnamed

/** Outcome of the Subaru Mode 23 (read memory by address) probe. */
enum class ProbeResult {
    NOT_RUN,
    SILENT,
    ANSWERED,
    FORMAT_REFUSED,
    BLOCKED,
    UNSUPPORTED,
}
