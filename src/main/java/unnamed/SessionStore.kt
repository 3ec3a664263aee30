package unnamed

/** Holds the id of the session that is running; update replaces [expected] by [value]. */
interface SessionStore {
    fun update(expected: String?, value: String)
}
