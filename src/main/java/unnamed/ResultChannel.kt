package unnamed

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A hot shared flow that callers feed without suspending: offer and publish hand the value to tryEmit and
 * report whether it was taken (with SUSPEND overflow a full buffer refuses it).
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class ResultChannel(replay: Int, extraBufferCapacity: Int, onBufferOverflow: BufferOverflow) :
    MutableSharedFlow<Any?> by MutableSharedFlow(replay, extraBufferCapacity, onBufferOverflow) {

    fun offer(value: Any?): Boolean = tryEmit(value)

    fun publish(value: Any?): Boolean = tryEmit(value)
}
