package unnamed

/** Features asked of a device for some output targets: those it must have and those it should have if it can. */
class FeatureRequest(
    @JvmField val requiredFeatures: List<Any?> = emptyList(),
    @JvmField val preferredFeatures: List<Any?> = emptyList(),
    @JvmField val targets: List<Any?> = emptyList(),
)
