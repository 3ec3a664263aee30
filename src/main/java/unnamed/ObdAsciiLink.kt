package unnamed

/** An OBD-II link over an ELM327/STN adapter's ASCII commands. */
interface ObdAsciiLink {
    val stats: TransportStats?
}
