package unnamed

/**
 * A set of features resolved on one device ([kind] tells the resolver's use). [resolve] keeps the required
 * features and the preferred ones that the device offers; the group resolves when the device offers every
 * required feature.
 */
class FeatureGroup(@JvmField val kind: Int, @JvmField val device: DeviceCapabilities) {
    @JvmField var features: List<Any?> = emptyList()

    /** The outcome of resolving a request. */
    sealed interface Outcome

    fun resolve(request: FeatureRequest, supported: List<Any?>, flags: Int, extras: EmptyValues): Outcome {
        for (feature in request.requiredFeatures) {
            if (!device.supports(feature)) return UnsupportedGroup
        }
        features = request.requiredFeatures + supported.filter { device.supports(it) && it !in request.requiredFeatures }
        return ResolvedGroup(this)
    }

    companion object {
        /** The dependency that feature lacks among targets: a feature naming a target category needs a target of it. */
        @JvmStatic
        fun findMissing(feature: Any?, targets: List<Any?>): MissingDependency? {
            val needed = TargetCategory.of(feature)
            if (needed == TargetCategory.UNDEFINED) return null
            return if (targets.any { TargetCategory.of(it) == needed }) null else MissingDependency(needed, feature)
        }
    }
}
