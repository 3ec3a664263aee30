package unnamed

/** Shortens vehicle ids for the log: a key of 11 characters or more keeps its first 3 and last 4. */
object Redactor {
    @JvmStatic
    fun mask(value: String?): String = when {
        value == null -> "null"
        value.length >= 11 -> value.take(3) + "\u2026" + value.takeLast(4)
        else -> value
    }
}
