package unnamed

/** A feature request the device cannot meet. */
object UnsupportedGroup : FeatureGroup.Outcome
