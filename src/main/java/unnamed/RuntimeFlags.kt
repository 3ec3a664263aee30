package unnamed

/**
 * What a DimeMod runtime on the ECU reports it has: a mask of its inputs (the two-byte word) and of
 * its features (the four-byte word). A channel is usable when both cover what it requires.
 */
data class RuntimeFlags(
    @JvmField val inputs: Int,
    @JvmField val features: Long,
) {
    fun supports(channel: DimeModChannel): Boolean =
        (features and channel.requiredRuntimeFeatures) == channel.requiredRuntimeFeatures &&
            (inputs and channel.requiredRuntimeInputs) == channel.requiredRuntimeInputs
}
