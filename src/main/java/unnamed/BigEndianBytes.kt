package unnamed

/** The bytes read as one unsigned big-endian number (at most eight bytes). */
fun ByteArray.readBigEndian(): Long {
    require(size <= 8) { "At most eight bytes fit in a Long" }
    var value = 0L
    for (b in this) value = (value shl 8) or (b.toLong() and 0xFF)
    return value
}
