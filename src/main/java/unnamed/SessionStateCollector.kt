package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

class SessionStateCollector(private val owner: SessionOwner) {

    suspend fun apply(stateFlow: FlowCollector<SharingCommand>, count: Int) {
        // Any positive count emits START. Zero or a negative count emits STOP and then suspends.
        if (count > 0) {
            stateFlow.emit(SharingCommand.START)
        } else {
            delay(0L)
            stateFlow.emit(SharingCommand.STOP)
            // Holds the stopped state as long as possible before resetting the replay cache
            delay(Long.MAX_VALUE)
            stateFlow.emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
        }
    }

}
