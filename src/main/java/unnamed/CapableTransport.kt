package unnamed

/** A link that reports its capabilities and formats a parameter's request for the log. */
interface CapableTransport {
    fun capabilities(): LinkCapabilities?

    fun format(raw: ParameterId): String?
}
