package unnamed

/** The most recent lines of a link's log, oldest first; beyond [capacity] the oldest line is dropped. */
class LogBuffer(capacity: Int = 500) {
    private val lines = RingBuffer(capacity)

    @Synchronized
    fun append(line: String) {
        lines.add(line)
    }

    @Synchronized
    fun snapshot(): List<String> = lines.map { it as String }
}
