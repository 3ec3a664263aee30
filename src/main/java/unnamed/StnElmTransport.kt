/*
 * Adds STN support to an ELM-style ObdAdapter. After base initialization succeeds, an STDI probe
 * sets stnDetected. From then on, requests are wrapped in STPX commands that carry the current
 * header. Without STN, each override hands off to the superclass. A failed STPX request, unless it
 * was cancelled, flushes input and retries the same request through the ELM path.
 */
package unnamed

import java.util.concurrent.CancellationException

class StnElmTransport(
    ha: Transport,
) : ObdAdapter(ha) {

    var stnDetected = false

    override suspend fun setHeader(d: String?) {
        if (!stnDetected) {
            // Standard ELM-style header update path.
            super.setHeader(d)
        } else {
            // STN adapters send the header with each STPX request.
            header = d
        }
    }

    override suspend fun initializeAdapter(s: String): Boolean {
        val initialized = super.initializeAdapter(s)
        if (!initialized) {
            return false
        }

        val stdi = sendCommand("STDI", 2000)
        // A null reply, or one containing "?" or "ERROR", means no STN. Initialization still
        // returns true, so the adapter keeps working in ELM mode.
        stnDetected = stdi != null && !stdi.contains("?") && !stdi.contains("ERROR")

        if (stnDetected) {
            log("STN_DETECTED: $stdi")
        } else {
            log("STN_NOT_DETECTED: falling back to ELM mode")
        }

        return true
    }

    override suspend fun sendObdCommand(s: String, l: Long): ByteArray? {
        if (!stnDetected) {
            return super.sendObdCommand(s, l)
        }

        val startTime = System.currentTimeMillis()
        try {
            log("TX_STPX: $s")

            val stpxCommand = "STPX H:${header ?: "7DF"}, D:$s"
            val response = sendCommand(stpxCommand, l)
            if (response != null) {
                log("RX_STPX: $s -> [$response]")
                val bytes = Lists.parseHexBytes(response)
                if (bytes != null) {
                    log("PARSED: ${ByteArrayUtils.joinToString(bytes, " ", ByteFormatter(9))}")
                    return bytes
                }
                log("PARSED: null (no valid response)")
                // bytes is null here, so an unparseable reply reaches the caller as null, the same
                // as a timeout.
                return bytes
            }

            // On timeout, drain pending input before returning.
            log("RX_STPX: $s -> null (timeout) — draining input")
            try {
                connection.flushInput()
            } catch (_: Exception) {
                // Ignore drain errors.
            }
            return null
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the general catch, so a cancelled request never
            // falls back to ELM.
            throw e
        } catch (e: Exception) {
            log("STPX_ERR: $s -> ${e.message}")
            val elapsedTime = System.currentTimeMillis() - startTime
            // The fallback gets the time left in the budget, but never less than 200 ms. With l =
            // 1000 and 300 ms used it gets 700; with 900 ms used it gets 200.
            val remainingTime = if (l - elapsedTime >= 200L) {
                l - elapsedTime
            } else {
                200L
            }

            // Drain pending input before falling back to the ELM request.
            try {
                connection.flushInput()
            } catch (_: Exception) {
                // Ignore drain errors.
            }

            return super.sendObdCommand(s, remainingTime)
        }
    }

    override suspend fun sendPayload(s: String?, bArr: ByteArray, l: Long): String? {
        if (!stnDetected) {
            return super.sendPayload(s, bArr, l)
        }

        if (s != null) {
            // A non-null s replaces the stored header, which then also applies to later
            // sendObdCommand calls.
            setHeader(s)
        }

        val payload = ByteArrayUtils.joinToString(bArr, "", ByteFormatter(10))
        val stpxCommand = "STPX H:${header ?: "7DF"}, D:$payload"
        return sendCommand(stpxCommand, l)
    }
}
