package unnamed

/**
 * The ISO-TP messages a Tactrix link is still reassembling, keyed by CAN id. Callers lock on the
 * table itself while they read or change it.
 */
class IsotpSessionTable<K, V> {
    @JvmField
    val entries = LinkedHashMap<K, V>()

    val sessions: MutableMap<K, V> get() = entries

    /** Monotonic milliseconds, the time base of the sessions' timestamps. */
    fun clock(): Long = System.nanoTime() / 1_000_000

    fun clear() = entries.clear()
}
