package unnamed

/** A set of default values by key; [empty] holds none. */
class DefaultsBundle(@JvmField val values: Map<String, Any?> = emptyMap()) {
    companion object {
        private val EMPTY = DefaultsBundle()

        @JvmStatic
        fun empty(): DefaultsBundle = EMPTY
    }
}
