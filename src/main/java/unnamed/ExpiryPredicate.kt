package unnamed

/**
 * Matches reassembly sessions whose last frame is more than [timeoutSeconds] old at [now]
 * (milliseconds of the session table's clock), so that an abandoned message is dropped.
 */
class ExpiryPredicate(
    @JvmField val timeoutSeconds: Int,
    @JvmField val now: Long,
) : (MutableMap.MutableEntry<Int, MultiFrameState>) -> Boolean {
    override fun invoke(entry: MutableMap.MutableEntry<Int, MultiFrameState>): Boolean =
        now - entry.value.timestamp > timeoutSeconds * 1000L
}
