package unnamed

/** An OBD-II link over a pass-through (J2534-style) adapter. */
interface ObdPassThruLink {
    val stats: TransportStats?
}
