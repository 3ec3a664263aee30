package unnamed

/** Where an ECU poller writes its debug lines (the connection log). */
fun interface LogSink {
    fun debug(message: String)

    fun log(message: String) = debug(message)
}
