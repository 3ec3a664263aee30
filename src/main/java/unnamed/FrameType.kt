package unnamed

/** How an OBD reply relates to the request it follows. */
enum class FrameType {
    /** The positive answer: the service byte plus 0x40, then the request's parameter bytes. */
    ANSWER,

    /** A negative response (0x7F) to this request's service, other than "pending". */
    REFUSED,

    /** A negative response 0x78: the answer is still to come. */
    PENDING,

    /** A frame about something else. */
    OTHER,
}

/** Classifies [reply] (the payload after the CAN header) against [request]. */
fun classifyResponse(request: ByteArray, reply: ByteArray): FrameType {
    if (request.isEmpty() || reply.isEmpty()) return FrameType.OTHER
    val service = request[0].toInt() and 0xFF
    val first = reply[0].toInt() and 0xFF
    if (first == 0x7F) {
        if (reply.size < 3 || (reply[1].toInt() and 0xFF) != service) return FrameType.OTHER
        return if ((reply[2].toInt() and 0xFF) == 0x78) FrameType.PENDING else FrameType.REFUSED
    }
    if (first != service + 0x40 || reply.size < request.size) return FrameType.OTHER
    for (i in 1 until request.size) {
        if (reply[i] != request[i]) return FrameType.OTHER
    }
    return FrameType.ANSWER
}
