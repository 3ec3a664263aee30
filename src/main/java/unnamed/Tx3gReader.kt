package unnamed

/** A subtitle decoder (a plain type; see CueDecoder) set up from the track's initialization data. */
class Tx3gReader(@JvmField val initializationData: List<*>) : CueDecoder
