package unnamed

/** One read of trouble codes, with a flag for a link that cannot read them. */
typealias DtcReadOutcome = DtcReadResult
