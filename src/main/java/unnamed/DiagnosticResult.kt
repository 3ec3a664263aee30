package unnamed

/**
 * The parameters the connected ECU reported it supports, and of those the ones the live link is
 * polling now.
 */
data class DiagnosticResult(
    @JvmField val parameters: List<ParameterId>,
    @JvmField val active: Set<ParameterId> = emptySet()
) {
    companion object {
        @JvmStatic
        fun withActive(result: DiagnosticResult, active: Set<ParameterId>): DiagnosticResult =
            result.copy(active = active)
    }
}
