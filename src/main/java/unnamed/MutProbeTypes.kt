package unnamed

/** Sends one MUT-over-OBD request (service `$A0`) and waits up to [timeoutMs] for the reply. */
fun interface MutRequester {
    suspend fun request(data: ByteArray, timeoutMs: Long): ByteArray?
}

/** Where EcuScanner writes its probe and polling events. */
fun interface Log {
    fun record(line: String)
}

/** Asked before each `$A0` request whether polling should go on. */
fun interface IsAlive {
    fun invoke(): Boolean
}

/** Replies to MUT-over-OBD requests. */
object KwpFrame {
    /**
     * The value byte that [reply] holds for [location]: a positive reply to `A0 <location>` is
     * `E0 <location> <value>` (the service id plus 0x40, then the echoed location); the triple may
     * stand anywhere in the reply. Null when no such triple is there.
     */
    fun parseMultiLocationResponse(reply: ByteArray, location: Int): Int? {
        for (i in 0..reply.size - 3) {
            if ((reply[i].toInt() and 0xFF) == 0xE0 && (reply[i + 1].toInt() and 0xFF) == (location and 0xFF)) {
                return reply[i + 2].toInt() and 0xFF
            }
        }
        return null
    }
}
