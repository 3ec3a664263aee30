package unnamed

/** Thrown by a USB open when the connect attempt was given up (superseded or cancelled); the opener then closes the connection quietly. */
class ConnectAbortedException(message: String? = null) : Exception(message)
