package unnamed

/** The features a device offers, read again from [query] on [refresh]. */
class DeviceCapabilities(private val query: () -> Set<Any?> = { emptySet() }) {
    @Volatile
    var features: Set<Any?> = query()
        private set

    fun refresh() {
        features = query()
    }

    fun supports(feature: Any?): Boolean = feature in features
}
