package unnamed

/** The transport protocol of an ECU link; the same enum as ProtocolType. */
typealias Protocol = ProtocolType
