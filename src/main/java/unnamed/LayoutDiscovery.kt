package unnamed

/** The outcome of ConnectionManager.discoverEcuLayout: the layout found (or null) and why it ended. */
class LayoutDiscovery(@JvmField val layoutName: String?, @JvmField val reason: String) {
    override fun toString(): String = "LayoutDiscovery(layoutName=$layoutName, reason=$reason)"
}
