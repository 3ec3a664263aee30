package unnamed

/** A CAN arbitration id (0x7E0 request, 0x7E8 reply) as the frame log shows it. */
data class PidCode(@JvmField val id: Int)
