package unnamed

/** One pass filter the Tactrix adapter is offered: the byte count, mask, pattern and a log label. */
data class FilterCandidate(
    val length: Int,
    val mask: ByteArray,
    val pattern: ByteArray,
    val label: String,
)
