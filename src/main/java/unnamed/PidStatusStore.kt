package unnamed

/**
 * Which scanned signals are verified and which are quarantined, with each signal's evidence.
 * onStatusChange receives both sets after a change that is to be kept.
 */
class PidStatusStore(
    verified: Set<String> = emptySet(),
    quarantined: Set<String> = emptySet(),
    private val onStatusChange: ((Set<String>, Set<String>) -> kotlin.Unit)? = null,
) {
    private val verified = LinkedHashSet(verified)
    private val quarantined = LinkedHashSet(quarantined)
    val histories = HashMap<String, PidHistory>()

    /** The signal's status, or null while it is neither verified nor quarantined. */
    @Synchronized
    fun statusOf(p: SubaruEnhancedPidDef): Mode? = when (p.id) {
        in quarantined -> Mode.QUARANTINED
        in verified -> Mode.VERIFIED
        else -> null
    }

    @Synchronized
    fun setStatus(p: SubaruEnhancedPidDef, status: Mode, persist: Boolean) {
        if (status == Mode.VERIFIED) {
            quarantined.remove(p.id)
            verified.add(p.id)
        } else {
            verified.remove(p.id)
            quarantined.add(p.id)
        }
        if (persist) onStatusChange?.invoke(verified.toSet(), quarantined.toSet())
    }
}
