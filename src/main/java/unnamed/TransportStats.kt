package unnamed

/** Request counters of an adapter link. */
data class TransportStats(
    val requests: Long = 0,
    val responses: Long = 0,
    val timeouts: Long = 0,
    val bytesIn: Long = 0,
    val bytesOut: Long = 0
)
