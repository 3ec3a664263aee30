package unnamed

/** The byte link to the adapter of the connection (what ConnectionManager.connectedLink holds). */
typealias AdapterLink = Transport
