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
 * The channels of a DimeMod descriptor: one for each pointer it holds beyond the four the runtime
 * check reads (features, inputs, current and memorised codes), at the pointer's address. A pointer
 * of one or two bytes is an unsigned number, one of four a float (the knock sum and the RAM tune
 * signature an unsigned number); the units follow the name. A channel needs its group's feature
 * bit (groups 1 to 7) and, for a sensor input or its voltage, that input's bit of the active
 * inputs; with runtime flags given, only the channels they enable are built.
 */
object EntryBuilder {
    private val layout = setOf("activeFeaturesAddress", "activeInputsAddress", "currentErrorCodesAddress", "memorizedErrorCodesAddress")

    /** The inputs in the bit order of the two active-input bytes. */
    private val inputs = listOf("afr", "egt", "fuelPress", "fuelDiffPress", "backPress", "oilTemp", "oilPress", "ethanolContent", "ffsTrigger", "extFailsafe", "extMapSwitch")

    fun build(descriptor: DimeModDescriptor, flags: RuntimeFlags?): List<DimeModChannel> {
        val channels = ArrayList<DimeModChannel>()
        for ((key, address) in descriptor.pointers) {
            if (key in layout) continue
            val info = EcuLink.DIMEMOD_POINTERS.getValue(key as String)
            val name = key.removeSuffix("Address")
            val input = inputs.indexOf(name.removeSuffix("Voltage").removeSuffix("State"))
            val storage = when {
                info[0] == 1 -> DataType.UINT8
                info[0] == 2 -> DataType.UINT16
                name == "knockSumCyl1" || name == "ramTuneSignature" -> DataType.UINT32
                else -> DataType.FLOAT32
            }
            val channel = DimeModChannel("DM%03X".format(channels.size), name, (address as Number).toInt(), storage,
                units(name, storage), if (info[1] == 0) 0L else 1L shl info[1], if (input < 0) 0 else 1 shl input)
            if (flags == null || flags.supports(channel)) channels.add(channel)
        }
        return channels
    }

    /** The units a channel is shown in, the first being its default. */
    private fun units(name: String, storage: DataType): Map<String, UnitType> = when {
        name == "msCurrentSetNumber" -> mapOf("set" to UnitType.PLUS_ONE)
        name.endsWith("State") -> mapOf("on" to UnitType.NONZERO)
        name == "knockSumCyl1" -> mapOf("\u00b0" to UnitType.SIXTEENTH)
        storage != DataType.FLOAT32 -> mapOf("" to UnitType.IDENTITY)
        name.endsWith("Voltage") -> mapOf("V" to UnitType.IDENTITY)
        name == "afr" || name == "convertedAfr" || name == "targetStoich" -> mapOf("AFR" to UnitType.IDENTITY)
        name == "egt" || name.endsWith("Temp") -> mapOf("\u00b0C" to UnitType.IDENTITY, "\u00b0F" to UnitType.FAHRENHEIT)
        name.endsWith("Press") -> mapOf("mmHg" to UnitType.IDENTITY, "bar" to UnitType.PRESSURE_BAR, "psi" to UnitType.PRESSURE_PSI)
        name == "ethanolContent" || name.endsWith("Blend") || name.endsWith("Ratio") -> mapOf("%" to UnitType.PERCENT)
        name.endsWith("Compensation") || name.endsWith("Multiplier") -> mapOf("%" to UnitType.COMPENSATION)
        else -> mapOf("" to UnitType.IDENTITY)
    }
}
