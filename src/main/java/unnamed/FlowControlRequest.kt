package unnamed

/** A first frame arrived from [frameId]: the reader must answer it with a flow-control frame. */
class FlowControlRequest(@JvmField val frameId: Int)
