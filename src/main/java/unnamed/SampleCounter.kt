package unnamed

/** Counts readings over a window of [windowSeconds] to give the current samples per second. */
class SampleCounter(private val windowSeconds: Int) {
    private var windowStart = System.currentTimeMillis()
    private var count = 0

    @Volatile
    @JvmField var rate: Double = 0.0

    @Synchronized
    fun count() {
        count++
        val now = System.currentTimeMillis()
        val span = now - windowStart
        if (span >= windowSeconds * 1000L) {
            rate = count * 1000.0 / span
            count = 0
            windowStart = now
        }
    }
}
