package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay

/** An OBD-II connection through the adapter, under the name the probe coroutines use. */
typealias ObdConnection = ObdAdapter

open class ObdAdapter(
    val connection: Transport
) {
    companion object {
        @Volatile
        var lastRaw: String? = null

        /** Sends a diagnostic request under header through adapter; the reply bytes, or null. */
        @JvmStatic
        suspend fun sendBytes(adapter: ObdAdapter, header: String?, data: ByteArray, timeoutMs: Long): ByteArray? =
            adapter.sendDiagnosticRequest(header, data, timeoutMs)

        /** Sends an OBD command through adapter; the reply bytes, or null. */
        @JvmStatic
        suspend fun sendObdRequest(adapter: ObdAdapter, cmd: String, timeoutMs: Long): ByteArray? =
            adapter.sendObdCommand(cmd, timeoutMs)

        /** Java entry of [initializeAdapter] (null protocol: automatic search), resumed through [IteratorContinuation]. */
        @JvmStatic
        fun initialize(adapter: ObdAdapter, userProtocol: String?, continuation: Continuation<Any?>): Any? =
            suspend { adapter.initializeAdapter(userProtocol ?: "0") }.startCoroutineUninterceptedOrReturn(continuation)
    }

    /** Java-style entry of [sendCommand] for a coroutine that passes its continuation ([ObdProbeCoroutine]). */
    fun query(command: String, timeoutMs: Long, continuation: Continuation<Any?>): Any? =
        suspend { sendCommand(command, timeoutMs) }.startCoroutineUninterceptedOrReturn(continuation)

    /** Java-style entry of [sendObdCommand], the reply as bytes. */
    fun queryBytes(command: String, timeoutMs: Long, continuation: Continuation<Any?>): Any? =
        suspend { sendObdCommand(command, timeoutMs) }.startCoroutineUninterceptedOrReturn(continuation)

    /**
     * Resets the adapter, then sends the AT commands that configure echo, linefeeds, spaces,
     * headers, adaptive timing, the protocol and the timeout.
     * @return `false` if any command answered with “ERROR”, `true` otherwise.
     */
    open suspend fun initializeAdapter(userProtocol: String): Boolean {
        // ATZ resets the adapter, so the cached header no longer matches it and must be sent
        // again.
        header = null
        connection.flushInput()
        sendCommand("ATZ", 5000)
        delay(1000)
        // This discards whatever the reset printed after its response.
        connection.flushInput()
        val commands = listOf("ATE0", "ATL0", "ATS0", "ATH0", "ATAT2", "ATSP$userProtocol", "ATST64")
        for (command in commands) {
            val resp = sendCommand(command, 3000)
            // A null response (timeout or exception) does not count as a failure; only an explicit
            // "ERROR" does.
            if (resp != null && resp.contains("ERROR", false)) return false
            delay(50)
        }
        return true
    }


    /**
     * Sets the header (if given), sends the payload as a hex string and returns the raw response.
     */
    open suspend fun sendPayload(header: String?, data: ByteArray, timeoutMs: Long): String? {
        if (header != null) {
            setHeader(header)
        }
        // Each byte becomes two uppercase hex digits, so 0x0D becomes "0D".
        return sendCommand(data.joinToString("") { "%02X".format(it) }, timeoutMs)
    }

    /**
     * Sets the header, then sends the payload as an OBD-II command.
     */
    open suspend fun sendHexWithHeader(header: String?, data: ByteArray, timeoutMs: Long): ByteArray? {
        setHeader(header)
        return sendHex(data, timeoutMs)
    }

    /**
     * Sends a request and returns its response bytes. "Response pending" frames (7F xx 78) are skipped;
     * positive responses (service + 0x40) and negative responses (7F service ...) are accepted.
     */
    open suspend fun sendDiagnosticRequest(header: String?, data: ByteArray, timeoutMs: Long): ByteArray? {
        val resp = sendPayload(header, data, timeoutMs)
        if (resp != null) {
            val service = data[0].toInt() and 0xFF
            var result: ByteArray? = null
            var bytes = Lists.parseHexBytes(resp)
            if (bytes != null) {
                // Pending frames are stripped only while more bytes follow, so a reply made of a
                // single 7F xx 78 frame is kept and then accepted below as a negative response.
                while (bytes.size > 3 &&
                    (bytes[0].toInt() and 0xFF) == 0x7F &&
                    (bytes[1].toInt() and 0xFF) == service &&
                    (bytes[2].toInt() and 0xFF) == 0x78
                ) {
                    bytes = bytes.copyOfRange(3, bytes.size)
                }
                if (bytes.isNotEmpty()) {
                    val first = bytes[0].toInt() and 0xFF
                    // Infix `and` binds looser than `+`, so this masks the sum: service 0x22
                    // expects 0x62, and 0xC0 wraps to 0x00.
                    if (first == (service + 0x40 and 0xFF) ||
                        first == 0x7F && bytes.size >= 3 && (bytes[1].toInt() and 0xFF) == service
                    ) {
                        result = bytes
                    }
                }
            }
            log(
                if (result != null) "PARSED: " + result.joinToString(" ") { "%02X".format(it) }
                else "PARSED: null (no valid response)"
            )
            return result
        }
        // Late bytes from a timed-out request are drained so they cannot prefix the next response.
        try {
            connection.flushInput()
        } catch (e: Exception) {
        }
        return null
    }

    var logging = false

    fun log(msg: String) {
        if (!logging) return
        FileLogger.log(LogCategory.ELM, msg)
    }

    /**
     * Reads the supported-PID bitmaps (0100, then 0120 and 0140 while chained).
     * @return the supported PIDs, or `null` if none were found.
     */
    suspend fun getSupportedPids(): Set<Int>? {
        connection.flushInput()
        val pids = LinkedHashSet<Int>()
        // The first query gets a long timeout; later banks use 3 s.
        val response = sendObdCommand("0100", 30000)

        if (response != null) {
            parsePidBitmap(0x00, response, pids)
        } else {
            // Retry twice, draining input before each attempt
            var retry: ByteArray? = null
            for (i in 1..2) {
                delay(1000)
                connection.flushInput()
                val resp = sendObdCommand("0100", 30000)
                if (resp != null) {
                    retry = resp
                    break
                }
            }
            if (retry != null) {
                parsePidBitmap(0x00, retry, pids)
            }
            if (pids.isEmpty()) {
                return null
            }
        }

        // Detects the protocol; the result is stored in [protocol]
        val protocol = detectProtocol()

        // Probe higher PID banks if bit-0 says they exist.
        val bankSequence = intArrayOf(
            0x20, // 0120 => PIDs 0x21-0x40
            0x40  // 0140 => PIDs 0x41-0x60
        )

        for (bank in bankSequence) {
            // The bank PID is present only when the previous bitmap's lowest bit was set.
            if (!pids.contains(bank)) break // bit-0 not set => chain stops

            val cmd = "01%02X".format(bank)
            // A failed bank ends the chain, but PIDs already collected are still returned.
            val resp = sendObdCommand(cmd, 3000) ?: break
            parsePidBitmap(bank, resp, pids)
        }

        // This lowers the adapter timeout set by ATST64 during initialization.
        sendCommand("ATST32", 1000)

        return if (pids.isNotEmpty()) pids else null
    }

    fun isCanProtocol(): Boolean {
        // Until detection succeeds, the adapter is treated as CAN.
        val p = protocol ?: return true // assume CAN if we haven't detected
        // 6/7/8/9 => CAN, A/B/C => (some CAN, J1939, etc.)
        return p in '6'..'9' || p in 'A'..'C'
    }

    @Volatile
    var protocol: Char? = null

    fun parsePidBitmap(base: Int, data: ByteArray, pids: MutableSet<Int>) {
        if (data.size < 6) return
        // Bytes 0 and 1 are the mode echo and PID (41 00), so the 32-bit mask starts at byte 2.
        // Infix `and` and `shl` bind left to right, so each byte is masked before shifting.
        val bitmap = (data[2].toInt() and 0xFF shl 24) or
                (data[3].toInt() and 0xFF shl 16) or
                (data[4].toInt() and 0xFF shl 8) or
                (data[5].toInt() and 0xFF)
        for (i in 0..31) {
            // Shifting left by i puts bit (31 - i) in the sign position. The most significant bit
            // is PID base + 1 and the least significant is base + 0x20.
            if ((bitmap shl i) and 0x80000000.toInt() != 0) {
                // For base 0x00, mask 0x80000001 adds PIDs 0x01 and 0x20. PID 0x20 is the flag
                // that makes the loop below query bank 0x20.
                val pid = base + i + 0x01
                pids.add(pid)
            }
        }
        val baseHex = String.format("%02X", base)
        val bitmapHex = String.format("%08X", bitmap)
        val total = pids.size
        log("PID_BITMAP: base=0x$baseHex bitmap=0x$bitmapHex total=$total pids=$pids")
    }

    suspend fun detectProtocol(): Char? {
        // The reply may carry an "A" prefix, for example "A6". Only the protocol character is
        // captured, and any other reply returns null and leaves [protocol] unchanged.
        return sendCommand("ATDPN", 2000)
            ?.trim()
            ?.uppercase()
            ?.let { raw ->
                Regex("""A?([1-9A-C])""").matchEntire(raw.trim().uppercase())
                    ?.groupValues?.get(1)
                    ?.single()
            }
            ?.also { protocol = it }
    }


    suspend fun readResponse(timeout: Long): String? {
        val buffer = StringBuilder()
        val deadline = System.currentTimeMillis() + timeout
        var promptReceived = false
        while (System.currentTimeMillis() < deadline) {
            val remaining = deadline - System.currentTimeMillis()
            if (remaining <= 0L) break
            val chunk = connection.read(remaining)
            if (chunk == null) {
                val msg = "RX_CHUNK: null (receiveRaw returned null, accum=${buffer.length} chars)"
                if (logging) FileLogger.log(LogCategory.ELM, msg)
                break
            }
            val text = String(chunk, Charsets.UTF_8)
            if (ListUtils.verbose) {
                val hex = chunk.joinToString(" ") { "%02X".format(it) }
                val count = chunk.size
                val ascii = text
                    .replace("\r", "\\r")
                    .replace("\n", "\\n")
                val msg = "RX_CHUNK: ${count}B hex=[$hex] ascii=[$ascii]"
                if (logging) FileLogger.log(LogCategory.ELM, msg)
            }
            buffer.append(text)
            // Past 64 KiB the response is dropped without draining.
            if (buffer.length > 65536) return null
            if (text.contains('>')) { // prompt received
                promptReceived = true
                break
            }
        }

        // Text received without a '>' prompt is discarded as a timeout.
        if (buffer.isEmpty() || !promptReceived) {
            return null
        }

        return buffer.toString()
            .replace(">", "")
            .replace("\r", " ")
            .replace("\n", " ")
            .trim()
    }

    suspend fun sendCommand(command: String, timeout: Long): String? {
        return try {
            log("TX_AT: $command")
            connection.write((command + "\r").toByteArray())
            val resp = readResponse(timeout)
            log("RX_AT: $command -> $resp")
            resp
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log("AT_ERR: $command -> ${e.message}")
            null
        }
    }

    @Volatile
    var header: String? = null

    /**
     * Skips the command if the header is already set.
     *
     * @param currentHeader Optional protocol header to send (e.g., "7DF", "7E0"); `null` sends "7DF"
     */
    open suspend fun setHeader(currentHeader: String?) {
        // The cache assumes every header change goes through this method.
        if (currentHeader == header) return
        sendCommand("ATSH" + (currentHeader ?: "7DF"), 1500)
        header = currentHeader
    }

    /**
     * Sends an OBD-II command.
     *
     * @param cmd hex string as a hexadecimal string (e.g., "010D")
     * @return the response bytes if the first byte echoes the mode (+0x40), `null` otherwise.
     */
    open suspend fun sendObdCommand(cmd: String, timeout: Long): ByteArray? {
        try {
            log("TX_OBD: $cmd")
            connection.write((cmd + "\r").toByteArray())
            val resp = readResponse(timeout)
            if (resp != null) {
                log("RX_OBD: $cmd -> [$resp]")
                // "010D" expects first byte 0x41. Non-hex input yields null, so no response
                // matches.
                val expected = cmd.take(2).toIntOrNull(16)?.let { (it + 0x40) and 0xFF }
                val parsed = Lists.parseHexBytes(resp)
                    ?.takeIf { bytes -> bytes.firstOrNull()?.let { it.toInt() and 0xFF } == expected }
                if (parsed != null) {
                    log("PARSED: " + parsed.joinToString(" ") { "%02X".format(it) })
                    return parsed
                }
                log("PARSED: null (no valid response)")
                return parsed
            }
            log("RX_OBD: $cmd -> null (timeout) — draining input")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log("OBD_ERR: $cmd -> ${e.message}")
            return null
        }
        try {
            connection.flushInput()
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Sends an OBD-II command.
     *
     * @param hex The OBD-II command payload.
     */
    suspend fun sendHex(hex: ByteArray, timeout: Long): ByteArray? =
        sendObdCommand(hex.joinToString("") { "%02X".format(it) }, timeout)
}
