package unnamed

import android.util.AtomicFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The step DimeModVerifier.verify() takes next. */
enum class VerifyState {
    IDENTITY,
    LOCATE,
    VERIFY_IDENTITY,
    VERIFY_DESCRIPTOR,
    VERIFY_FINAL_IDENTITY,
    RUNTIME,
    COMPLETE,
}

/** The verifier's name for the state of its descriptor search (BankSearcher). */
typealias SearchStatus = SearchState

/**
 * One probe pass of a BankSearcher: the addresses to read, read in batches into [buffer] from
 * [position] on; [callback] gets the buffer once every address is read.
 */
class ProbeRequest(
    @JvmField val phase: SearchPhase,
    @JvmField val addresses: IntArray,
    @JvmField val callback: ItemSelectionListener,
) {
    @JvmField var position: Int = 0
    @JvmField val buffer: ByteArray = ByteArray(addresses.size)
}

/** Loads (with the identity bytes) or saves (with a RomDescriptor) a DimeMod descriptor. */
fun interface DescriptorStore {
    suspend fun invoke(arg: Any?): Any?
}

/**
 * The verifier's descriptor store over [importer]'s files. Kind 0 loads: the descriptor saved for
 * this identity (under [key]), else the imported ROM's descriptor, else null. Any other kind saves
 * the verified descriptor for its identity, so the next connection skips the search.
 */
class FieldAccessor(
    private val importer: RomDescriptorImporter,
    private val key: String?,
    private val kind: Int,
) : DescriptorStore {
    override suspend fun invoke(arg: Any?): Any? = withContext(Dispatchers.IO) {
        if (kind == 0) {
            val identity = arg as ByteArray
            read(importer.autoDescriptorFile(key, identity)) ?: read(importer.descriptorFile)
        } else {
            val descriptor = arg as RomDescriptor
            val file = importer.autoDescriptorFile(key, descriptor.calibrationBytes)
            val out = file.startWrite()
            try {
                descriptor.write(out)
                file.finishWrite(out)
            } catch (e: Exception) {
                file.failWrite(out)
                throw e
            }
            kotlin.Unit
        }
    }

    private fun read(file: AtomicFile): RomDescriptor? {
        if (!file.baseFile.exists()) return null
        return try {
            file.openRead().use { CommonUtils.readRomDescriptor(it) }
        } catch (e: Exception) {
            null
        }
    }
}

/**
 * Stand-in for the table of a DimeMod descriptor's channels (ids, names, storage, units and the
 * runtime features each needs). That table is not part of this source, and EcuLink.parseDimeMod
 * refuses every descriptor, so no channels are known.
 */
object EntryBuilder {
    fun build(descriptor: DimeModDescriptor, flags: RuntimeFlags?): List<DimeModChannel> = emptyList()
}
