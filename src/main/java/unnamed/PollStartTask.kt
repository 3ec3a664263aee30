package unnamed

/**
 * Starts polling only while the poller still holds the same adapter and
 * transport that this task was created for.
 */
internal class PollStartTask(
    private val poller: PidPoller,
    private val adapter: ObdAdapter,
    private val transport: TransportLink,
    private val target: PollTarget,
    private val dataFormat: ProtocolType,
    private val interval: Long?,
) {

    suspend fun run() {
        // Identity checks: if adapter or transport was swapped since creation, this stale task
        // does nothing.
        if (poller.adapterState.current.adapter === adapter &&
            poller.linkState.current.transport === transport
        ) {
            PidPoller.startPolling(poller, target, dataFormat, adapter, interval)
        }
    }
}
