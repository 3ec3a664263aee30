package unnamed

/**
 * One read request of a polling cycle: the parameters it covers, their memory addresses, the
 * packet that asks for them, and the tier (how often the batch runs).
 */
class Batch(
    @JvmField val tier: Int,
    @JvmField val params: List<Any?>,
    @JvmField val addresses: IntArray,
    @JvmField val packet: ByteArray,
)
