package unnamed

/** A link that measures its own sample rate (samples per second). */
interface RatedLink {
    fun sampleRate(): Double
}
