package unnamed

/** Maps a sample time (microseconds) onto the output's time base. */
interface TimestampMapper {
    fun adjustTimestamp(timeUs: Long): Long
}
