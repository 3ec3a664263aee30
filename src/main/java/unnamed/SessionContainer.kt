package unnamed

/** What a session's host holds: the store its session id goes to. */
interface SessionContainer {
    val store: SessionStore
}
