package unnamed

import kotlinx.coroutines.flow.SharedFlow

/**
 * A live ECU session that runs its own handshake and stream (ECMLink). As the manager's link it
 * starts with [launchSession], its readings are [readOnce], and stopping it is [shutdown].
 */
interface SessionControl : ActiveScreen {
    fun launchSession()

    suspend fun collectSamples()

    suspend fun refresh()

    fun sendInit()

    /** The code with its description appended when the session's catalog knows it. */
    fun annotate(code: String): String?

    suspend fun fetchSession()

    suspend fun shutdown()

    fun readOnce(): SharedFlow<ParameterValue>

    fun getSource(): ProtocolCapabilities

    override val stateFlow: SharedFlow<Any?> get() = readOnce()

    override fun startCollecting() = launchSession()

    override suspend fun awaitStop() = shutdown()
}
