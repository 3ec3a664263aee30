package unnamed

/** Passes [state] to [subscriber]. */
suspend fun stateCollectJob(subscriber: ChannelSubscriber, state: ActiveProfileState) { subscriber.fetchFrom(state) }

/** The state callback a connect attempt reports through: each connection state goes to [subscriber]. */
class StateCollectJob(
    private val subscriber: ChannelSubscriber,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<Any?>?,
    private val kind: Int
) : suspend (ActiveProfileState) -> kotlin.Unit {
    override suspend fun invoke(state: ActiveProfileState) = stateCollectJob(subscriber, state)
}
