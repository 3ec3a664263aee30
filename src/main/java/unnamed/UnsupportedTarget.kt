package unnamed

/** A feature request naming a target of no known category. */
class UnsupportedTarget(@JvmField val target: Any?) : FeatureGroup.Outcome
