package unnamed

/** A stored path filter, as its pattern text. */
class PathEntry(@JvmField val pattern: String)
