package unnamed

/**
 * The answer of the pull recorder to a start request: the id of the recording that runs now, and
 * whether the caller owns it (it started it, or holds an auto-pull it joined), so that only an
 * owner stops it.
 */
data class ShadowSessionStart(val sessionId: String, val owned: Boolean)
