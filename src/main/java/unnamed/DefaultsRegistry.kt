package unnamed

/** The defaults in force; none are registered by default. */
object DefaultsRegistry {
    @JvmStatic
    @Volatile
    var current: DefaultsBundle = DefaultsBundle.empty()
}
