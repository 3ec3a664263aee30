package unnamed

/**
 * What the ELM327 init probe found: the VIN (null when unread), the protocol number the adapter
 * reported (ATDPN) and when the probe finished (System.nanoTime).
 */
class EcuProbeResult(
    @JvmField val vin: String?,
    @JvmField val label: Char?,
    @JvmField val timestampNs: Long,
)
