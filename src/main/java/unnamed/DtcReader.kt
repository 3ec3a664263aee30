package unnamed

import kotlinx.coroutines.CancellationException

/**
 * Runs a trouble-code read for ConnectionManager.readDtcs: takes the link from the live session,
 * runs the protocol's read, and hands the link back, whatever the read's end.
 */
class DtcReader(
    private val mockSource: ValueSupplier,
    private val sessionSupplier: ValueSupplier,
    private val transportSupplier: ValueSupplier,
    private val protocolSupplier: ValueSupplier,
    @JvmField val readStored: suspend () -> List<String>,
    @JvmField val readPending: suspend () -> List<String>,
    @JvmField val clear: suspend () -> Boolean,
    @JvmField val readMonitors: suspend () -> ByteArray?,
    private val pauseSession: suspend () -> Any?,
    @JvmField val afterRead: Any?,
    private val resumeSession: suspend () -> Any?,
    private val snapshotSource: ValueSupplier,
    private val captureSource: ValueSupplier
) {
    fun isMock(): Any? = mockSource.get()

    /** The adapter link (null when nothing is connected). */
    fun sessionSource(): Any? = sessionSupplier.get()

    fun transportSource(): Any? = transportSupplier.get()

    fun protocolSource(): Any? = protocolSupplier.get()

    /** Takes the link for [read] and gives it back after; a failed read reports unavailable. */
    suspend fun runRead(link: VehicleLink, read: suspend () -> Any?): DtcReadOutcome {
        pauseSession()
        try {
            if (aborted) return unavailable()
            return read() as? DtcReadOutcome ?: unavailable()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ConnectionManager.logConnection("[DTC] read failed on ${link.javaClass.simpleName}: ${e.message}")
            return unavailable()
        } finally {
            resumeSession()
        }
    }

    /** Stored then pending codes over the OBD-II services. */
    suspend fun readObd(): DtcReadOutcome {
        val stored = readStored()
        if (aborted) return unavailable()
        val pending = readPending()
        return DtcReadOutcome(stored, pending, false)
    }

    companion object {
        /** Set to end a read between its steps; reset before each read. */
        @JvmField
        @Volatile
        var aborted: Boolean = false

        @JvmStatic
        fun unavailable(): DtcReadOutcome = DtcReadOutcome(emptyList<Any>(), emptyList<Any>(), true)
    }
}
