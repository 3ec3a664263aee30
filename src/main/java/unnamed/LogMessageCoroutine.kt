/*
 * Joins tag and message as "tag - message" and sends it to the sink.
 */
package unnamed

import kotlin.Unit

suspend fun logMessage(sink: suspend (DeviceConnected) -> Unit, tag: String, message: String) {
    sink(DeviceConnected(CompatUtil.concatStrings(tag, " - ", message)))
}
