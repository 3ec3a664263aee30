package unnamed

/** One trouble code as the ECU reported it: its code ("P0301") and the service that read it (0x03 stored, 0x07 pending). */
data class DiagnosticTroubleCode(@JvmField val code: String, @JvmField val service: Int)
