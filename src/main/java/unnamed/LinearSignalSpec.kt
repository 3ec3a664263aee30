package unnamed

/**
 * Cross-check of a signal against a standard OBD-II peer that reads the same quantity: the two
 * must agree within offset.
 */
class LinearSignalSpec(val offset: Double, val peerId: String)
