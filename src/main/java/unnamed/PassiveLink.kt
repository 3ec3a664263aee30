package unnamed

/** A link that only listens to the bus; its rate is what it has heard per second. */
interface PassiveLink {
    val sampleRate: Double
}
