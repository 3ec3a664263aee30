package unnamed

/** A configured capture session as the camera pipeline hands it over. */
typealias CaptureSessionHandle = SessionConfig
