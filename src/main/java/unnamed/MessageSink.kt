package unnamed

/** Takes log messages and flushes them. */
interface MessageSink {
    fun onMessage(message: String)

    fun flush()
}
