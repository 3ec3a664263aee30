package unnamed

/** What a protocol's link supports beyond live values, with its ROM id and protocol label when known. */
data class AvailableProtocolCapabilities(
    @JvmField val readinessSupported: Boolean,
    @JvmField val dtcReadSupported: Boolean,
    @JvmField val dtcClearSupported: Boolean,
    @JvmField val freezeFrameSupported: Boolean,
    @JvmField val vinSupported: Boolean,
    @JvmField val mode22Supported: Boolean,
    @JvmField val romId: String?,
    @JvmField val protocolLabel: String?,
)
