/*
 * Drives a USB bulk-transfer adapter through text commands and binary CAN filters, and reassembles
 * and sends ISO-TP messages over it. connect finds the bulk endpoints, claims the interface, reads
 * the firmware reply, opens and configures the channel, and only then starts a pump coroutine
 * (readOpenport) that fills two bounded queues. read and readWithTimeout consume those queues, and
 * write and sendTransfer send framed payloads. Incoming CAN frames go through handleIsotpFrame,
 * which keeps per-ID reassembly state in isotpSessions under that table's monitor and hands
 * flow-control frames to canChannel for the sender. disconnectChannel stops only the channel so
 * reconnect can reuse the claimed interface, while close also releases it.
 */
package unnamed

import kotlinx.coroutines.channels.Channel
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import java.io.IOException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Tactrix Openport transport — bulk USB framing over the Android USB host API */
class TactrixConnection(val device: UsbDevice, val connection: UsbDeviceConnection, val protocol: Long = 4L, val baud: Int = 4800, val suppressLocalEcho: Boolean = false) : Transport {
    /**
     * Bulk IN endpoint from the matched interface; stays null until findBulkEndpoints runs.
     */
    var inEndpoint: UsbEndpoint? = null
    /**
     * Bulk OUT endpoint; if the interface has several non-IN bulk endpoints, the last one found is
     * kept.
     */
    var outEndpoint: UsbEndpoint? = null
    /**
     * Pump coroutine started by startChannels; it is cancelled before the queues are closed.
     */
    var pumpJob: Job? = null
    /**
     * Queue passed to the pump as its third argument and drained by readWithTimeout; null while no
     * channel is open.
     */
    var txQueue: Channel<ByteArray>? = null
    /**
     * Queue passed to the pump as its second argument and drained by read; null while no channel
     * is open.
     */
    var rxQueue: Channel<ByteArray>? = null
    /**
     * Set only after initializeAdapter succeeds and cleared first on any shutdown, so connect,
     * reconnect and disconnectChannel return early on repeated calls.
     */
    @Volatile var connected = false
    /**
     * Lets releaseUsbInterface run safely more than once, because it releases only what was
     * claimed.
     */
    @Volatile var interfaceClaimed = false
    /**
     * When true, isResponseId also accepts the 0x7A8..0x7AF range.
     */
    @Volatile var altIdsAccepted = false
    /**
     * Index of the matched interface, -1 until findBulkEndpoints sets it; the claim and release
     * calls depend on it.
     */
    var interfaceIndex = -1
    /**
     * ASCII digit of the protocol number, set at the start of initializeAdapter.
     */
    var protocolId: Byte = 0
    /**
     * Empty until readFirmwareVersion finds an "ari " line.
     */
    var firmware = ""

    override val isConnected get() = connected
    /**
     * Scope in which the pump coroutine is launched.
     */
    val scope = MathUtil.scopeOf(EcuPulseUtils.withDispatcher(IoDispatcher.IO, EcuPulseUtils.newBuilder()))
    val lock = kotlinx.coroutines.sync.Mutex()
    /**
     * Carries flow-control frames from handleIsotpFrame to the sending side; capacity 64, and
     * trySend drops frames when it is full.
     */
    val canChannel = kotlinx.coroutines.channels.Channel<FlowControlFrame>(64)
    
    /**
     * Half-built multi-frame messages keyed by 11-bit CAN ID; every access is wrapped in
     * synchronized on this table.
     */
    val isotpSessions = IsotpSessionTable<Int, MultiFrameState>()

    /** The lock that keeps a split CAN send (header, then ISO-TP frames) from interleaving with another. */
    val writeLock get() = lock
    /**
     * Exposes the raw connection to helpers outside the class.
     */
    val usbConnection get() = connection
    /** The Openport channel number, the same as the protocol. */
    val channelId get() = protocol

    /** ISO 15765 messages are sent with the adapter's frame-padding flag (64). */
    fun needsFlags() = protocol == 6L

    /**
     * Accepts a 4-byte big-endian header, the same format isResponseId reads.
     */
    fun isIsotpCanId(hdr: ByteArray) = isResponseId(hdr)

    /**
     * A property named isExtendedProtocol already compiles to a JVM getter called
     * isExtendedProtocol(), so this function needs a different JVM name to avoid a signature
     * clash.
     */
    @JvmName("isExtendedProtocolNow")
    fun isExtendedProtocol() = isExtendedProtocol

    /** Finds bulk endpoints from matching interface, stores for I/O pump */
    fun findBulkEndpoints() {
        // A null index means no interface matched, which is reported before any endpoint is
        // touched.
        val match = AdapterDetector.findMatchingIndex(device.getInterfaces())
        if (match == null) {
            Logger4.throwIoException("No bulk endpoints found on Tactrix device")
            return
        }
        val iface = device.getInterface(match)
        for (i in 0 until iface.endpointCount) {
            val ep = iface.getEndpoint(i)
            // Only bulk endpoints count; interrupt and control endpoints are skipped.
            if (ep.type != UsbConstants.USB_ENDPOINT_XFER_BULK) continue
            if (ep.direction == UsbConstants.USB_DIR_IN) inEndpoint = ep else outEndpoint = ep
        }
        interfaceIndex = match
        // The interface is logged only when it had to be picked from several.
        if (device.interfaceCount > 1) {
            logTactrix("Interface $match of ${device.interfaceCount} (class %02X)".format(iface.interfaceClass))
        }
    }

    /** Claims USB interface */
    fun claimUsbInterface() {
        // Passing true as force lets Android detach a kernel driver that holds the interface.
        if (connection.claimInterface(device.getInterface(interfaceIndex), true)) {
            interfaceClaimed = true
        } else {
            Logger4.throwIoException("Cannot claim USB interface $interfaceIndex")
        }
    }

    /** Releases USB interface if claimed */
    fun releaseUsbInterface() {
        if (interfaceClaimed) {
            interfaceClaimed = false
            // Errors during release are ignored so that shutdown always finishes.
            try { connection.releaseInterface(device.getInterface(interfaceIndex)) } catch (_: Exception) {}
        }
    }

    /** Enumerates endpoints, claims interface, reads firmware and opens the adapter channel */
    fun connect() {
        // The order matters: sendAtCommand needs the endpoints and the claimed interface, and the
        // queues start only after the channel opens, so the pump never reads setup replies.
        if (connected) return
        logTactrix("=== Tactrix connection started ===")
        logTactrix("Protocol=$protocol Baud=$baud")
        findBulkEndpoints()
        claimUsbInterface()
        readFirmwareVersion()
        logTactrix("Firmware=$firmware")
        initializeAdapter()
        connected = true
        startChannels()
    }

    /** Creates TX/RX channels and starts the I/O pump coroutine */
    fun startChannels() {
        // With DROP_OLDEST, a full queue discards its oldest entry instead of blocking the pump,
        // so a slow reader loses old data rather than stalling USB reads.
        val tx = kotlinx.coroutines.channels.Channel<ByteArray>(64, BufferOverflow.DROP_OLDEST).also { txQueue = it }
        val rx = kotlinx.coroutines.channels.Channel<ByteArray>(1024, BufferOverflow.DROP_OLDEST).also { rxQueue = it }
        // The pump receives the RX queue first and the TX queue second; readOpenport owns the
        // reading loop.
        pumpJob = scope.launch { readOpenport(this@TactrixConnection, rx, tx) }
    }

    /** Closes the adapter channel and its queues but keeps the USB interface claimed */
    suspend fun disconnectChannel() {
        if (!connected) return
        connected = false
        logTactrix("=== Channel closed (keeping USB) ===")
        // NonCancellable lets the pump be cancelled and joined even when the caller is already
        // being cancelled, so no USB read is still running when the close command goes out.
        kotlinx.coroutines.withContext(kotlinx.coroutines.NonCancellable) { pumpJob?.cancelAndJoin() }
        pumpJob = null
        txQueue?.close(); txQueue = null
        rxQueue?.close(); rxQueue = null
        // Send ATC (close channel) but do NOT release USB
        try { outEndpoint?.let { connection.bulkTransfer(it, "atc$protocol\r\n".toByteArray(), "atc$protocol\r\n".toByteArray().size, 500) } } catch (_: Exception) {}
    }

    /** Fully disconnects USB, cancels pump, sends ATC */
    suspend fun disconnect() {
        disconnectChannel()
        close()
    }

    /** Cancels pump, sends ATC, releases USB */
    override fun close() {
        // When no channel is open, the only thing left to release is the interface.
        if (!connected) {
            releaseUsbInterface()
            return
        }
        connected = false
        logTactrix("=== Connection closed ===")
        // This path cancels the pump without joining it, because close is not a suspending
        // function.
        pumpJob?.cancel(); pumpJob = null
        txQueue?.close(); txQueue = null
        rxQueue?.close(); rxQueue = null
        try { outEndpoint?.let { connection.bulkTransfer(it, "atc$protocol\r\n".toByteArray(), "atc$protocol\r\n".toByteArray().size, 500) } } catch (_: Exception) {}
        releaseUsbInterface()
    }

    /**
     * Builds a 32-bit ID from the first four bytes, big-endian. For example, 00 00 07 E8 gives
     * 0x7E8, which lies in the engine range. Frames shorter than 4 bytes are rejected.
     */
    fun isResponseId(frame: ByteArray): Boolean {
        if (frame.size < 4) return false
        val id = ((frame[0].toInt() and 0xFF) shl 24) or ((frame[1].toInt() and 0xFF) shl 16) or
                 ((frame[2].toInt() and 0xFF) shl 8) or (frame[3].toInt() and 0xFF)
        val engineRange = 0x7E8..0x7EF
        val gaugeRange = 0x7A8..0x7AF
        return id in engineRange || (altIdsAccepted && id in gaugeRange)
    }

    override fun log(message: String) = logTactrix(message)

    /** Writes data on the IO dispatcher */
    override suspend fun write(data: ByteArray) {
        // Runs UsbAttWriter for this connection and data on IoDispatcher.IO, which keeps the
        // blocking bulk transfer off the caller's dispatcher.
        kotlinx.coroutines.withContext(IoDispatcher.IO, UsbAttWriter(this, data, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?)
    }

    /** Wraps payload with ATT{protocol} header and sends */
    fun sendTransfer(payload: ByteArray) {
        // Example: a 12-byte payload on protocol 6 goes out as the text "att6 12 0\r\n" followed
        // by the 12 raw bytes. Any short write is reported.
        val header = "att$protocol ${payload.size} 0\r\n".toByteArray()
        val frame = header + payload
        val out = outEndpoint
        if (out != null) {
            val result = connection.bulkTransfer(out, frame, frame.size, 2000)
            if (result != frame.size) Logger4.throwIoException("USB bulk write incomplete: $result/${frame.size}")
        } else {
            Logger4.throwIoException("No OUT endpoint")
        }
    }

    /** Runs the adapter task on the IO dispatcher */
    override suspend fun receiveLoop() = kotlinx.coroutines.withContext(IoDispatcher.IO) { dropPending() }

    /**
     * Flushing uses the same path as receiveLoop: pending sessions are cleared and both queues are
     * emptied.
     */
    override suspend fun flushInput() { receiveLoop() }

    /**
     * Forgets half-built ISO-TP messages (under the table's lock) and drains the echo queue, then
     * the receive queue. The result is Unit only when a receive queue exists, else null.
     */
    fun dropPending(): kotlin.Unit? {
        // Synchronizes on the same monitor as handleIsotpFrame, so a clear never happens in the
        // middle of a frame update.
        synchronized(isotpSessions) { isotpSessions.clear() }
        txQueue?.let { while (it.tryReceive().isSuccess) {} }
        val rx = rxQueue ?: return null
        while (rx.tryReceive().isSuccess) {}
        return kotlin.Unit
    }

    /**
     * Returns null when no channel is open or when nothing arrives in time, because
     * withTimeoutOrNull yields null on timeout.
     */
    override suspend fun read(timeoutMs: Long): ByteArray? {
        val queue = rxQueue ?: return null
        return try { kotlinx.coroutines.withTimeoutOrNull(timeoutMs) { queue.receive() } } catch (_: TimeoutException) { null }
    }

    /**
     * This reads from the TX queue, not the RX queue, and returns null in the same cases as read.
     */
    override suspend fun readWithTimeout(timeoutMs: Long): ByteArray? {
        val queue = txQueue ?: return null
        return try { kotlinx.coroutines.withTimeoutOrNull(timeoutMs) { queue.receive() } } catch (_: TimeoutException) { null }
    }

    /** Sends an Openport AT command, returns the raw response */
    fun sendAtCommand(cmd: String, expect: String? = null, timeout: Int = 2000): ByteArray {
        // A missing endpoint is reported and an empty array is returned.
        val out = outEndpoint ?: run { Logger4.throwIoException("No OUT endpoint"); return ByteArray(0) }
        val inn = inEndpoint ?: run { Logger4.throwIoException("No IN endpoint"); return ByteArray(0) }
        val bytes = cmd.toByteArray()
        val written = connection.bulkTransfer(out, bytes, bytes.size, timeout)
        if (written != bytes.size) {
            Logger4.throwIoException("USB bulk write incomplete: $written/${bytes.size}")
            return ByteArray(0)
        }
        // Read response — read incrementally until timeout or expect found
        val buf = ByteArray(4096)
        var total = 0
        // One deadline covers the whole read phase, but each read still waits at least 100 ms, so
        // the last read can run past the deadline.
        val deadline = System.currentTimeMillis() + timeout
        while (System.currentTimeMillis() < deadline) {
            // A full 4096-byte buffer with no match is reported instead of being overwritten.
            if (total == buf.size) {
                Logger4.throwIoException("Openport command response exceeded")
                return ByteArray(0)
            }
            val perReadTimeout = (deadline - System.currentTimeMillis()).toInt().coerceAtLeast(100)
            // This overload writes at offset total, so each read appends after the bytes already
            // received.
            val r = connection.bulkTransfer(inn, buf, total, buf.size - total, perReadTimeout)
            if (r > 0) total += r
            if (expect != null && total > 0) {
                // Only complete lines, the text before the last '\n', are checked. So "ar" with no
                // newline yet cannot match, while "aro\r\n" gives the line "aro" and matches
                // expect "aro".
                val text = String(buf, 0, total).substringBeforeLast('\n', "")
                if (text.lineSequence().any { it.substringBefore('\r').startsWith(expect) }) return buf.copyOf(total)
            } else if (expect == null && total > 0) {
                return buf.copyOf(total)
            }
            // A read that times out or fails after data has arrived ends the wait early; the
            // expect check below then decides the outcome.
            if (r <= 0 && total > 0) break // idle after data — response complete
        }
        // Silence for the whole timeout is reported as no response.
        if (total == 0) {
            Logger4.throwIoException("No response to command: $cmd")
            return ByteArray(0)
        }
        if (expect != null) {
            val text = String(buf, 0, total)
            if (text.substringBeforeLast('\n', "").lineSequence().none { it.substringBefore('\r').startsWith(expect) }) {
                Logger4.throwIoException("Expected '$expect' in response, got: $text")
                return ByteArray(0)
            }
        }
        return buf.copyOf(total)
    }

    /** Drains any pending data from IN endpoint */
    fun drainInput() {
        // Reads in 100 ms windows until one window returns nothing. If data is still streaming
        // after 2 s, the adapter is reported as never going idle.
        val inn = inEndpoint ?: return
        val buf = ByteArray(4096)
        val deadline = System.nanoTime() + 2_000_000_000L
        while (connection.bulkTransfer(inn, buf, buf.size, 100) > 0) {
            if (System.nanoTime() >= deadline) {
                Logger4.throwIoException("Openport input did not become idle")
                return
            }
        }
    }

    /** Opens the adapter channel and sets up filters and settings for the protocol */
    fun initializeAdapter() {
        // Anything other than 3 to 6 is rejected before any command is sent.
        protocolId = when (protocol) {
            3L -> 0x33                   // '3'
            4L -> 0x34                   // '4'
            5L -> 0x35                   // '5'
            6L -> 0x36                   // '6'
            else -> throw IOException("Unsupported protocol: $protocol")
        }
        // Close any hanging channel from previous session
        try { sendAtCommand("atc$protocol\r\n", null, 500) } catch (_: Exception) {}
        drainInput()
        // Protocols 5 and 6 open with flags 0, and the others open with 0x1200.
        val flags = if (isExtendedProtocol) 0x0000 else 0x1200
        val openCmd = "ato${protocol} $flags $baud"
        logTactrix("CONNECT $openCmd")
        // Only an IOException leads to one retry, after a drain and a 500 ms pause; a second
        // failure is passed on to the caller.
        try { sendAtCommand("$openCmd\r\n", "aro") } catch (_: IOException) {
            drainInput()
            Thread.sleep(500)
            sendAtCommand("$openCmd\r\n", "aro")
        }
        drainInput()

        if (isExtendedProtocol) {
            // suppressLocalEcho changes the mask from 0x000007F8 to four zero bytes. 0x7F8 clears
            // the low three ID bits, so under a mask-and-compare rule the pattern 0x7E8 covers
            // 0x7E8..0x7EF.
            val sd0Mask = if (suppressLocalEcho) ByteArray(4) else byteArrayOf(0x00, 0x00, 0x07, 0xF8.toByte())
            val sd0Pattern = byteArrayOf(0x00, 0x00, 0x07, 0xE8.toByte())
            val fcPayload: ByteArray? = if (protocol == 6L) byteArrayOf(0x00, 0x00, 0x07, 0xE0.toByte()) else null
            val filterType = if (protocol == 6L) 3 else 1
            val blockSize = if (protocol == 6L) 64 else 0
            val fcLen = fcPayload?.size ?: 0
            // The text header is followed by raw bytes. For protocol 6 it is "atf6 3 64 4 4 4\r\n"
            // plus 12 bytes (mask, pattern, flow-control ID 0x7E0); for protocol 5 it is "atf5 1 0
            // 4 4 0\r\n" plus 8 bytes.
            val cmd = StringBuilder("atf$protocol $filterType $blockSize 4 4 $fcLen\r\n")
            val payload = cmd.toString().toByteArray() +
                sd0Mask + sd0Pattern + (fcPayload ?: ByteArray(0))
            // Log filter bytes for diagnosability
            val maskHex = sd0Mask.joinToString("") { "%02x".format(it) }
            val patHex = sd0Pattern.joinToString("") { "%02x".format(it) }
            val fcHex = fcPayload?.joinToString("") { "%02x".format(it) } ?: "none"
            logTactrix("CAN FILTER: type=$filterType mask=$maskHex pat=$patHex fc=$fcHex")
            val out = outEndpoint ?: run {
                Logger4.throwIoException("No OUT endpoint")
                return
            }
            // Written directly instead of through sendAtCommand, because the command carries
            // binary bytes and its reply is read as a single chunk.
            val w = connection.bulkTransfer(out, payload, payload.size, 2000)
            if (w != payload.size) {
                Logger4.throwIoException("CAN filter write incomplete")
                return
            }
            // Read filter response
            val inn = inEndpoint
            if (inn != null) {
                val resp = ByteArray(256)
                val r = connection.bulkTransfer(inn, resp, resp.size, 2000)
                if (r > 0) {
                    val text = String(resp, 0, r).trim()
                    logTactrix("CAN FILTER response: $text")
                    // Warn if the filter was not acknowledged
                    if (!text.contains("arf")) {
                        logTactrix("CAN FILTER WARNING: no arf in response")
                    }
                }
            }
        } else {
            // Filter setup for the other protocols — try pass-all filters until one is accepted
            var filterOk = false
            // The 1-byte candidate is tried first and the 4-byte one second; the first reply
            // containing "arf" ends the loop.
            for ((flen, fmask, fpat, label) in listOf(
                FilterCandidate(1, byteArrayOf(0x00), byteArrayOf(0x00), "1B pass-all"),
                FilterCandidate(4, ByteArray(4), ByteArray(4), "4B pass-all"),
            )) {
                val f = "atf$protocol 1 0 $flen $flen 0\r\n".toByteArray() + fmask + fpat
                val out = outEndpoint
                if (out != null) {
                    val w = connection.bulkTransfer(out, f, f.size, 2000)
                    if (w == f.size) {
                        val maskHex = fmask.joinToString("") { "%02x".format(it) }
                        val patHex = fpat.joinToString("") { "%02x".format(it) }
                        logTactrix("FILTER try $label: " + "atf$protocol 1 0 $flen $flen 0 mask=$maskHex pat=$patHex")
                        val inn = inEndpoint
                        if (inn != null) {
                            val resp = ByteArray(256)
                            val r = connection.bulkTransfer(inn, resp, resp.size, 1000)
                            if (r > 0) {
                                val text = String(resp, 0, r).trim()
                                logTactrix("FILTER response: $text")
                                if (text.contains("arf")) {
                                    filterOk = true
                                    break
                                }
                            }
                        }
                    } else { Logger4.throwIoException("SSM filter write incomplete"); return }
                } else { Logger4.throwIoException("No OUT endpoint"); return }
            }
            if (!filterOk) logTactrix("FILTER WARNING: no filter accepted!")
        }
        drainInput()
        if (isExtendedProtocol) {
            // Each register is written as "ats<protocol> <reg> <value>" in decimal. For example,
            // register 0x01 with the default baud becomes "ats5 1 4800".
            val regValues = mutableListOf<Pair<Int, Int>>(
                0x03 to 0,
                0x01 to baud,
            )
            // Extra settings for protocol 6
            if (protocol == 6L) {
                regValues.add(0x1e to 0)
                regValues.add(0x1f to 0)
                regValues.add(0x25 to 0)
            }
            for ((reg, value) in regValues) {
                // A failed register write is logged and skipped, so one rejected setting does not
                // abort the connection.
                try {
                    val resp = sendAtCommand("ats${protocol} $reg $value\r\n", null, 1000)
                    logTactrix("CAN_CFG ats${protocol} $reg $value -> ${String(resp).trim()}")
                } catch (e: Exception) {
                    logTactrix("CAN_CFG ats${protocol} $reg $value FAILED: ${e.message}")
                }
            }
        } else {
            // Timing registers
            for ((reg, value) in listOf(
                0x03 to 0,
                0x07 to 2,
                0x0a to 0,
                0x0c to 0,
            )) {
                try {
                    val resp = sendAtCommand("ats$protocol $reg $value\r\n", null, 1000)
                    logTactrix("TIMING ats$protocol $reg $value -> ${String(resp).trim()}")
                } catch (e: Exception) {
                    logTactrix("TIMING ats$protocol $reg $value FAILED: ${e.message}")
                }
            }
        }
        // The final drain removes any leftover replies before the pump starts reading.
        drainInput()
    }

    /** Reads firmware version from adapter */
    fun readFirmwareVersion() {
        // Waits for a complete line that starts with "ari ".
        val resp = sendAtCommand("\r\n\r\nati\r\n", "ari ")
        val text = String(resp)
        val idx = text.indexOf("ari ")
        if (idx >= 0) {
            // Parse just the version line after "ari "
            val end = text.indexOfAny(charArrayOf('\r', '\n'), idx + 4)
            firmware = if (end > 0) text.substring(idx + 4, end) else text.substring(idx + 4)
        }
        drainInput() // flush any pending data after version read
    }

    /**
     * Protocols 5 and 6 take the CAN branches of initializeAdapter; all others use the pass-all
     * filter and timing-register branches.
     */
    val isExtendedProtocol: Boolean get() = protocol == 5L || protocol == 6L

    /** Re-opens channel using existing USB connection */
    fun reconnect() {
        // This relies on the interface still being claimed, as it is after disconnectChannel; if
        // the endpoints were never found, a full connect runs instead.
        if (connected) return
        // Endpoints already known — just re-initialize adapter
        if (inEndpoint == null || outEndpoint == null) { connect(); return }
        logTactrix("=== Channel reconnect ===")
        initializeAdapter()
        connected = true
        startChannels()
    }

    companion object {
        /** Logs a passive CAN frame and forwards header plus body to the channel. */
        fun emitPassiveCan(conn: TactrixConnection, hdr: ByteArray, frame: ByteArray, passiveChannel: Channel<ByteArray>) {
            // The 4-byte header comes first in the forwarded array; trySend drops the frame if the
            // channel cannot take it.
            val full = hdr + frame
            logTactrix("PASSIVE_CAN ${full.size}B: " + full.joinToString(" ") { "%02X".format(it) })
            passiveChannel.trySend(full)
        }

        /** Reassembles ISO-TP frames from response IDs and routes flow control frames to the sender. */
        fun handleIsotpFrame(conn: TactrixConnection, hdr: ByteArray, frame: ByteArray, passiveChannel: Channel<ByteArray>, isotpChannel: Channel<ByteArray>) {
            // Frames from IDs outside the accepted ranges are ignored; flow-control frames from
            // the alternate range are still forwarded.
            if (!conn.isResponseId(hdr)) return
            // Only the low two header bytes form the 11-bit ID; bytes 0 and 1 are assumed to be
            // zero.
            val canId = ((hdr[2].toInt() and 0xFF) shl 8) or (hdr[3].toInt() and 0xFF)

            // Flow control frame (0x3x) — route to local TX, not RX
            if (frame.isNotEmpty() && (frame[0].toInt() and 0xF0) == 0x30) {
                conn.canChannel.trySend(FlowControlFrame(frame.copyOf(), canId))
                return
            }

            val result = synchronized(conn.isotpSessions) {
                val now = conn.isotpSessions.clock()
                // Sessions matched by ExpiryPredicate for the current clock are pruned before each
                // frame is handled.
                conn.isotpSessions.sessions.entries.removeAll(ExpiryPredicate(1, now))
                // Reassembly applies only to 0x7E8..0x7EF, so other accepted IDs produce nothing
                // here.
                if (canId !in 0x7E8..0x7EF) return@synchronized null
                // Anything that cannot be a classic CAN frame (empty, or more than 8 bytes) also
                // discards the session for that ID.
                if (frame.isEmpty() || frame.size > 8) { conn.isotpSessions.sessions.remove(canId); return@synchronized null }
                val first = frame[0]
                when (first.toInt() and 0xF0 shr 4) {
                    0 -> { // SF — drop stale session even on size mismatch
                        conn.isotpSessions.sessions.remove(canId)
                        val length = first.toInt() and 0x0F
                        // Example: 03 41 0C 1A gives length 3 and payload 41 0C 1A. A length of 0,
                        // more than 7, or longer than the bytes present is dropped.
                        if (length !in 1..7 || length > frame.size - 1) return@synchronized null
                        CompleteFrame(FlowControlFrame(frame.copyOfRange(1, 1 + length), canId))
                    }
                    1 -> { // FF
                        conn.isotpSessions.sessions.remove(canId)
                        if (frame.size != 8) return@synchronized null
                        // The length is 12 bits: 10 14 gives 0x014, or 20 bytes. The first 6 data
                        // bytes are stored, and a flow-control request is returned.
                        val length = ((first.toInt() and 0x0F) shl 8) or (frame[1].toInt() and 0xFF)
                        if (length !in 8..4095) return@synchronized null
                        conn.isotpSessions.sessions[canId] = MultiFrameState(length, frame.copyOfRange(2, 8), now)
                        FlowControlRequest(canId)
                    }
                    2 -> { // CF
                        val session = conn.isotpSessions.sessions[canId] ?: return@synchronized null
                        val sequence = first.toInt() and 0x0F
                        // Continuing the 20-byte example: the first CF adds 7 bytes (13 total) and
                        // the second adds 7 more (20), which completes the message. A wrong
                        // sequence number or a short frame discards the session.
                        val needed = minOf(7, session.totalLength - session.buffer.size)
                        if (sequence != session.sequence || frame.size - 1 < needed) { conn.isotpSessions.sessions.remove(canId); return@synchronized null }
                        session.buffer += frame.copyOfRange(1, 1 + needed)
                        // Sequence numbers wrap modulo 16, so 0x0F is followed by 0.
                        session.sequence = (session.sequence + 1) and 0x0F
                        session.timestamp = now
                        if (session.buffer.size != session.totalLength) null
                        else { conn.isotpSessions.sessions.remove(canId); CompleteFrame(FlowControlFrame(session.buffer, canId)) }
                    }
                    3 -> null
                    else -> { conn.isotpSessions.sessions.remove(canId); null }
                }
            }

            when (result) {
                is FlowControlRequest -> {
                    // The reply goes to the response ID minus 8, so 0x7E8 is answered on 0x7E0.
                    // 0x30 with zero block size and zero separation asks for all remaining frames
                    // without waiting.
                    val rxId = result.frameId - 0x008
                    val flowControl = byteArrayOf(0, 0, (rxId shr 8).toByte(), rxId.toByte()) + byteArrayOf(
                        0x30, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
                    )
                    conn.sendTransfer(flowControl)
                }
                is CompleteFrame -> {
                    // The completed payload is prefixed with the header of the frame that finished
                    // it.
                    val message = hdr + result.frame.payload
                    logTactrix("ISOTP_COMPLETE ${message.size}B from ${Integer.toHexString(canId)}")
                    // With suppressLocalEcho set, completed messages reach only the ISO-TP
                    // channel.
                    if (!conn.suppressLocalEcho) {
                        passiveChannel.trySend(message)
                    }
                    isotpChannel.trySend(message)
                }
                null -> {}
            }
        }

        /** Sends a payload as ISO-TP frames for the given CAN header. */
        suspend fun sendCanFrame(conn: TactrixConnection, hdr: ByteArray, payload: ByteArray) {
            // The header must be 00 00 followed by a two-byte ID; any other header raises
            // IllegalArgumentException before anything is sent.
            require(hdr.size == 4 && hdr[0].toInt() == 0 && hdr[1].toInt() == 0)
            val frameId = ((hdr[2].toInt() and 0xFF) shl 8) or (hdr[3].toInt() and 0xFF)
            // Drain stale flow control frames before sending
            while (conn.canChannel.tryReceive().getOrNull() != null) {}
            IsotpSender(conn, hdr).sendMultiFrame(frameId, payload)
        }

        /** sendCanFrame for a caller that passes its own continuation. */
        fun sendSplit(conn: TactrixConnection, hdr: ByteArray, payload: ByteArray, completion: Continuation<Any?>): Any? =
            (suspend { sendCanFrame(conn, hdr, payload) }).startCoroutineUninterceptedOrReturn(completion)

        fun log(message: String) = logTactrix(message)

        fun logTactrix(message: String) {
            // Every log line from this class is written under the TACTRIX category.
            FileLogger.log(LogCategory.TACTRIX, message)
        }
    }

}
