package unnamed

/** Passes [state] to [subscriber]. */
suspend fun stateCollectJob(subscriber: ChannelSubscriber, state: ActiveProfileState) { subscriber.fetchFrom(state) }
