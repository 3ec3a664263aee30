package unnamed

/**
 * Reads and clears trouble codes over the adapter link (OBD-II services 03, 07 and 04, and the
 * readiness monitors of service 01 PID 01). The manager hands in its link, protocol and state
 * as sources and setters.
 */
class DtcService(
    private val contextSource: () -> Any?,
    private val usbConnectionSource: ValueSupplier,
    private val adapterSource: ValueSupplier,
    private val setAdapter: Payload,
    private val transportSource: ValueSupplier,
    private val protocolSource: ValueSupplier,
    private val setCapture: Payload,
    private val setSuspended: Payload,
    private val reportFailure: Payload
) {
    private fun adapter(): ObdAdapter? {
        val link = adapterSource.get() as? Transport ?: return null
        return ObdAdapter(link)
    }

    /** Stored codes (service 03); empty when the link cannot answer. */
    suspend fun readStoredDtc(): List<String> = readCodes("03", 0x03)

    /** Pending codes (service 07). */
    suspend fun readPendingDtc(): List<String> = readCodes("07", 0x07)

    /** Clears stored codes and the MIL (service 04); true when the ECU confirms with 44. */
    suspend fun clearDtc(): Boolean {
        (transportSource.get() as? CommandChannel)?.let { return it.probeSubaru() }
        val obd = adapter() ?: return false
        setSuspended.invoke(true)
        try {
            val reply = obd.sendCommand("04", 2000) ?: return false
            return reply.filterNot { it.isWhitespace() }.uppercase().matches(Regex("(?:44)+"))
        } finally {
            setSuspended.invoke(false)
        }
    }

    /** Service 01 PID 01: the MIL bit, the stored-code count and the raw monitor bytes, or null. */
    suspend fun readMonitorStatus(): ByteArray? {
        val obd = adapter() ?: return null
        return obd.sendObdCommand("0101", 2000)
    }

    private suspend fun readCodes(command: String, service: Int): List<String> {
        val obd = adapter()
        if (obd == null) {
            reportFailure.invoke("Trouble codes need an adapter link")
            return emptyList()
        }
        obd.detectProtocol() ?: return emptyList()
        val raw = obd.sendObdCommand(command, 2000) ?: return emptyList()
        return decode(service, obd.isCanProtocol(), raw)
    }

    companion object {
        private val LETTERS = charArrayOf('P', 'C', 'B', 'U')

        /**
         * Decodes a service 03/07 reply: the echo byte (service + 0x40), on CAN a count byte, then
         * two bytes a code; 00 00 pads.
         */
        @JvmStatic
        fun decode(service: Int, can: Boolean, raw: ByteArray): List<String> {
            val codes = ArrayList<String>()
            var i = if (raw.isNotEmpty() && (raw[0].toInt() and 0xFF) == service + 0x40) 1 else 0
            if (can && i < raw.size) i++
            while (i + 1 < raw.size) {
                val a = raw[i].toInt() and 0xFF
                val b = raw[i + 1].toInt() and 0xFF
                i += 2
                if (a == 0 && b == 0) continue
                val code = String.format("%c%d%X%02X", LETTERS[a shr 6], (a shr 4) and 0x3, a and 0xF, b)
                if (code !in codes) codes.add(code)
            }
            return codes
        }
    }
}
