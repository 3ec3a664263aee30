/*
 * Runs one of two steps chosen by mode: mode 0 routes a channel taken from a ValueRef, while any
 * other mode runs the frame's handler on the request and returns its result.
 */
package unnamed

import kotlin.Unit

internal class ValidateCoroutine(
    private val mode: Int,
    private val request: Any?,
    private val frame: HandlerSlot,
    private val sink: Any,
) {
    suspend operator fun invoke(): Any {
        if (mode == 0) {
            val channel = (request as ValueRef).value as BusChannel
            // Only a channel with counter 5 that is not suppressing local echo is kept or sent;
            // every other channel goes to the completion sink's check.
            if (channel.counter == 5L && !channel.suppressLocalEcho) {
                // The first connected channel is kept; any other goes to the handler
                if (frame.current == null && channel.isConnected()) {
                    frame.current = channel
                } else {
                    (frame.handler as TransportSink).send(channel)
                }
            } else {
                (sink as CompletionSink).check(channel)
            }
            return Unit
        } else {
            @Suppress("UNCHECKED_CAST")
            val result = (frame.handler as suspend (Any?) -> Boolean)(request)
            // A true result is also recorded in the sink flag.
            if (result) {
                (sink as FlagRef).value = true
            }
            return result
        }
    }
}
