package unnamed

/** What the Bluetooth connector runs when an attempt fails before the next one. */
interface ConnectFallback {
    suspend fun run(): Any?
}
