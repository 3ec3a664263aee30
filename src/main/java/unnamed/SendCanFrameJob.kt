package unnamed

/** Invoked through a coroutine (suspend). */
suspend fun sendCanFrameJob(scanner: SubaruMode22Scanner, canId: Int, payload: ByteArray, timeoutMs: Long): ByteArray? =
	scanner.transport(canId, payload, timeoutMs)
