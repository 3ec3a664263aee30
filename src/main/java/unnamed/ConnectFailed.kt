package unnamed

/** The state a failed connect attempt reports, with the hint shown to the user. */
typealias ConnectFailed = ConnectionError
