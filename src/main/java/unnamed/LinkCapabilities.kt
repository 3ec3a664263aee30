package unnamed

/** What the live link can do beyond polling; a link that reports nothing supports none of it. */
data class LinkCapabilities(
    @JvmField val readinessSupported: Boolean = false,
    @JvmField val supportsGenericObd: Boolean = false,
    @JvmField val clearSupported: Boolean = false
)
