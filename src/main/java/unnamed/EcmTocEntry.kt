package unnamed

/**
 * One entry of the ECMLink table of contents: the parameter it names (null when unknown), its
 * identifier, its width in bits, and whether its raw range maps onto 0..5 V.
 */
class EcmTocEntry(
    @JvmField val definition: EcmLinkParamDef?,
    @JvmField val identifier: Int,
    @JvmField val bitWidth: Int,
    @JvmField val scaled: Boolean = false,
)
