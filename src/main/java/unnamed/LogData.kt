package unnamed

/** The parsed pull log under the name AppUtils2 uses. */
typealias LogData = HeaderTable

/** A pull log row under the name AppUtils2 uses. */
typealias LogChannel = DataPoint
