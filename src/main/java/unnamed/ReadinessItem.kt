package unnamed

/** One readiness monitor: its name, whether the ECU supports it and whether it has completed. */
data class ReadinessItem(val name: String, val supported: Boolean, val complete: Boolean)
