package unnamed

/**
 * The pull recorder's pre-roll buffer: the newest [capacity] telemetry samples, oldest first.
 * A triggered recording starts with the buffered samples of its last seconds.
 */
class FormatReader(private val capacity: Int) {
    private val samples = java.util.ArrayDeque<TelemetrySnapshot>(capacity)

    @Synchronized
    fun add(sample: TelemetrySnapshot) {
        if (samples.size >= capacity) samples.removeFirst()
        samples.addLast(sample)
    }

    /** The buffered samples taken at or after [sinceMillis], oldest first. */
    @Synchronized
    fun samplesSince(sinceMillis: Long): List<TelemetrySnapshot> =
        samples.filter { it.timestampMillis >= sinceMillis }
}
