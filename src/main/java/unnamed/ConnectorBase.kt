package unnamed

/** The trouble-code side of an ECU link: read the stored codes, clear them. */
interface ConnectorBase {
    suspend fun clearFaultCodes(): Boolean

    suspend fun readFaultCodes(): List<Any>
}
