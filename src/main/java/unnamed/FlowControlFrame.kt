package unnamed

/** A CAN frame received from the adapter: its payload and the CAN id it came from. */
data class FlowControlFrame(@JvmField val payload: ByteArray, @JvmField val canId: Int)
