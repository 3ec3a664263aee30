package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * A one-way event line of ConnectionManager over a shared flow: the connect jobs send, the
 * screens collect [flow]; reset() drops the value kept for late collectors once it is handled.
 */
class SignalChannel<T>(private val source: MutableSharedFlow<T>) {
    constructor() : this(MutableSharedFlow<T>(replay = 1, extraBufferCapacity = 1))

    val flow: SharedFlow<T> = source.asSharedFlow()

    fun send(value: T): Boolean = source.tryEmit(value)

    fun reset() = source.resetReplayCache()
}
