package unnamed

/** A link that can tell which parameters its ECU supports. */
interface CapabilityProvider {
    fun capabilities(): DiagnosticResult?
}
