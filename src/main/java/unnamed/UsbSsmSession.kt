package unnamed

import kotlinx.coroutines.CancellationException

/**
 * A diagnostic session on the pass-through adapter's raw CAN channel: every request goes to the
 * ECU's CAN id [header], and the trouble codes come from service 03 (stored) and 07 (pending).
 * [sessionHolder] names the link that is live now; [progressState] hears when a connection is ready.
 */
class UsbSsmSession(
    @JvmField val header: ByteArray,
    @JvmField val sessionHolder: Holder,
    @JvmField val progressState: ProgressListener,
) {
    /** The live link, replaced as a whole on each change. */
    class Holder {
        @Volatile
        @JvmField var current = Current(null)
    }

    class Current(@JvmField val activeTransport: ActiveScreen?)

    fun interface ProgressListener {
        fun onTransportReady(connection: TactrixConnection)
    }

    /**
     * Sends service [mode] and gathers the reply frames until the line goes quiet; frames whose
     * first payload byte is not [responseSid] are skipped. The codes of [service], or null when
     * no frame answered.
     */
    suspend fun readDtcPages(conn: TactrixConnection, mode: Byte, responseSid: Int, service: Int): List<DiagnosticTroubleCode>? {
        conn.write(header + byteArrayOf(mode))
        val payload = ArrayList<Byte>()
        var answered = false
        var timeoutMs = 2000L
        while (true) {
            val frame = conn.read(timeoutMs) ?: break
            timeoutMs = 300L
            if (frame.size <= 4 || (frame[4].toInt() and 0xFF) != responseSid) continue
            answered = true
            for (i in 4 until frame.size) payload.add(frame[i])
        }
        return if (answered) EcuLink.parseResponse(service, true, payload.toByteArray()) else null
    }

    companion object {
        /** [readDtcPages] in the static form its continuation re-enters. */
        @JvmStatic
        suspend fun readDtcPages(session: UsbSsmSession, conn: TactrixConnection, mode: Byte, responseSid: Int, service: Int) =
            session.readDtcPages(conn, mode, responseSid, service)
    }

    /** Runs [job] on [transport], the adapter connection; a failure other than cancelling gives null. */
    suspend fun runWithTransport(transport: Any?, job: ProbeCheckJob): Any? = try {
        job(transport as TactrixConnection)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        TactrixConnection.logTactrix("probe failed: ${e.message}")
        null
    }
}
