package unnamed

/** Invoked through a coroutine (suspend). */
suspend fun sendDiagRequestJob(session: EcuSession, data: ByteArray, timeoutMs: Long): ByteArray? = ObdAdapter.sendBytes(session.requestSender, "7E0", data, timeoutMs)

/** Sends [data] to "7E0" through the session's adapter. */
suspend fun sendDiagCommandJob(session: EcuSession, data: ByteArray, timeoutMs: Long): ByteArray? = session.requestSender.sendRequest("7E0", data, timeoutMs)
