package unnamed

/** The capture session is configured: [payload] is the session. */
class SessionReady(@JvmField val payload: Any?) : Action2()
