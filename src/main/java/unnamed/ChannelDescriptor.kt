package unnamed

/**
 * One loggable channel of an ECU definition: where its raw value is read (address, byte count,
 * byte index and bit) and how it converts (format, or one of allConversions by unit).
 */
class ChannelDescriptor(
    @JvmField val id: String,
    @JvmField val name: String,
    @JvmField val address: Int,
    @JvmField val byteCount: Int,
    @JvmField val format: Conversion,
    @JvmField val unit: String,
    @JvmField val allConversions: Map<String, Conversion>? = null,
    @JvmField val ecuByteIndex: Int = 0,
    @JvmField val ecuBit: Int = 0,
    @JvmField val target: Int = 0,
    @JvmField val extra: Any? = null,
    @JvmField val extraFlags: Int = 0,
    @JvmField val experimental: Boolean = false,
) {
    /** Java callers pass every argument and a mask of those to default (bit n for argument n). */
    constructor(
        id: String, name: String, address: Int, byteCount: Int, format: Conversion, unit: String,
        allConversions: Map<String, Conversion>?, ecuByteIndex: Int, ecuBit: Int, target: Int,
        extra: Any?, extraFlags: Int, experimental: Boolean, mask: Int,
    ) : this(
        id, name, address, byteCount, format, unit,
        if (mask and 64 != 0) null else allConversions,
        if (mask and 128 != 0) 0 else ecuByteIndex,
        if (mask and 256 != 0) 0 else ecuBit,
        if (mask and 512 != 0) 0 else target,
        if (mask and 1024 != 0) null else extra,
        if (mask and 2048 != 0) 0 else extraFlags,
        if (mask and 4096 != 0) false else experimental,
    )

    // The same values under the names other callers use.
    @JvmField val conversion: Conversion = format
    @JvmField val key: String = id
    @JvmField val label: String = name
    @JvmField val channelName: String = name
    @JvmField val channelId: String = id
    @JvmField val detail: String = unit

    /** The group the channel is listed under (extra, when it is a name; else blank, as the picker rows read it). */
    @JvmField val category: String = extra as? String ?: ""

    /** The byte count under the probes' name. */
    val length: Int get() = byteCount

    /**
     * How the raw bytes are stored: a formula's "float" storage type is FLOAT32, else the width
     * gives UINT8, UINT16 or UINT32.
     */
    val dataType: DataType
        get() = when {
            (format as? FormulaSpec)?.storageType.equals("float", ignoreCase = true) -> DataType.FLOAT32
            byteCount == 1 -> DataType.UINT8
            byteCount == 2 -> DataType.UINT16
            else -> DataType.UINT32
        }
}
