package unnamed

/** Whether the ECU layout sweep (ConnectionManager.discoverEcuLayout) is running. */
class LayoutScanState {
    @Volatile
    @JvmField
    var running: Boolean = false

    /** The name of the ECU layout a sweep found for the connected ROM; null until one is found. */
    @Volatile
    @JvmField
    var ecuLayoutName: String? = null

    fun isActive(): Boolean = running
}
