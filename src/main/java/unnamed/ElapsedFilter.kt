package unnamed

/**
 * Accepts the timestamps (milliseconds) that lie more than [windowMinutes] minutes before [now],
 * so that a list of recent trigger times keeps only the ones inside the window.
 */
class ElapsedFilter(
    @JvmField val windowMinutes: Int,
    @JvmField val now: Long,
) : (Long) -> Boolean {
    override fun invoke(time: Long): Boolean = now - time > windowMinutes * 60_000L
}
