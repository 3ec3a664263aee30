package unnamed

import kotlin.coroutines.Continuation

/**
 * The "connected" step of a USB connect as UsbDeviceOpener hands it on: runs [state]'s block with
 * the session and raises [handedOff] when the manager took it, since the session then owns the
 * USB connection and the opener must not close it after a later failure.
 */
class GuardedStateBlock(
    private val state: ContinuationState,
    private val handedOff: ActionFlag,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(session: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val result = (state.block as suspend (Any?) -> Any?).invoke(session)
        if (result == true) {
            handedOff.value = true
        }
        return result
    }
}
