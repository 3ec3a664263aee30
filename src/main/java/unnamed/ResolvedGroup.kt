package unnamed

/** A feature request that resolved to [group]. */
class ResolvedGroup(@JvmField val group: FeatureGroup) : FeatureGroup.Outcome
