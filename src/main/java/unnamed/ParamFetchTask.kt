/*
 * Suspending wrappers forwarding to the session's requestSender, including clearing the header and
 * initializing with the label.
 */
package unnamed

suspend fun EcuSession.fetchSupportedPids() = requestSender.getSupportedPids()

suspend fun EcuSession.setHeaderNull() {
    requestSender.setHeader(null)
}

suspend fun EcuSession.initializeLabel() = requestSender.initializeAdapter(label)
