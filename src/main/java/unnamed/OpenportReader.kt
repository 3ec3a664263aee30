/*
 * Runs the receive loop for a USB adapter session. Blocking bulk reads are split into chunks by
 * OpenportParser, and each chunk is scanned for packets that begin with the bytes 'a' 'r'. Packets
 * with a lower-case command byte are text lines that are only logged. In all other packets, the
 * upper nibble of the first payload byte selects start, data, end or loopback handling. Data
 * packets are joined into one message, which is sent when an end packet arrives; with protocol 5,
 * each CAN frame goes straight to handleIsotpFrame or emitPassiveCan instead. The message buffer,
 * its CAN source and the loopback flag are local to this call, and both channels are closed when
 * the loop stops through cancellation, a caught exception or an inactive scope.
 */
package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.io.IOException
import unnamed.TactrixConnection.Companion.emitPassiveCan
import unnamed.TactrixConnection.Companion.handleIsotpFrame
import unnamed.TactrixConnection.Companion.logTactrix
import java.io.PrintWriter
import java.io.StringWriter

/**
 * dataSink receives finished messages and passive frames, and echoSink receives copies of them
 * unless local echo is suppressed; both are also passed to handleIsotpFrame. Once the endpoint
 * check passes, every exit path closes both channels, so callers cannot reuse them.
 */
internal suspend fun CoroutineScope.readOpenport(
    session: TactrixConnection,
    dataSink: Channel<ByteArray>,
    echoSink: Channel<ByteArray>
) {
    // With no IN endpoint the function returns here, before either channel is closed.
    val ep = session.inEndpoint ?: return
    val rxBuf = ByteArray(4096)
    val parser = OpenportParser(1)
    // The ISO-TP session map is cleared under its own lock, so every run starts with an empty map.
    synchronized(session.isotpSessions) { session.isotpSessions.clear() }
    // The buffer grows only by concatenation into a new array, never in place, so an array already
    // sent to a channel is not changed later; its size is held at or below 4095 bytes.
    var rxAccum = ByteArray(0)
    // Holds the 4-byte CAN ID of the message being assembled in extended mode, and is empty when
    // no ID has been seen yet.
    var rxCanSource = ByteArray(0)
    // Set by type 160 and cleared by types 64, 96 and 128; while it is set, data packets are
    // dropped.
    var inLoopback = false
    var emptyReads = 0
    try {
        while (isActive) {
            // This call blocks for up to 300 ms and returns the byte count, or a negative value
            // when it fails or times out.
            val len = session.connection.bulkTransfer(ep, rxBuf, rxBuf.size, 300)
            // The blocking call can return after the coroutine has been cancelled, so this check
            // stops the loop before that data is parsed.
            if (!isActive) {
                break
            }
            if (len > 0) {
                for (chunk in parser.feed(rxBuf, len)) {
                    val dumpLen = minOf(chunk.size, 64)
                    val hex = chunk.take(dumpLen).joinToString(" ") { "%02X".format(it) }
                    logTactrix("USB IN ${chunk.size}B: $hex")
                    var i = 0
                    // A packet header takes 4 bytes ('a', 'r', command, length), so any 1 to 3
                    // bytes left at the end of a chunk are ignored.
                    while (i + 4 <= chunk.size) {
                        if (chunk[i] == 'a'.code.toByte() && chunk[i + 1] == 'r'.code.toByte()) {
                            val cmd = chunk[i + 2]
                            val plenByte = chunk[i + 3]
                            // A lower-case command letter introduces a text line ending at '\n'
                            if (cmd in 'a'.code..'z'.code) {
                                // The scan for '\n' starts at the length byte, and the decoded
                                // text starts at i, so the logged line includes "ar" and the
                                // command letter.
                                var endIdx = i + 3
                                while (endIdx < chunk.size && chunk[endIdx] != '\n'.code.toByte()) {
                                    endIdx++
                                }
                                if (endIdx >= chunk.size) {
                                    endIdx = chunk.size
                                }
                                val text = String(chunk, i, endIdx - i, Charsets.UTF_8).trim()
                                // Lines with command 'o' are consumed but not logged.
                                if (cmd != 'o'.code.toByte()) {
                                    if (cmd == 'e'.code.toByte()) {
                                        logTactrix("Tactrix error: $text")
                                    } else {
                                        logTactrix("TEXT: $text")
                                    }
                                }
                                // The next scan resumes just after the newline, or stops when the
                                // line ran to the end of the chunk.
                                i = if (endIdx < chunk.size) endIdx + 1 else chunk.size
                            } else {
                                // The length is read as unsigned, so it is 0 to 255.
                                val plen = plenByte.toInt() and 255
                                // The whole payload must lie inside this chunk, and this check
                                // also keeps every later slice up to i + 4 + plen in bounds.
                                if (i + 4 + plen <= chunk.size) {
                                    val arCh = cmd
                                    val nextIdx = i + 4 + plen
                                    // Packets for any channel other than session.protocolId are
                                    // skipped in full.
                                    if (arCh != session.protocolId) {
                                        logTactrix(String.format("Wrong channel %02X (expect %02X)", arCh, session.protocolId))
                                        i = nextIdx
                                    } else if (plen < 1) {
                                        i = nextIdx
                                    } else {
                                        val hdr = chunk[i + 4]
                                        // The upper nibble of the first payload byte selects the packet type
                                        val pktType = hdr.toInt() and 240
                                        when (pktType) {
                                            0, 32 -> {
                                                // Type 32 packets and type 0 packets holding only
                                                // the type byte add nothing to the buffer.
                                                if (!inLoopback && pktType == 0 && plen > 1) {
                                                    if (!session.isExtendedProtocol()) {
                                                        // Without extended framing, the data is everything
                                                        // after the type byte; for example, plen 5 gives 4
                                                        // bytes starting at i + 5.
                                                        val payload = chunk.copyOfRange(i + 5, i + 5 + (plen - 1))
                                                        // For example, 4090 buffered bytes plus 6 new ones
                                                        // gives 4096, which throws; the generic catch below
                                                        // then ends the reader.
                                                        if (rxAccum.size + payload.size > 4095) {
                                                            throw IOException("Openport message exceeded")
                                                        }
                                                        rxAccum = rxAccum + payload
                                                        logTactrix("DATA +${plen - 1}B accum=${rxAccum.size}: ${payload.joinToString(" ") { "%02X".format(it) }}")
                                                    } else if (plen > 9 && i + 13 <= chunk.size) {
                                                        // Extended framing: 4 bytes after the type byte, then the 4-byte CAN ID
                                                        val canId = chunk.copyOfRange(i + 9, i + 13)
                                                        // For plen 17, the data is 8 bytes from i + 13 up to
                                                        // i + 21, which is i + 4 + plen.
                                                        val payload = chunk.copyOfRange(i + 13, i + 13 + (plen - 9))
                                                        // With protocol 5, nothing is buffered: every data
                                                        // frame is handed on at once.
                                                        if (session.protocol == 5L) {
                                                            if (session.suppressLocalEcho && !session.isIsotpCanId(canId)) {
                                                                emitPassiveCan(session, canId, payload, dataSink)
                                                            } else {
                                                                handleIsotpFrame(session, canId, payload, echoSink, dataSink)
                                                            }
                                                        } else {
                                                            // Every frame in one message must carry the same CAN
                                                            // ID; a change throws and ends the reader.
                                                            if (rxCanSource.isNotEmpty() && !rxCanSource.contentEquals(canId)) {
                                                                throw IOException("Openport changed CAN source within a message")
                                                            }
                                                            if (rxAccum.size + payload.size > 4095) {
                                                                throw IOException("Openport message exceeded")
                                                            }
                                                            rxAccum = rxAccum + payload
                                                            logTactrix("DATA +${plen - 9}B accum=${rxAccum.size}: ${payload.joinToString(" ") { "%02X".format(it) }}")
                                                            rxCanSource = canId
                                                        }
                                                    }
                                                } else if (inLoopback && plen > 1) {
                                                    logTactrix("LB_DATA +${plen - 1}B (ignored)")
                                                }
                                            }
                                            // A type 16 packet is only logged and leaves the
                                            // assembly state unchanged.
                                            16 -> {
                                                logTactrix("TX_DONE")
                                            }
                                            64 -> {
                                                if (session.protocol != 5L) {
                                                    // An end packet can carry its own CAN ID and final
                                                    // data; the ID is adopted if none was recorded, and
                                                    // must match otherwise.
                                                    if (session.isExtendedProtocol() && plen >= 9 && i + 13 <= chunk.size) {
                                                        val srcId = chunk.copyOfRange(i + 9, i + 13)
                                                        if (rxCanSource.isEmpty()) {
                                                            rxCanSource = chunk.copyOfRange(i + 9, i + 13)
                                                        } else {
                                                            if (!rxCanSource.contentEquals(srcId)) {
                                                                throw IOException("Openport changed CAN source at message end")
                                                            }
                                                        }
                                                        if (plen > 9) {
                                                            val payload = chunk.copyOfRange(i + 13, i + 13 + (plen - 9))
                                                            val projectedLen = rxAccum.size + payload.size
                                                            if (projectedLen > 4095) {
                                                                throw IOException("Openport message exceeded")
                                                            }
                                                            rxAccum = rxAccum + payload
                                                            logTactrix("RX_END CAN data +${plen - 9}B: ${payload.joinToString(" ") { "%02X".format(it) }}")
                                                        }
                                                    }
                                                    // In extended mode, the delivered message is the
                                                    // 4-byte CAN ID followed by the data.
                                                    if (session.isExtendedProtocol() && rxCanSource.isNotEmpty()) {
                                                        rxAccum = rxCanSource + rxAccum
                                                    }
                                                    val accumHex = rxAccum.take(64).joinToString(" ") { "%02X".format(it) }
                                                    String.format("RX_END type=%02X accum=${rxAccum.size}B: $accumHex", hdr)
                                                    logTactrix(String.format("RX_END type=%02X accum=${rxAccum.size}B: $accumHex", hdr))
                                                    if (!inLoopback && rxAccum.isNotEmpty()) {
                                                        // In extended mode, a message of 4 bytes or fewer is
                                                        // the bare CAN ID with no data, so it is not
                                                        // delivered.
                                                        if (!session.isExtendedProtocol() || rxAccum.size > 4) {
                                                            if (!session.suppressLocalEcho) {
                                                                // trySend does not suspend and its result is not
                                                                // checked; the same array goes to both channels.
                                                                echoSink.trySend(rxAccum)
                                                            }
                                                            dataSink.trySend(rxAccum)
                                                        }
                                                    }
                                                    // The state is reset whether or not anything was
                                                    // delivered, so the next message starts empty.
                                                    rxAccum = ByteArray(0)
                                                    rxCanSource = ByteArray(0)
                                                    inLoopback = false
                                                } else {
                                                    // With protocol 5, an end packet is treated as one
                                                    // complete CAN frame and is dispatched like a data
                                                    // frame.
                                                    if (!inLoopback && plen > 9) {
                                                        val canId = chunk.copyOfRange(i + 9, i + 13)
                                                        val payload = chunk.copyOfRange(i + 13, i + 4 + plen)
                                                        val frameHandled = session.suppressLocalEcho && !session.isIsotpCanId(canId)
                                                        if (frameHandled) {
                                                            emitPassiveCan(session, canId, payload, dataSink)
                                                        }
                                                        // Exactly one of the two helpers handles each frame.
                                                        if (!frameHandled) {
                                                            handleIsotpFrame(session, canId, payload, echoSink, dataSink)
                                                        }
                                                    }
                                                    rxAccum = ByteArray(0)
                                                    rxCanSource = ByteArray(0)
                                                    inLoopback = false
                                                }
                                            }
                                            96 -> {
                                                logTactrix(String.format("LB_END type=%02X (loopback discarded, was ${rxAccum.size}B)", hdr))
                                                // A loopback message is discarded; rxCanSource is
                                                // not cleared here.
                                                rxAccum = ByteArray(0)
                                                inLoopback = false
                                            }
                                            128 -> {
                                                // For example, a type byte of 0x84 masks to 0x80,
                                                // which is 128 and selects this branch.
                                                String.format("RX_START type=%02X", hdr)
                                                logTactrix(String.format("RX_START type=%02X", hdr))
                                                rxAccum = ByteArray(0)
                                                if (session.isExtendedProtocol() && plen >= 9 && i + 13 <= chunk.size) {
                                                    // The CAN ID recorded here is the one that later
                                                    // data and end packets are checked against.
                                                    rxCanSource = chunk.copyOfRange(i + 9, i + 13)
                                                    logTactrix("RX_START CAN ID: ${rxCanSource.joinToString(" ") { "%02X".format(it) }}")
                                                }
                                                inLoopback = false
                                            }
                                            160 -> {
                                                String.format("LB_START type=%02X", hdr)
                                                logTactrix(String.format("LB_START type=%02X (loopback, ignoring)", hdr))
                                                rxAccum = ByteArray(0)
                                                // Until a type 64, 96 or 128 packet arrives, type 0
                                                // data is logged as LB_DATA and dropped.
                                                inLoopback = true
                                            }
                                            else -> {
                                                // Unknown types are skipped without touching the
                                                // buffer or the flags.
                                                logTactrix(String.format("Unknown pkt type %02X len=$plen", hdr))
                                            }
                                        }
                                        i = nextIdx
                                    }
                                } else {
                                    // Packet runs past the end of this chunk
                                    break
                                }
                            }
                        } else {
                            // Stray bytes are skipped one at a time until an 'a' 'r' pair is found
                            // again.
                            logTactrix(String.format("Skip non-ar byte at $i: %02X", chunk[i]))
                            ++i
                        }
                    }
                }
                // The failure counter is reset only by a read that returned data; a zero-length
                // read neither resets it nor adds to it.
                emptyReads = 0
            } else if (len < 0) {
                ++emptyReads
                if (emptyReads >= 5) {
                    // After 5 failures in a row, every further failure adds a 50 ms pause before
                    // the next read; this pause is also a point where cancellation can take
                    // effect.
                    delay(50L)
                }
            }
        }
    } catch (e: CancellationException) {
        // On cancellation the channels are closed here, because the exception is rethrown and the
        // closing lines below are never reached.
        logTactrix("READER EXITED")
        echoSink.close()
        dataSink.close()
        throw e
    } catch (e: Exception) {
        // Any other exception, including the IOExceptions thrown above, stops the loop; it is
        // logged rather than rethrown, and control falls through to the closing lines.
        logTactrix("READER CRASHED: ${e::class.simpleName}: ${e.message}")
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        e.printStackTrace(pw)
        pw.flush()
        // Only the first 500 characters of the stack trace are logged.
        logTactrix("READER STACK: ${sw.toString().take(500)}")
    }
    // This point is reached after the scope goes inactive or after a non-cancellation exception
    // was logged.
    logTactrix("READER EXITED")
    echoSink.close()
    dataSink.close()
}
