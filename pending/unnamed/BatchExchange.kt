/*
 * Sends one prepared batch packet over an adapter link, waits for the reply and turns the outcome
 * into session state. A reply that parses cleanly clears the retry counters kept for that address
 * set and may lift the reduced ceiling. A truncated, garbage or missing reply marks the read gate
 * out of sync, resyncs the stream, forces a first cycle and shrinks the batch ceiling. Results
 * that arrive after the session has switched transports are dropped.
 */
package unnamed

import java.util.Arrays
import kotlin.coroutines.cancellation.CancellationException

class BatchExchange(
    private val session: DataPoller,
    private val batchIndex: Int,
    private val batches: List<Batch>,
    private val batch: Batch,
    private val transport: AdapterLink,
    private val readGate: ReadGate,
    private val addrMap: HashMap<Any, Any>,
    private val tierMap: HashMap<Any, Any>
) {
    suspend fun exchange() {
        try {
            session.logger?.log("BATCH ${batchIndex + 1}/${batches.size} (tier ${batch.tier}): ${batch.params.size} params, ${batch.packet.size}B packet")
            session.logger?.log("  TX: ${DataPoller.toHexString(batch.packet, 64)}")
            val txStart = System.currentTimeMillis()
            transport.sendPacket(batch.packet)
            // The 2300 ms window is 300 ms longer than the STPTO=2000ms figure reported in the
            // timeout message.
            val windowMs = 2300L
            val rxStart = System.currentTimeMillis()
            val responseBytes = transport.awaitResponse(windowMs)
            // The session moved to another transport while this batch was in flight.
            if (session.transport !== transport) return
            val rxMs = System.currentTimeMillis() - rxStart

            if (responseBytes != null) {
                session.logger?.log("  RX: ${DataPoller.toHexString(responseBytes, 64)} (${responseBytes.size}B, ${rxMs}ms, tx+rx=${System.currentTimeMillis() - txStart}ms)")

                when (DataPoller.parseBatchResponse(
                    session,
                    batch,
                    responseBytes,
                    addrMap,
                    tierMap
                )) {
                    BatchParseResult.POISSON_OK -> {
                        // Arrays.hashCode hashes by content, so any batch with the same addresses
                        // in the same order shares one counter entry.
                        val hash = Arrays.hashCode(batch.addresses)
                        session.reduceCountByHash.remove(hash)
                        session.truncateCountByHash.remove(hash)
                        // The ceiling limits are cleared only when a batch succeeds at or above
                        // the smallest reduced size. For example, if minReducedCeiling is 12, a
                        // batch of 12 addresses resets it, but one of 8 does not.
                        if (batch.addresses.size >= session.minReducedCeiling) {
                            session.reducedCeiling = 0
                            session.minReducedCeiling = Int.MAX_VALUE
                        }
                    }
                    BatchParseResult.TRUNCATED -> {
                        session.statsTruncated++
                        readGate.inSync = false
                        session.logThrottled("BATCH TRUNCATED tier=${batch.tier} addrs=${batch.addresses.size} — resyncing")
                        // Each failure path resyncs first and then sets firstCycle, so the next
                        // cycle starts from a realigned stream.
                        session.resyncStream(transport)
                        session.firstCycle = true
                        DataPoller.reduceBatchCeiling(session, batch, BatchOutcome.TRUNCATED)
                        return
                    }
                    BatchParseResult.GARBAGE -> {
                        session.statsGarbage++
                        readGate.inSync = false
                        session.logThrottled("BATCH GARBAGE tier=${batch.tier} addrs=${batch.addresses.size} (${responseBytes.size}B) — resyncing")
                        session.resyncStream(transport)
                        session.firstCycle = true
                        DataPoller.reduceBatchCeiling(session, batch, BatchOutcome.AMBIGUOUS)
                        return
                    }
                }
            } else {
                session.logger?.log("  RX: <null — timeout after ${rxMs}ms (limit ${windowMs}ms)>")
                session.logThrottled("BATCH TIMEOUT tier=${batch.tier} addrs=${batch.addresses.size} after ${rxMs}ms (window=${windowMs}ms, STPTO=2000ms) — resyncing")
                session.statsTimeouts++
                readGate.inSync = false
                session.resyncStream(transport)
                session.firstCycle = true
                // The probe talks over the same transport and takes time, so the transport check
                // is repeated after it.
                val sizeRefused = DataPoller.probeLargeRead(session, transport, batch)
                if (session.transport !== transport) return
                // A refused large read means size caused the timeout; otherwise the cause is
                // treated as ambiguous.
                val correctedOutcome = if (sizeRefused) {
                    BatchOutcome.SIZE_REFUSED
                } else {
                    BatchOutcome.AMBIGUOUS
                }
                DataPoller.reduceBatchCeiling(session, batch, correctedOutcome)
                return
            }
        } catch (e: CancellationException) {
            // Cancellation still leaves the gate unsynced and forces a first cycle, then
            // propagates.
            readGate.inSync = false
            session.firstCycle = true
            throw e
        } catch (e: Exception) {
            e.message
            session.logger?.log("  EXCEPTION: ${e::class.simpleName}: ${e.message}")
            session.logThrottled("BATCH EXCEPTION ${e::class.simpleName}: ${e.message}")
            // Other exceptions are counted and swallowed, so the caller carries on with the next
            // batch.
            session.statsErrors++
            readGate.inSync = false
            session.firstCycle = true
        }
    }
}
