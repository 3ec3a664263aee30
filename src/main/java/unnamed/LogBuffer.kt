package unnamed

/** The most recent lines of a link's log, oldest first; beyond [capacity] the oldest line is dropped. */
class LogBuffer(private val capacity: Int = 500) {
    private val lines = ArrayDeque<String>()

    @Synchronized
    fun append(line: String) {
        lines.addLast(line)
        while (lines.size > capacity) lines.removeFirst()
    }

    @Synchronized
    fun snapshot(): List<String> = lines.toList()
}
