package unnamed

/** Shapes connection-log lines: a divider around a block, and prefixed status lines. */
object LogFormat {
    @JvmStatic
    fun divider(): String = "-".repeat(60)

    /** Logs each line through [logger] with [prefix] in front; nothing for null. */
    @JvmStatic
    fun logPrefixed(prefix: String, lines: Iterable<*>?, logger: ItemSelectionListener) {
        lines?.forEach { logger.invoke(prefix + it) }
    }
}
