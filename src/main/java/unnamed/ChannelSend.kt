package unnamed

import kotlinx.coroutines.channels.SendChannel

/** kotlinx's trySend for Java callers: offers [element] without suspending; a full or closed channel drops it. */
fun sendWithoutSuspending(channel: SendChannel<Any?>, element: Any?) {
    channel.trySend(element)
}
