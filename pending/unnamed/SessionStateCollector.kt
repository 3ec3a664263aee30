package unnamed

import kotlinx.coroutines.delay

class SessionStateCollector(private val owner: SessionOwner) {

    suspend fun apply(stateFlow: DataSource, count: Int) {
        // Any positive count emits START. Zero or a negative count emits STOP and then suspends.
        if (count > 0) {
            stateFlow.emit(LoadState.START)
        } else {
            delay(0L)
            stateFlow.emit(LoadState.STOP)
            // Holds the stopped state as long as possible before resetting the replay cache
            delay(Long.MAX_VALUE)
            stateFlow.emit(LoadState.STOP_AND_RESET_REPLAY_CACHE)
        }
    }

}
