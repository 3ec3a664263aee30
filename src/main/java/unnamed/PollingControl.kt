package unnamed

/** A poller that can be started, stopped, and waited for after a stop. */
interface PollingControl {
    fun start()

    fun startPolling()

    fun stopPolling()

    suspend fun handleStop()
}
