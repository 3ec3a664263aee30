package unnamed

/** Whether a run has the link to itself, which one, and since when. */
class RunState {
    @Volatile
    @JvmField var active: Boolean = false

    @Volatile
    @JvmField var name: String? = null

    @Volatile
    @JvmField var startedAt: Long = 0L
}
