package unnamed

/**
 * One ISO-TP message being reassembled: its declared length, the bytes received so far, the
 * sequence number the next consecutive frame must carry (the first one after a first frame is 1)
 * and when the last frame arrived.
 */
class MultiFrameState(
    @JvmField val totalLength: Int,
    @JvmField var buffer: ByteArray,
    @JvmField var timestamp: Long,
) {
    @JvmField
    var sequence: Int = 1
}
