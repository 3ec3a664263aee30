/*
 * Checks that a connected unit carries a supported DimeMod calibration and builds its channel
 * table, making one bus read per verify() call. The state field drives a fixed sequence: read and
 * parse the 32-byte identity, take a stored descriptor or scan for one with BankSearcher, re-read
 * the identity, compare the descriptor bytes in 48-byte chunks, re-read the identity again, then
 * read six runtime flag bytes and return a UnitConversionTable. Callers keep calling verify()
 * while it returns null and the state is not COMPLETE. Every outcome is reported through
 * publishStatus.
 */
package unnamed

import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.CancellationException

/**
 * Each verify() call performs at most one read step and returns null until RUNTIME yields a
 * UnitConversionTable. After success or any failure the state is COMPLETE and later calls
 * return null.
 */
class DimeModVerifier(
    val reader: FrameExchange,
    val store: DescriptorStore,
    val descriptorStore: DescriptorStore,
    val sink: ItemSelectionListener,
) {
    var descriptor: RomDescriptor? = null
    var index = 0
    /**
     * Stays false only when the descriptor came from the store, which allows exactly one fall-back
     * to LOCATE on a content mismatch.
     */
    var searchRetried = false
    /**
     * Identity bytes captured in IDENTITY. Both later identity checks must match these bytes
     * exactly.
     */
    var identity: ByteArray = ByteArray(0)
    /**
     * Holds the descriptor bytes confirmed so far, and index is how many are filled.
     */
    var buffer: ByteArray = ByteArray(0)
    var state: VerifyState = VerifyState.IDENTITY
    val search = BankSearcher()

    /**
     * Volatile so that threads reading the status text see the latest write.
     */
    @Volatile
    @JvmField
    var status: String = "Checking for DimeMod"

    /**
     * Because the state becomes COMPLETE, every later verify() returns null at once.
     */
    fun fail(message: String) {
        state = VerifyState.COMPLETE
        publishStatus(message)
    }

    /**
     * Sink exceptions are swallowed so a faulty listener cannot abort verification.
     * CancellationException is rethrown so coroutine cancellation still propagates.
     */
    fun publishStatus(text: String) {
        status = text
        try {
            sink.invoke(text)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
        }
    }

    suspend fun verify(): UnitConversionTable? {
        when (state) {
            VerifyState.IDENTITY -> {
                // The identity block is 32 bytes starting at address 8196
                val identityBytes = reader.read(IntArray(32) { it + 8196 }) ?: run {
                    fail("DimeMod identity could not be read")
                    return null
                }
                if (identityBytes.size != 32) {
                    fail("DimeMod identity could not be read")
                    return null
                }
                identity = identityBytes.copyOf()
                val chars = StringBuilder()
                // Text stops at the first 0x00 or 0xFF byte. Bytes above 0x7F become negative ints
                // and map to chars the printable check below rejects.
                for (b in identityBytes) {
                    if (b.toInt() == 0 || b.toInt() == -1) break
                    chars.append(b.toInt().toChar())
                }
                val text = chars.toString()
                if (text.length !in 4..32) {
                    fail("No supported DimeMod calibration detected")
                    return null
                }
                for (c in text) {
                    if (c < '!' || c >= '\u007f') {
                        fail("No supported DimeMod calibration detected")
                        return null
                    }
                }
                // For example, "ABC_DM24000_X" matches with groups "2", "4", "000". The match must
                // be followed by the end of the text or an underscore.
                val match = Regex("_DM(\\d)(\\d)(\\d{3})(?:$|_)").find(text)
                if (match == null) {
                    fail("No DimeMod calibration detected")
                    return null
                }
                val groups = match.groupValues
                // Only 2.4 build 000 passes. For example, "_DM25001" fails with "DimeMod 2.5 build
                // 001 is not supported yet".
                if (groups[1] + groups[2] + groups[3] != "24000") {
                    fail("DimeMod ${groups[1]}.${groups[2]} build ${groups[3]} is not supported yet")
                    return null
                }
                // A stored descriptor whose calibration bytes differ from the identity just read
                // is ignored.
                var cached = store.invoke(identity) as RomDescriptor?
                if (cached == null || !cached.calibrationBytes.contentEquals(identity)) {
                    cached = null
                }
                if (cached != null) {
                    descriptor = cached
                    buffer = ByteArray(cached.romData.size)
                    index = 0
                    state = VerifyState.VERIFY_IDENTITY
                    publishStatus("Verifying DimeMod channels")
                    return null
                }
                // A freshly located descriptor gets no second search if its bytes later mismatch.
                searchRetried = true
                descriptor = null
                state = VerifyState.LOCATE
                publishStatus("Finding DimeMod channels")
            }
            VerifyState.LOCATE -> {
                val addresses: IntArray? = if (search.status == SearchStatus.SEARCHING) {
                    val pending = search.pendingAddresses
                    // A chunk read that was not yet consumed is issued again instead of advancing.
                    if (pending != null) {
                        pending.copyOf()
                    } else {
                        val request = checkNotNull(search.request)
                        val all = request.addresses as IntArray
                        // At most 48 addresses per read. For example, with 100 addresses at
                        // position 96, only 4 remain.
                        val count = minOf(48, all.size - request.position)
                        // The locator scan is limited to 256 reads and 12288 bytes in total
                        if (search.reads < 256 && search.bytesRead + count <= 12288) {
                            check(count > 0)
                            val next = all.copyOfRange(request.position, request.position + count)
                            search.pendingAddresses = next
                            search.reads++
                            next.copyOf()
                        } else {
                            // Exhausting the read or byte budget ends the search, and the status
                            // check below then fails verification.
                            search.finish(SearchStatus.BUDGET_EXCEEDED)
                            null
                        }
                    }
                } else {
                    null
                }
                if (addresses != null) {
                    val bytes = reader.read(addresses)
                    val pending = search.pendingAddresses
                    if (search.status != SearchStatus.SEARCHING || pending == null) {
                        error("No DimeMod locator read is pending")
                    }
                    // A null or short read ends the whole search as READ_FAILED. A full read is
                    // appended at the request position.
                    if (bytes != null && bytes.size == pending.size) {
                        val request = checkNotNull(search.request)
                        val target = request.buffer as ByteArray
                        bytes.copyInto(target, request.position)
                        request.position += bytes.size
                        search.bytesRead += bytes.size
                        search.pendingAddresses = null
                        // Once every address of the request is read, the request is cleared and
                        // the filled buffer goes to its callback.
                        if (request.position == (request.addresses as IntArray).size) {
                            search.request = null
                            request.callback.invoke(target)
                        }
                    } else {
                        search.finish(SearchStatus.READ_FAILED)
                    }
                }
                val searchStatus = search.status
                if (searchStatus != SearchStatus.SEARCHING) {
                    // Success needs status FOUND and exactly one candidate. Zero or several
                    // candidates fail like any other status.
                    val located = if (searchStatus == SearchStatus.FOUND) {
                        search.candidates.values
                            .map { ModLocation(it.bytes.copyOf(), it.address) }
                            .singleOrNull()
                    } else {
                        null
                    }
                    if (located == null) {
                        // For example, BUDGET_EXCEEDED becomes "budget exceeded".
                        val reason = search.status.name.lowercase(Locale.ROOT).replace('_', ' ')
                        fail("DimeMod descriptor not located ($reason)")
                        return null
                    }
                    val digest = MessageDigest.getInstance("SHA-256").digest(located.bytes)
                    // Lowercase hex with two characters per byte, so 64 characters for SHA-256.
                    val hash = digest.joinToString("") { "%02x".format(it) }
                    val next = RomDescriptor(located.address, located.bytes, identity, hash, false)
                    descriptor = next
                    buffer = ByteArray(next.romData.size)
                    index = 0
                    state = VerifyState.VERIFY_IDENTITY
                    publishStatus("Verifying DimeMod channels")
                }
            }
            VerifyState.VERIFY_IDENTITY -> {
                // Confirms the identity did not change between the first read and the descriptor
                // check.
                val bytes = reader.read(IntArray(32) { it + 8196 })
                if (bytes != null && bytes.contentEquals(identity)) {
                    state = VerifyState.VERIFY_DESCRIPTOR
                    return null
                }
                fail("DimeMod identity changed or could not be verified")
            }
            VerifyState.VERIFY_DESCRIPTOR -> {
                val current = descriptor!!
                // For example, a 100-byte descriptor is compared in chunks of 48, 48 and 4 over
                // three calls.
                val count = minOf(48, buffer.size - index)
                val bytes = reader.read(IntArray(count) { current.address + index + it })
                if (bytes != null && bytes.size == count) {
                    if (!bytes.contentEquals(current.romData.copyOfRange(index, index + count))) {
                        // A stored descriptor that no longer matches triggers one fresh search. A
                        // located one fails outright.
                        if (!searchRetried) {
                            searchRetried = true
                            descriptor = null
                            state = VerifyState.LOCATE
                            publishStatus("Finding DimeMod channels")
                            return null
                        }
                        fail("DimeMod descriptor changed during verification")
                        return null
                    }
                    bytes.copyInto(buffer, index)
                    index += count
                    if (index == buffer.size) {
                        state = VerifyState.VERIFY_FINAL_IDENTITY
                    }
                    return null
                }
                fail("DimeMod descriptor read failed")
            }
            VerifyState.VERIFY_FINAL_IDENTITY -> {
                // Checked again after the descriptor pass so that a change during the chunked
                // reads is caught.
                val bytes = reader.read(IntArray(32) { it + 8196 })
                if (bytes != null && bytes.contentEquals(identity)) {
                    state = VerifyState.RUNTIME
                    return null
                }
                fail("DimeMod identity changed during verification")
            }
            VerifyState.RUNTIME -> {
                val current = descriptor!!
                val location = current.rom.layout
                // Four bytes from the primary location followed by two from the secondary one
                val addresses = IntArray(6) {
                    if (it < 4) location.first.address + it else location.second.address + it - 4
                }
                val bytes = reader.read(addresses) ?: run {
                    fail("DimeMod runtime flags unavailable")
                    return null
                }
                // A size mismatch or any IllegalArgumentException while decoding the flags ends
                // verification.
                val flags = try {
                    if (bytes.size != 6) {
                        fail("DimeMod runtime flags unavailable")
                        return null
                    }
                    val high = bytes.copyOfRange(0, 4)
                    val low = bytes.copyOfRange(4, 6)
                    if (high.size != 4 || low.size != 2) {
                        throw IllegalArgumentException("Incorrect DimeMod runtime widths")
                    }
                    val longValue = high.readBigEndian()
                    val shortValue = low.readBigEndian().toInt()
                    RuntimeFlags(shortValue, longValue)
                } catch (e: IllegalArgumentException) {
                    fail("DimeMod runtime flags are unsupported")
                    return null
                }
                // Final cross-check that the identity and every collected byte still equal the
                // descriptor before the buffer is parsed.
                val verified = if (identity.contentEquals(current.calibrationBytes) && buffer.contentEquals(current.romData)) {
                    UnitConversionTable(EcuLink.parseDimeMod(true, buffer), reader, flags)
                } else {
                    null
                }
                if (verified == null) {
                    fail("DimeMod descriptor verification failed")
                    return null
                }
                // A storage failure is ignored apart from cancellation, and the table is still
                // returned.
                try {
                    descriptorStore.invoke(current)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                }
                // fail is used here only to set COMPLETE and publish the summary, so this success
                // is returned once and later calls return null.
                fail("DimeMod ${verified.source.version} \u00b7 ${verified.buildEntries().size} enabled channels")
                return verified
            }
            VerifyState.COMPLETE -> return null
        }
        return null
    }
}
