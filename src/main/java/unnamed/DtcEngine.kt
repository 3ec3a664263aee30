package unnamed

/**
 * The trouble-code engine of a session: reads stored and pending codes through the session's
 * DtcReader, holding the adapter link for the read. [readDisabled] tells whether the last read
 * found that the link cannot read codes.
 */
class DtcEngine(private val reader: DtcReader) {

    /** A code module of its own on [transport]; none ships with the app, so reads use [resolveDtcs]. */
    fun createEngine(transport: Transport): Module? = null

    /** Whether a module of its own would serve the read. */
    suspend fun shouldUseNative(transport: Any?): Boolean = transport is Transport && createEngine(transport) != null

    /** Runs [read] while holding the session's link; without a link or a read nothing runs. */
    suspend fun withSession(link: Any?, read: (suspend () -> Any?)?): Any? {
        if (link !is VehicleLink || read == null) return null
        return reader.runRead(link, read)
    }

    /** Stored and pending codes over the OBD-II services, or null when the link cannot read them. */
    suspend fun resolveDtcs(): DtcReadResult? {
        val outcome = withSession(reader.transportSource(), { reader.readObd() }) as DtcReadResult?
        readDisabled = outcome == null || outcome.unsupported
        return if (readDisabled) null else outcome
    }

    /** A separate code module: answers a query on its code lists. */
    fun interface Module {
        suspend fun request(query: Any): Any?
    }

    companion object {
        @JvmField
        @Volatile
        var readDisabled: Boolean = false

        @JvmStatic
        fun disabledResult(): Any? = DtcReadResult(emptyList<Any>(), emptyList<Any>(), true)

        @JvmStatic
        suspend fun resolveDtcs(engine: DtcEngine): DtcReadResult? = engine.resolveDtcs()
    }
}
