package unnamed

/** A feature ([requiredBy]) that needs something ([missing]) the request lacks. */
class MissingDependency(@JvmField val missing: Any?, @JvmField val requiredBy: Any?) : FeatureGroup.Outcome
