package unnamed

/** What an ISO-TP flow-control frame grants: frames per block (0 = all) and the gap between them in ms. */
data class FlowParams(val blockSize: Int, val separationTimeMs: Long)
