package unnamed

/** Fails for a value a `when` over a library's types does not handle, naming it after [prefix]. */
fun reportUnsupportedType(value: Any?, prefix: String): Nothing = throw IllegalArgumentException(prefix + value)
