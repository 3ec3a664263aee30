package unnamed

/** How a media source can be sought: its duration in microseconds, or none when it cannot be sought. */
class SeekIndex(@JvmField val durationUs: Long = -9223372036854775807L) {
    val isSeekable: Boolean get() = durationUs >= 0
}
