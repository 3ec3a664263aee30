package unnamed

/** Stored and pending trouble codes of one scan. */
typealias DtcScanResult = DtcResult
