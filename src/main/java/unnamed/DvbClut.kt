package unnamed

/** A DVB colour lookup table: its id and the 2-, 4- and 8-bit entries. */
class DvbClut(
    @JvmField val id: Int,
    @JvmField val clut2Bit: IntArray,
    @JvmField val clut4Bit: IntArray,
    @JvmField val clut8Bit: IntArray,
)
